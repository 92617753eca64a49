/*
 * Builds the constraints for a top bar that spans the parent's full width, pinned to the parent's
 * top edge and ending where the given header begins.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class TopBarConstraints(private val header: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // Anchoring the bottom to the header's top keeps the bar directly above the header.
        bottom.linkTo(header.top)
        width = Dimension.matchParent
    }
}
