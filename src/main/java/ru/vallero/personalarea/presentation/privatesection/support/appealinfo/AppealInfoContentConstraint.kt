/*
 * Constraint lambda that places the content below a header reference, separated by the default
 * vertical padding, and stretches it down to the parent's bottom.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import ru.vallero.personalarea.common.Constants

internal class AppealInfoContentConstraint(private val header: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) =
        constrain.run {
            top.linkTo(header.bottom, Constants.defaultPaddingVertical)
            width = Dimension.matchParent
            // fillToConstraints makes the height span from the header's bottom to the parent's
            // bottom.
            height = Dimension.fillToConstraints
            bottom.linkTo(parent.bottom)
        }
}
