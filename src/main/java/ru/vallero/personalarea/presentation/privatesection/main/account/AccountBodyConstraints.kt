/*
 * Constraint block that stretches an element across the full parent width and places it between
 * the bottom of the top bar reference and the top of the body reference.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AccountBodyConstraints(
    private val topBar: ConstrainedLayoutReference,
    private val body: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(topBar.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Linking to the body chains the two vertically, so they stack without overlap.
        constrainAs.bottom.linkTo(body.top)
        constrainAs.width = Dimension.matchParent
    }
}
