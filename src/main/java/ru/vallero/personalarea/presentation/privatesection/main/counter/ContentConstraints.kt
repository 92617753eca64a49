/*
 * Builds the constraints for the main content: it starts below the header after the default
 * vertical padding, spans the full width and runs down to the parent's bottom.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import ru.vallero.personalarea.common.Constants

internal class ContentConstraints(private val header: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope)
        {
            top.linkTo(header.bottom, margin = Constants.defaultPaddingVertical)
            width = Dimension.matchParent
            // fillToConstraints sizes the height to the space between the header link and the
            // parent's bottom, so both vertical links must stay set.
            height = Dimension.fillToConstraints
            bottom.linkTo(parent.bottom)
        }
    }
}
