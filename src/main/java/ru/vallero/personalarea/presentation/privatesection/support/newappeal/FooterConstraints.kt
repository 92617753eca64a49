/*
 * Exposes a ConstraintLayout constraint block as a function object, so a footer can be laid out
 * relative to the given body reference.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import ru.vallero.personalarea.common.Constants

internal class FooterConstraints(private val body: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // The footer starts 24 dp below the body and its bottom is pinned to the parent with the
        // default vertical padding, which keeps it last in the layout.
        constrainAs.top.linkTo(body.bottom, margin = 24.dp)
        constrainAs.bottom.linkTo(
            constrainAs.parent.bottom,
            margin = Constants.defaultPaddingVertical,
        )
    }
}
