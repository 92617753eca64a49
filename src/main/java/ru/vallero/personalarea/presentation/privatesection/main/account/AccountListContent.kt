/*
 * Builds the account screen's lazy list as a function object applied to a LazyListScope. It emits
 * one row per counter, or a placeholder when there are none, then the header, account info, tab
 * bar, divider, the active tab's content, and a button for additional info. The state's active tab
 * drives both the animated tab content and the info type the button sends. Navigation and counter
 * actions go out through the passed-in callbacks.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

internal class AccountListContent(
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
            lazyColumn.item { ComposableSingletonsAccountScreen.noCountersItem(this) }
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
            with(AccountGetUrlButton(viewModel, accountId)) { invoke() }
        }

        lazyColumn.item {
            with(AccountSendEpdButton(viewModel, accountId)) { invoke() }
        }

        lazyColumn.item {
            AccountTabs(state, viewModel)
        }

        lazyColumn.item {
            ComposableSingletonsAccountScreen.listSpacer(this)
        }

        lazyColumn.item {
            // When state is null, targetState is null, and the null branch below shows EmptyView.
            AnimatedContent(
                targetState = state?.activeTab,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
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
                    containerColor = SemanticBlue
                )
            ) {
                ComposableSingletonsAccountScreen.moreInfoButtonLabel(this)
            }
        }
    }
}

/**
 * Payments and accruals tabs; the active one is underlined.
 */
@Composable
private fun AccountTabs(state: AccountState?, viewModel: AccountViewModel?) {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = Constants.defaultPaddingHorizontal),
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Column(
            modifier = Modifier.clickable {
                ClickHelper.getInstance().clickOnce { viewModel?.switchTab(TabType.PAYMENTS) }
            }
        ) {
            Text(text = AdditionalInfoType.PAYMENTS.headerTitle, style = MaterialTheme.typography.titleSmall)
            AnimatedVisibility(visible = state?.activeTab == TabType.PAYMENTS) {
                ComposableSingletonsAccountScreen.paymentsTabUnderline(this)
            }
        }
        Column(modifier = Modifier.clickable(onClick = AccountSwitchTabAction(viewModel))) {
            Text(text = AdditionalInfoType.ACCRUALS.headerTitle, style = MaterialTheme.typography.titleSmall)
            AnimatedVisibility(visible = state?.activeTab == TabType.ACCRUALS) {
                ComposableSingletonsAccountScreen.accrualsTabUnderline(this)
            }
        }
    }
}
