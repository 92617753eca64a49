/*
 * Renders the body of a counter's detail screen inside a ConstraintLayout, placed under the header
 * reference, and only when a counter model is present. A single lazy column stacks an optional top
 * spacer, the service percent row with the counter's code and serial, a tab bar, the content of
 * the active tab, and a details button. Tab state comes from CounterState, and tab clicks go back
 * to viewModel.setTabTo, which drives what the animated content shows. The button passes the
 * account id, the counter id and a type chosen from the active tab to onShowAdditionalInfo.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.compose.animation.AnimatedContent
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
import ru.vallero.personalarea.presentation.ui.theme.semanticBlue
import ru.vallero.personalarea.presentation.ui.theme.semanticGrey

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
                    // Only the top edge is linked, to the header's bottom, so the column always
                    // starts directly under the header.
                    top.linkTo(header.bottom)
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
                Column {
                    // The left side shows a loading state while the repository reports loading for
                    // this account and counter pair. The right side is never loading and is always
                    // grey.
                    PercentRow(
                        modifier = Modifier.heightIn(min = 48.dp),
                        title = resultCounter.currentService.title,
                        percent = resultCounter.currentPercent,
                        isLeftContentLoading = viewModel.counterRepository.checkLoading(
                            accountId = accountId,
                            counterId = resultCounter.id,
                        ),
                        isRightContentLoading = false,
                        leftColor = resultCounter.currentService.color,
                        rightColor = semanticGrey,
                    )
                    // The label reads code, non-breaking space, slash, non-breaking space, serial.
                    // For example, code A1 and serial 777 show as "A1 / 777". The non-breaking
                    // spaces keep the slash from wrapping onto a line by itself.
                    CustomTextView(
                        text = buildString {
                            append(resultCounter.code)
                            append(Constants.nonBreakSpace)
                            append("/")
                            append(Constants.nonBreakSpace)
                            append(resultCounter.serialNumber)
                        },
                        fontSize = 13.sp,
                        lineHeight = 16.sp,
                        onOpenLink = {},
                        isMonospace = true,
                        onCopy = {
                            copyString(
                                str = "$it (${resultCounter.currentService.title}) - $it",
                                clipboardLabel = resultCounter.currentService.title,
                            )
                        },
                    )
                }
            }
            // A null state yields an empty tab list and no active tab.
            item {
                TabLayout(
                    items = state?.tabs.orEmpty(),
                    activeItem = state?.activeTab,
                    onClick = { tabOption -> viewModel.setTabTo(tabOption) },
                )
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
                        this.getTabTransition()
                    },
                    label = "",
                    content = {
                        when (it) {
                            CounterState.TabType.VALUES ->
                                CounterValuesCompose(viewModel)

                            CounterState.TabType.HISTORY ->
                                CounterHistoryCompose(viewModel)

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
                    colors = ButtonDefaults.buttonColors(semanticBlue),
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
