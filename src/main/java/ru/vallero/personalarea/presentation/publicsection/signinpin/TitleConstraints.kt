/*
 * Centres an element horizontally and vertically between the parent's top and the code reference's
 * top, with 20dp margins at both ends.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TitleConstraints(
    private val code: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        centerHorizontallyTo(parent)
        top.linkTo(parent.top, margin = 20.dp)
        bottom.linkTo(code.top, margin = 20.dp)
    }
}
