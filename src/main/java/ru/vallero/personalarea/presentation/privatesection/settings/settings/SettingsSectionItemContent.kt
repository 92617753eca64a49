package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.vallero.personalarea.data.model.AccountModel

/**
 * Composable content of a LazyColumn item
 *
 * @param items      items of the list
 * @param onClick    what to do when an item is clicked (by item)
 */
@Suppress("UNUSED_PARAMETER")
class SettingsSectionItemContent(
    val items: List<AccountModel>,
    val onClick: (AccountModel) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * The LazyItemScope receiver is not used; only the index selects the account.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within items; onClick receives the account itself, not its index, so later
        // list changes cannot shift which account it targets.
        DeleteAccountView(items[index]) { onClick(items[index]) }
    }
}
