/*
 * A stateless constraint block with no captured references, so one shared object instance serves
 * every use.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Привязка к верху родителя: ширина по родителю, высота по содержимому.
internal object ParentFillConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // No bottom link is set, so the height comes only from the content and the element stays
        // at the parent's top.
        scope.height = Dimension.wrapContent
        scope.width = Dimension.matchParent
    }
}
