/*
 * Constraint block that places an element 24.dp below the given reference and fills the space down
 * to the parent's bottom. Both dimensions use fillToConstraints, so the size comes from the links
 * and not from the content.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BodyConstraints(
    private val body: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(body.bottom, margin = 24.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
