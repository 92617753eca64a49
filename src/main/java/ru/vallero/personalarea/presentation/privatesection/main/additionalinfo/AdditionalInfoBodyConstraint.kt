/*
 * Constrains a ConstraintLayout child to start right below the body reference and to end a default
 * vertical padding above the parent's bottom edge.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import ru.vallero.personalarea.common.Constants

internal class AdditionalInfoBodyConstraint(
    private val body: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(body.bottom)
            bottom.linkTo(parent.bottom, margin = Constants.defaultPaddingVertical)
        }
    }
}
