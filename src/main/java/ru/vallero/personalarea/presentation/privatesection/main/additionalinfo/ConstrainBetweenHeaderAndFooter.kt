/*
 * A ConstraintLayout constraint block that places an element vertically between a header's bottom
 * and a footer's top, matching the parent's width.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBetweenHeaderAndFooter(private val header: ConstrainedLayoutReference,
                                      private val footer: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.also {
            it.top.linkTo(header.bottom)
            it.width = Dimension.matchParent
            // fillToConstraints makes the height equal to the gap between header.bottom and
            // footer.top, so the element follows that gap rather than its content size.
            it.height = Dimension.fillToConstraints
            it.bottom.linkTo(footer.top)
        }
    }
}
