/*
 * Builds the account screen's lazy list as a function object applied to a LazyListScope. It emits
 * one row per counter, or a placeholder when there are none, then the header, account info, tab
 * bar, divider, the active tab's content, and a button for additional info. The state's active tab
 * drives both the animated tab content and the info type the button sends. Navigation and counter
 * actions go out through the passed-in callbacks.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.CounterModel
import ru.vallero.personalarea.presentation.components.EmptyView
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.presentation.privatesection.main.account.AccountState.TabType
import ru.vallero.personalarea.presentation.ui.theme.semanticBlue

private class AccountListContent(
    private val counters: List<CounterModel>,
    private val rootViewModel: RootViewModel?,
    private val onShowCounterInfo: (CounterModel) -> Unit,
    private val viewModel: AccountViewModel,
    private val accountId: String,
    private val state: AccountState?,
    private val onShowAdditionalInfo: (String, AdditionalInfoType) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        if (counters.isEmpty()) {
            lazyColumn.item { NoCountersPlaceholder() }
        } else {
            // Passing a null key makes Compose track counter rows by position rather than by
            // counter identity.
            lazyColumn.items(counters.size, key = null) { i ->
                val counter = counters[i]
                // When rootViewModel is null, the counter button is hidden.
                val showCounterButton = rootViewModel?.checkCounter(counter.id) ?: false
                // The lambda is kept across recompositions until the callback or the counter
                // changes, so CounterView gets a stable click handler.
                val onCounterInfoClick = remember(onShowCounterInfo, counter) {
                    { onShowCounterInfo(counter) }
                }
                CounterView(counter, showCounterButton, onCounterInfoClick)
            }
        }

        lazyColumn.item {
            AccountHeader(viewModel, accountId)
        }

        lazyColumn.item {
            AccountInfo(viewModel, accountId)
        }

        lazyColumn.item {
            AccountTabs(state, viewModel)
        }

        lazyColumn.item {
            AccountSectionDivider()
        }

        lazyColumn.item {
            // When state is null, targetState is null, and the null branch below shows EmptyView.
            AnimatedContent(
                targetState = state?.activeTab,
                transitionSpec = tabTransitionSpec,
                label = ""
            ) { tabType ->
                when (tabType) {
                    null -> {
                        EmptyView()
                    }

                    TabType.ACCRUALS -> {
                        AccrualsView(viewModel)
                    }

                    TabType.PAYMENTS -> {
                        PaymentsView(viewModel)
                    }

                    else -> {}
                }
            }
        }

        lazyColumn.item {
            Button(
                onClick = {
                    ClickHelper.getInstance().clickOnce {
                        // Any tab other than accruals opens the payments info
                        val type = when (state?.activeTab) {
                            // For example, ACCRUALS sends ACCRUALS. PAYMENTS, and also a null
                            // state, send PAYMENTS.
                            TabType.ACCRUALS -> AdditionalInfoType.ACCRUALS

                            else -> AdditionalInfoType.PAYMENTS
                        }
                        // The same accountId given to the header and info rows is sent here,
                        // together with the chosen type.
                        onShowAdditionalInfo(accountId, type)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = Constants.defaultPaddingHorizontal)
                    .height(Constants.defaultButtonHeight),
                shape = RoundedCornerShape(Constants.defaultCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = semanticBlue
                )
            ) {
                accountButtonContent()
            }
        }
    }
}
