/*
 * Constraint lambda that pins an element 24.dp under the parent's top, spans the full width and
 * wraps its content height.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private val HeaderConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, margin = 24.dp)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
