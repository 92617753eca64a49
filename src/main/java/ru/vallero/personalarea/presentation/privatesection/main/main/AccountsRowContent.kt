/*
 * Fills a lazy row with account cards, or with a single add-account entry when there are no
 * accounts. The state is read on each invocation, so a null state, a null data model and an empty
 * list all take the add-account path. Card items share one remembered id-click wrapper, which is
 * rebuilt only when the callback changes.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.privatesection.RootState

private class AccountsRowContent(
    private val state: RootState?,
    private val onAccountClick: (String) -> Unit,
    private val onAddAccount: () -> Unit
): (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val accounts = state?.applicationDataModel?.accounts
        // Null and empty are handled alike: a single item holds the add view with padding on both
        // sides, and the early return keeps any card items from being emitted.
        if (accounts.isNullOrEmpty()) {
            lazyRow.item {
                Spacer(modifier = Modifier.width(Constants.defaultPaddingHorizontal))
                AddAccountView(onClick = onAddAccount)
                Spacer(modifier = Modifier.width(Constants.defaultPaddingHorizontal))
            }
            return
        }
        lazyRow.items(
            accounts.size,
            key = null,
            contentType = { accounts[it]; null }
        ) {
            val accountModel = accounts[it]
            // Only the first card gets leading outer padding. For three accounts the row is
            // padding, card0, 10.dp, card1, 10.dp, card2, padding, and a single account gets
            // padding on both sides.
            if (it == 0) {
                Spacer(modifier = Modifier.width(Constants.defaultPaddingHorizontal))
            }
            AccountCardView(
                accountModel,
                remember(onAccountClick) { AccountIdClickAction(onAccountClick) }
            )
            if (it == accounts.size - 1) {
                Spacer(modifier = Modifier.width(Constants.defaultPaddingHorizontal))
            } else {
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }
}
