/*
 * A constraint block for the header section of a constraint layout. It pins the header to the
 * parent's top, start and end.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HeaderConstraints(private val body: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)

        // Linking the bottom to the body's top completes the vertical chain that BodyConstraints
        // closes from the other side.
        scope.bottom.linkTo(body.top)
        scope.width = Dimension.matchParent
    }
}
