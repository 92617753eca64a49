/*
 * Renders the body of a counter's detail screen inside a ConstraintLayout, placed under the header
 * reference, and only when a counter model is present. A single lazy column stacks an optional top
 * spacer, the reading input card, a tab bar, the content of the active tab, and a details button.
 * Tab state comes from CounterState, and tab clicks go back to viewModel.switchTab, which drives
 * what the animated content shows. The button passes the
 * account id, the counter id and a type chosen from the active tab to onShowAdditionalInfo.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.CounterModel
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticGrey

@Composable
internal fun ConstraintLayoutScope.CounterScreenConstraintContent(
    counterModel: CounterModel?,
    body: ConstrainedLayoutReference,
    header: ConstrainedLayoutReference,
    rootViewModel: RootViewModel?,
    viewModel: CounterViewModel,
    accountId: String,
    state: CounterState?,
    onShowAdditionalInfo: (String, String, AdditionalInfoType) -> Unit,
) {
    // With a null counterModel nothing is emitted, so the body reference is never constrained.
    counterModel?.let { resultCounter ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(body) {
                    // Starts under the header and ends at the parent's bottom, so the list
                    // scrolls within the screen.
                    ContentConstraints(header).invoke(this)
                },
        ) {
            // The comparison with true treats a null rootViewModel the same as a false result, so
            // the 46dp gap is added only when checkCounter returns true for this counter id.
            if (rootViewModel?.checkCounter(resultCounter.id) == true) {
                item {
                    Spacer(modifier = Modifier.height(46.dp))
                }
            }
            item {
                CounterScreenItem(resultCounter, viewModel, accountId, resultCounter)
            }
            // A null state yields no active tab.
            item {
                CounterTabs(state, viewModel)
            }
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            item {
                // Content is keyed on activeTab, so switching tabs runs the tab transition. A null
                // tab falls through to the empty else branch.
                AnimatedContent(
                    targetState = state?.activeTab,
                    transitionSpec = {
                        fadeIn() togetherWith fadeOut()
                    },
                    label = "",
                    content = {
                        when (it) {
                            CounterState.TabType.VALUES ->
                                ValuesView(viewModel)

                            CounterState.TabType.HISTORY ->
                                HistoryView(viewModel)

                            else -> {}
                        }
                    },
                )
            }
            item {
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = Constants.defaultPaddingHorizontal)
                        .height(Constants.defaultButtonHeight),
                    shape = RoundedCornerShape(Constants.defaultCornerRadius),
                    colors = ButtonDefaults.buttonColors(SemanticBlue),
                    onClick = {
                        ClickHelper.getInstance().clickOnce {
                            // The type is HISTORY only when the active tab is HISTORY. Any other
                            // tab, or a null state or tab, sends VALUES.
                            onShowAdditionalInfo(
                                accountId,
                                resultCounter.id,
                                if (state?.activeTab == CounterState.TabType.HISTORY) {
                                    AdditionalInfoType.HISTORY
                                } else {
                                    AdditionalInfoType.VALUES
                                },
                            )
                        }
                    },
                    content = {
                        Text(text = "Подробная информация")
                    },
                )
            }
        }
    }
}

/**
 * Values and history tabs; the active one is underlined.
 */
@Composable
private fun CounterTabs(state: CounterState?, viewModel: CounterViewModel) {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = Constants.defaultPaddingHorizontal),
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Column(modifier = Modifier.clickable(onClick = SwitchToValuesClick(viewModel))) {
            Text(text = AdditionalInfoType.VALUES.headerTitle, style = MaterialTheme.typography.titleSmall)
            AnimatedVisibility(
                visible = state?.activeTab == CounterState.TabType.VALUES,
                content = ComposableSingletonsCounterScreen.tabUnderline
            )
        }
        Column(modifier = Modifier.clickable(onClick = SwitchToHistoryClick(viewModel))) {
            Text(text = AdditionalInfoType.HISTORY.headerTitle, style = MaterialTheme.typography.titleSmall)
            AnimatedVisibility(
                visible = state?.activeTab == CounterState.TabType.HISTORY,
                content = ComposableSingletonsCounterScreen.tabUnderline
            )
        }
    }
}
