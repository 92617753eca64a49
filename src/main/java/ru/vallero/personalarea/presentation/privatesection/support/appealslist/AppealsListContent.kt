/*
 * Builds the body of the appeals lazy column from an optional state. With no appeals list or an
 * empty one, it emits a single item that shows the empty view only after loading has finished.
 * Otherwise it emits a top spacer followed by one card per appeal.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.common.ClickHelper

private class AppealsListContent(
    private val state: AppealsListState?,
    private val onShowAppeal: (appealId: Long) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // A null state still adds an item but draws nothing in it, so the empty view never appears
        // before a state exists.
        if (state == null || state.appeals == null) lazyColumn.item {
            if (state != null && !state.isLoading) {
                AppealsListEmptyView()
            }
        }
        else {
            if (state.appeals.isEmpty()) {
                lazyColumn.item {
                    if (!state.isLoading) {
                        AppealsListEmptyView()
                    }
                }
            }
            else {
                lazyColumn.item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // With a null key, items are identified by position. For example, with 3 appeals,
                // indices 0 to 2 map straight to state.appeals.
                lazyColumn.items(
                    count = state.appeals.size,
                    key = null,
                    itemContent = { index ->
                        val model = state.appeals[index]

                        AppealCardView(
                            model = model,
                            onClick = remember(onShowAppeal) {
                                { appealId: Long ->
                                    ClickHelper.getInstance().clickOnce {
                                        // The wrapper around this call is remembered per
                                        // onShowAppeal, so cards get the same lambda across
                                        // recompositions until the callback changes.
                                        onShowAppeal(appealId)
                                    }
                                }
                            }
                        )
                    }
                )
            }
        }
    }
}
