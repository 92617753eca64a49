/*
 * Constraint lambda that pins the top bar to the parent's top, start and end edges at full parent
 * width, and links its bottom to the body's top so the bar sits above the body.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AppealInfoTopBarConstraint(private val body: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) =
        constrain.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(body.top)
            width = Dimension.matchParent
        }
}
