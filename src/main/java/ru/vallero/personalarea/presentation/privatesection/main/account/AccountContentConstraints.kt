/*
 * Places content below the header with a vertical gap and stretches it to the parent's bottom at
 * full width.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import ru.vallero.personalarea.common.Constants

internal class AccountContentConstraints(private val header: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(this.header.bottom, margin = Constants.defaultPaddingVertical)
        constrainAs.width = Dimension.matchParent
        // The height spans exactly between the two vertical links: header bottom plus the margin,
        // and the parent's bottom.
        constrainAs.height = Dimension.fillToConstraints
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
