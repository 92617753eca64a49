package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills dot number i with the view model's colour for that position.
 */
class PinDotDraw(
    private val viewModel: SignInPinViewModel?,
    private val i: Int
) : (DrawScope) -> Unit {
    /**
     * With no view model, every dot is drawn light grey.
     */
    override fun invoke(canvas: DrawScope) = canvas.drawCircle(viewModel?.getColor(i) ?: Color.LightGray)
}
