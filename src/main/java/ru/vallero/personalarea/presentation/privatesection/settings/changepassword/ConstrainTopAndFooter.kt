/*
 * Constrains a layout child to sit between a top bar and a footer, spanning the full width of the
 * parent.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Верх списка — под [topBar], низ — над [footer]. */
internal class ConstrainTopAndFooter(
    private val topBar: ConstrainedLayoutReference,
    private val footer: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        top.linkTo(topBar.bottom)
        bottom.linkTo(footer.top)
        width = Dimension.matchParent
        // The height comes from the span between the two links above, so both links are required.
        height = Dimension.fillToConstraints
    }
}
