/*
 * Stretches an element across the parent's width and from the parent's top down to the footer
 * reference's top. It fills whatever height the footer leaves.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ListConstraints(
    private val footer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(footer.top)
        width = Dimension.matchParent
        height = Dimension.fillToConstraints
    }
}
