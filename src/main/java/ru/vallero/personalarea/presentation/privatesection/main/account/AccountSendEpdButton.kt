/*
 * Renders a full-width yellow button as a lazy list item that requests an electronic receipt for
 * one account. The view model's sendEpd call is wrapped in the shared clickOnce helper.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.SemanticYellow

internal class AccountSendEpdButton(private val viewModel: AccountViewModel?, private val accountId: String) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 16 dp top padding comes before the fixed height, so it adds space above the button
        // rather than shrinking it. The horizontal padding comes after the full width and insets
        // the button from both edges.
        Button(
            onClick = {
                ClickHelper.getInstance().clickOnce {
                    // If no view model was supplied, the null-safe call skips the request
                    // entirely.
                    viewModel?.sendEpd(accountId)
                }
            },
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(Constants.defaultButtonHeight)
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(SemanticYellow),
            content = { Text("Получить электронную квитанцию") }
        )
    }
}
