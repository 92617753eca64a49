package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import ru.vallero.personalarea.data.enums.AppealStatusType
import ru.vallero.personalarea.data.model.AppealItemModel

// Shared composable lambdas used by the appeals list screen and its previews.
object ComposableSingletonsAppealsListScreen {

    // Spacer item in the appeals list.
    internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    // Content of the "ask a question" button.
    internal val askQuestionLabel: @Composable RowScope.() -> Unit = {
        Text(
            "Задать вопрос",
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    // Preview of the appeals list screen.
    internal val previewContent: @Composable () -> Unit = {
        AppealsListScreen(rememberNavController(), null, {}, {})
    }

    // Preview of a single appeal card.
    internal val appealCardPreviewContent: @Composable () -> Unit = {
        AppealCardView(
            AppealItemModel(
                "20.04.2024",
                "20.03.2024",
                0L,
                AppealStatusType.APPEAL_ANSWERED,
                "Обследование и разработка проектной документации узлов учёта",
                0L
            ),
            {}
        )
    }
}
