/*
 * Renders one row of a lazy list of InfoServiceType entries and binds its click to that entry and
 * the nav controller.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ru.vallero.personalarea.data.enums.InfoServiceType

// Content для items<InfoServiceType>: лямбда в items() тоже инлайнится.
class ServiceItemContent(
    private val items: List<InfoServiceType>,
    private val navController: NavController
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or get throws IndexOutOfBoundsException.
        val type = items[index]
        // A new ServiceItemClickAction is created each time this row recomposes.
        ServiceItemView(
            type = type,
            onClick = ServiceItemClickAction(type, navController)
        )
    }
}
