/*
 * Constraints that put an element horizontally centred and stretched to the parent's width,
 * starting 20dp below the code reference and running to the parent's bottom.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CodeBelowConstraints(
    private val code: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        centerHorizontallyTo(parent)
        top.linkTo(code.bottom, margin = 20.dp)
        bottom.linkTo(parent.bottom)
        // The width fills the span set by the centring links to the parent's sides.
        width = Dimension.fillToConstraints
    }
}
