/*
 * Draw callback that paints the dot at the given index using the view model's color.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class CreatePinDotSecondDraw(
    private val viewModel: CreatePinViewModel?,
    private val index: Int,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The dot is drawn light gray when the view model is null.
        drawScope.drawCircle(color = viewModel?.dotColor(index) ?: Color.LightGray)
    }
}
