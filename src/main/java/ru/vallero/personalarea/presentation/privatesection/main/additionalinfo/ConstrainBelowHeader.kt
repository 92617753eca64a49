/*
 * A reusable ConstraintLayout constraint block that pins an element to the parent's top, start and
 * end at full parent width, ending at a given header.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowHeader(private val header: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Linking the bottom to header.top places this element above the header reference, between
        // the parent's top and that header.
        scope.bottom.linkTo(header.top)
        scope.width = Dimension.matchParent
    }

}
