/*
 * Builds the meter-reading submission screen: a top bar, an optional account header, a content
 * area, and loading and dialog overlays driven by CounterViewModel state. CounterScreen starts
 * loading data when it enters composition, then lays out its parts with ConstraintLayout and hands
 * the content area to CounterScreenConstraintContent. CounterView, ValuesView and HistoryView each read the
 * same view-model state object and render it. User input flows back through newValueChanged and
 * the submit callback. ValuesView and HistoryView share ValueRowView and a header row whose column
 * weights must match it.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.AccountInfoModel
import ru.vallero.personalarea.data.model.CounterModel
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralDarkGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

/**
 * The opt-in is required because LocalOverscrollConfiguration, used further down, is an
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CounterScreen(
    navController: NavController,
    rootViewModel: RootViewModel?,
    viewModel: CounterViewModel?,
    counterModel: CounterModel?,
    accountInfoModel: AccountInfoModel?,
    accountId: String?,
    onShowAdditionalInfo: (
        accountId: String,
        counterId: String,
        additionalInfoType: AdditionalInfoType
    ) -> Unit,
) {
    // The state is read once per composition. When viewModel is null, state is null too, so the
    // loading indicator and dialogs never appear and child views show empty data.
    val state = viewModel?.state?.value

    // Passing true makes this handler always intercept system back. Back therefore means
    // navigateUp on this controller, the same action as the top bar arrow.
    BackHandler(true) {
        navController.navigateUp()
    }

    val systemUiController = rememberSystemUiController()
    // The effect is keyed on systemUiController, so its body runs when the screen enters
    // composition and again only if that controller instance changes. getInitialData is not
    // repeated on every recomposition.
    DisposableEffect(systemUiController) {
        // Both ids may be null; they are passed through unchanged and getInitialData decides what
        // to do with them.
        viewModel?.getInitialData(accountId, counterModel?.id)
        // The status bar is set to white with dark icons to match the white screen background. The
        // empty onDispose below leaves this colour in place after the screen leaves.
        systemUiController.setStatusBarColor(
            color = Color.White,
            darkIcons = true
        )

        onDispose {}
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        // Three references tie the top bar, account header and content area together vertically.
        val (
            topBar,
            infoView,
            contentView
        ) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(topBar) {
                    // Linking the bar's bottom to infoView's top, while infoView links back to it,
                    // chains these elements vertically instead of pinning each one independently.
                    top.linkTo(
                        anchor = parent.top
                    )
                    start.linkTo(
                        anchor = parent.start
                    )
                    end.linkTo(
                        anchor = parent.end
                    )
                    bottom.linkTo(
                        anchor = infoView.top
                    )
                },
            header = "Передача показаний",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = { navController.navigateUp() },
            onRightClick = {}
        )

        Box(
            modifier = Modifier.constrainAs(infoView) {
                top.linkTo(anchor = topBar.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
                // The bottom link to contentView's top completes the chain topBar, infoView,
                // contentView.
                bottom.linkTo(anchor = contentView.top)
            }
        ) {
            // Without account info the Box stays empty and takes no space, and the chain still
            // connects the top bar to the content area.
            if (accountInfoModel != null) {

                // Информация о лицевом счёте
                Row(
                    modifier = Modifier.padding(
                        horizontal = Constants.defaultPaddingHorizontal,
                    )
                ) {
                    // Weight 1 lets the text column take all width left after the icon, so long
                    // addresses wrap rather than pushing the icon off-screen.
                    Column(modifier = Modifier.weight(weight = 1f)) {
                        Text(
                            text = "Лицевой счет № ${accountInfoModel.id}",
                            color = NeutralBlack,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Text(
                            text = accountInfoModel.address,
                            color = NeutralBlack,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }

                    Image(
                        painter = painterResource(R.drawable.ic_feedback_fill),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(NeutralBlack),
                    )
                }
            }
        }

        // Providing null turns off the overscroll effect for scrollable content inside this block.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null
        ) {
            // The function receives the ConstraintLayout scope and the infoView and contentView
            // references so it can constrain its own layout into this parent. It also shares the
            // state snapshot read above.
            if (viewModel != null && accountId != null) {
                CounterScreenConstraintContent(
                    counterModel = counterModel,
                    body = contentView,
                    header = infoView,
                    rootViewModel = rootViewModel,
                    viewModel = viewModel,
                    accountId = accountId,
                    state = state,
                    onShowAdditionalInfo = onShowAdditionalInfo
                )
            }
        }
    }

    // Обработка состояний
    state?.let {
        // Loading and dialog are checked independently, so a progress indicator and an alert can
        // be shown at the same time. Both are emitted after the ConstraintLayout.
        if (it.isLoading) {
            LoadingProgressView()
        }
        // Confirm and dismiss are both routed back to the view model, which owns the alert state
        // and decides when alertVM becomes null again.
        it.alertVM?.let { alertVM ->
            PresentDialog(
                viewModel = alertVM,
                onConfirm = { viewModel?.onDialogConfirm() },
                onClose = { viewModel?.onDialogDismiss() }
            )
        }
    }
}

/**
 * Renders the submission card: a read-only field with the last reading and an editable field for
 * the new one. Pressing Done on the keyboard and tapping the button both run the same steps: clear
 * focus, then pass onClick to ClickHelper.clickOnce.
 */
@Composable
fun CounterView(
    model: CounterModel,
    viewModel: CounterViewModel?,
    onClick: () -> Unit,
) {
    val state = viewModel?.state?.value

    // Calling clearFocus on the focus manager drops focus from the text field before the submit
    // callback runs.
    val focusManager = LocalFocusManager.current

    Box(
        modifier = Modifier
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .padding(vertical = Constants.defaultPaddingHorizontal / 2)
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(Constants.defaultCornerRadius)
            )
            .background(
                color = NeutralWhite,
            )
            .padding(all = 16.dp)
    ) {
        Column {
            Text(
                text = "Передать показания",
                style = MaterialTheme.typography.titleSmall
            )

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 16.dp)
            )

            // Информация о счетчике
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_counter),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(NeutralBlack),
                )

                Text(
                    text = model.description,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )

                Text(
                    text = model.number,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            // The previous reading is shown through a disabled field. Its onValueChange is a no-op
            // because the user cannot edit it. A Double such as 123.321 is displayed via toString
            // as 123.321.
            OutlinedTextField(
                value = model.value.toString(),
                onValueChange = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                enabled = false,
                label = {
                    Text(
                        text = "Последние показания",
                        style = MaterialTheme.typography.labelSmall
                    )
                },
                shape = RoundedCornerShape(
                    size = Constants.defaultCornerRadius
                ),
                singleLine = true,
            )

            // Поле ввода текущих показаний
            OutlinedTextField(
                value = state?.newValue ?: "",
                onValueChange = { value ->
                    viewModel?.newValueChanged(value)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                label = {
                    Text(
                        text = "Текущие показания",
                        style = MaterialTheme.typography.labelSmall
                    )
                },
                supportingText = {
                    if (state?.newValueError != null) {
                        // newValueError holds a string resource id, so it is resolved here.
                        // Because state is a local val, the null check above lets it be used
                        // directly.
                        Text(
                            text = stringResource(state.newValueError),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                },
                isError = state?.newValueError != null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        ClickHelper.getInstance().clickOnce(onClick)
                    }
                ),
                singleLine = true,
                shape = RoundedCornerShape(Constants.defaultCornerRadius),
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = Color.Gray,
                    unfocusedBorderColor = if (state?.newValueError != null) SemanticPink else PrimaryBlue
                ),
            )

            // This duplicates the keyboard Done action exactly, so either way of submitting
            // behaves the same.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    ClickHelper.getInstance().clickOnce(onClick)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .height(Constants.defaultButtonHeight),
                shape = RoundedCornerShape(Constants.defaultCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SemanticBlue,
                ),
            ) {
                Text(
                    text = "Отправить",
                )
            }
        }
    }
}

/**
 * Lists submitted readings from state.values under a three-column header. The header weights 0.3,
 * 0.3 and 0.4 match ValueRowView so headers and cells line up.
 */
@Composable
fun ValuesView(
    viewModel: CounterViewModel?
) {
    val state = viewModel?.state?.value

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .background(color = NeutralWhite),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = "Значение, м3",
                modifier = Modifier.weight(0.3f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelMedium,
                color = NeutralDarkGray
            )
            Text(
                text = "Показания на",
                modifier = Modifier.weight(0.3f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelMedium,
                color = NeutralDarkGray
            )
            Text(
                text = "Статус",
                modifier = Modifier.weight(0.4f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelMedium,
                color = NeutralDarkGray
            )
        }

        // A null state, null list or empty list all show the same placeholder text.
        if (
            state?.values == null ||
            state.values.isEmpty()
        ) {
            Text(
                text = "Данные отсутствуют",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        } else {
            // Each entry's numeric value is converted with toString. The status column is always
            // passed as empty here.
            for (value in state.values) {
                ValueRowView(
                    value = value.value.toString(),
                    date = value.date,
                    status = ""
                )
            }
        }
    }
}

/**
 * Emits a divider and a row directly into the caller's Column, with no wrapper. Under the callers'
 * spacedBy(8.dp), that gap therefore also appears between each divider and its row. Cells are
 * right-aligned with the same weights as the header.
 */
@Composable
private fun ValueRowView(
    value: String,
    date: String,
    status: String
) {

    HorizontalDivider()

    Row {
        Text(
            text = value,
            modifier = Modifier.weight(0.3f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelMedium,
            color = NeutralBlack,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = date,
            modifier = Modifier.weight(0.3f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelMedium,
            color = NeutralBlack,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = status,
            modifier = Modifier.weight(0.4f),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelMedium,
            color = NeutralBlack,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Works like ValuesView but reads state.history. Each entry supplies current, to and status, and
 * any of these may be null.
 */
@Composable
fun HistoryView(
    viewModel: CounterViewModel?
) {
    val state = viewModel?.state?.value

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .background(color = NeutralWhite),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = "Значение, м3",
                modifier = Modifier.weight(0.3f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelMedium,
                color = NeutralDarkGray
            )
            Text(
                text = "Показания на",
                modifier = Modifier.weight(0.3f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelMedium,
                color = NeutralDarkGray
            )
            Text(
                text = "Статус",
                modifier = Modifier.weight(0.4f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.labelMedium,
                color = NeutralDarkGray
            )
        }

        // As in ValuesView, a missing or empty history shows a single centred placeholder.
        if (
            state?.history == null ||
            state.history.isEmpty()
        ) {
            Text(
                text = "Данные отсутствуют",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        } else {
            // A null current, to or status becomes an empty cell rather than the text null.
            for (value in state.history) {
                ValueRowView(
                    value = value.current?.toString() ?: "",
                    date = value.to ?: "",
                    status = value.status ?: ""
                )
            }
        }
    }
}

@Preview
@Composable
private fun CounterScreenPreview() {
    PersonalAreaTheme {

    }
}

@Preview
@Composable
private fun CounterViewPreview() {
    PersonalAreaTheme {
        // With viewModel null, state is null, so the new-value field is empty, shows no error, and
        // typing into it has no effect.
        CounterView(
            model = CounterModel(
                id = "some_id",
                description = "some_description",
                number = "some_number",
                value = 123.321,
                lastIndicationDate = "",
                nextCheckDate = ""
            ),
            onClick = {},
            viewModel = null
        )
    }
}

@Preview
@Composable
private fun ValuesViewPreview() {
    PersonalAreaTheme {
        // A null viewModel makes state null, so this preview shows the header row followed by the
        // no-data placeholder.
        ValuesView(
            viewModel = null
        )
    }
}
