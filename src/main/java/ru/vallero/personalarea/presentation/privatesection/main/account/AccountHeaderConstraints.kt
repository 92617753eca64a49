/*
 * Constraint block that spans the full parent width, from the parent's top down to the top of the
 * given header reference.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AccountHeaderConstraints(private val header: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // The bottom is tied to the header's top, so this element sits directly above the header.
        constrainAs.bottom.linkTo(header.top)
        constrainAs.width = Dimension.matchParent
    }
}
