/*
 * Constraint block that places an element 24.dp below the given header reference, stretched
 * between the parent's start and end, with its height wrapping the content.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BelowHeaderConstraints(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(header.bottom, margin = 24.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Because the width uses fillToConstraints, it comes from the start and end links
            // rather than from the content.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
