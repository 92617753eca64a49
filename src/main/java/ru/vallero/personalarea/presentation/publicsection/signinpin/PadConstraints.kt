/*
 * Stretches an element to fill the gap between the logo's bottom and the pad's top, horizontally
 * centred at full parent width.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PadConstraints(
    private val logo: ConstrainedLayoutReference,
    private val pad: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        centerHorizontallyTo(parent)
        width = Dimension.fillToConstraints
        // Fill height takes its bounds from the top and bottom links below.
        height = Dimension.fillToConstraints
        top.linkTo(logo.bottom)
        bottom.linkTo(pad.top)
    }
}
