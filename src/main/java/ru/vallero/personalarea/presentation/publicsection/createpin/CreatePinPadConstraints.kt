/*
 * Constraint block that fills the space between the parent's top and the pad's top, centered
 * horizontally.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CreatePinPadConstraints(
    private val pad: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.centerHorizontallyTo(constraintScope.parent)
        // fillToConstraints stretches the element between its linked anchors instead of wrapping
        // its content.
        constraintScope.width = Dimension.fillToConstraints
        constraintScope.height = Dimension.fillToConstraints
        constraintScope.top.linkTo(constraintScope.parent.top)
        // Linking the bottom to the pad's top makes the element end where the pad begins.
        constraintScope.bottom.linkTo(pad.top)
    }
}
