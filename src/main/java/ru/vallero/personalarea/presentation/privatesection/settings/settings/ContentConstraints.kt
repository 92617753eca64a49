/*
 * Supplies a reusable ConstraintLayout constraint block. It places a composable below a given tabs
 * reference and stretches it down to the parent's bottom edge.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Контент под вкладками: от низа tabs до низа родителя, ширина по родителю.
internal class ContentConstraints(
    private val tabs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(tabs.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        // matchParent makes the width follow the parent, so the start and end links only anchor
        // the position.
        scope.width = Dimension.matchParent
    }
}
