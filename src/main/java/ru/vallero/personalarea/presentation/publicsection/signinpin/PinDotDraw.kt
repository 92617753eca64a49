package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills the dot at index with the view model's colour for that position.
 */
class PinDotDraw(
    private val viewModel: SignInPinViewModel?,
    private val index: Int
) : (DrawScope) -> Unit {
    /**
     * With no view model, every dot is drawn light grey.
     */
    override fun invoke(drawScope: DrawScope) = drawScope.drawCircle(viewModel?.getColor(index) ?: Color.LightGray)
}
