/*
 * A constraint block for the body section of a constraint layout, placing it between a header and
 * a footer.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BodyConstraints(
    private val header: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Together, the top and bottom links let the fillToConstraints height stretch the body to
        // fill the whole gap between the header and the footer.
        scope.top.linkTo(header.bottom)
        scope.width = Dimension.matchParent
        scope.height = Dimension.fillToConstraints
        scope.bottom.linkTo(footer.top)
    }
}
