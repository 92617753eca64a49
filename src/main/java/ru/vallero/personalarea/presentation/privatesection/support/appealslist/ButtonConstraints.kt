/*
 * Constrains an element to be centred horizontally in the parent, placed between the body
 * reference's bottom and the parent's bottom. It takes its content's own height instead of
 * stretching.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ButtonConstraints(
    private val body: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(body.bottom)
        bottom.linkTo(parent.bottom)
        height = Dimension.wrapContent
    }
}
