/*
 * Renders an appeal's status as a rounded row inside a lazy list: the status icon and its
 * description, drawn in white over the status's icon color. The model is fixed at construction,
 * and Content must be called from a LazyItemScope.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.data.model.AppealInfoModel

internal class AppealInfoStatusItem(private val model: AppealInfoModel) {

    /**
     * Clip comes before background, so the color fills only the rounded shape. Padding comes last,
     * so it insets the children inside the colored area.
     */
    @Composable
    fun LazyItemScope.Content() =
        Row(
            modifier = Modifier
                // corner radius in pixels
                .clip(RoundedCornerShape(20f))
                .background(model.status.iconColor)
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon has no content description, and the white tint matches the text drawn
            // beside it.
            Image(
                imageVector = model.status.icon,
                contentDescription = null,
                colorFilter = ColorFilter.tint(Color.White),
            )

            Spacer(Modifier.width(10.dp))

            Text(
                text = model.status.description,
                color = Color.White,
                style = MaterialTheme.typography.labelLarge,
            )
        }
}
