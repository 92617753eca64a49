/*
 * Builds the constraints for a section placed between the top bar above and the given body
 * reference below, stretched across the parent's full width.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BodyConstraints(
    private val topBar: ConstrainedLayoutReference,
    private val body: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(topBar.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // The lower anchor is the body reference's top, so this section ends exactly where that
        // reference starts.
        bottom.linkTo(body.top)
        width = Dimension.matchParent
    }
}
