/*
 * Renders one personal account: a header with the account number and address, a scrollable list of
 * meter cards, and two rows that open payment or accrual details through caller callbacks. When
 * the screen enters composition, it asks the AccountViewModel to load payments and the financial
 * card for accountId, and it sets a white status bar with dark icons. The view model's state then
 * drives a loading overlay, an alert dialog and a one-shot payment URL. PaymentsView and
 * AccrualsView read the same state's lists and draw them as four-column tables through
 * ValueRowView. CounterView draws a single meter card.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.data.model.AccountInfoModel
import ru.vallero.personalarea.data.model.CounterModel
import ru.vallero.personalarea.extensions.toCurrency
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.Typography
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralDarkGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralNormalLine
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * The opt-in covers LocalOverscrollConfiguration, used below to turn off overscroll on the counter
 * list. Every model argument is nullable, and each null is tolerated: a null viewModel skips
 * loading and all overlays, a null accountInfoModel leaves the header empty, and null counters
 * give an empty list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AccountScreen(
    navController: NavController,
    rootViewModel: RootViewModel?,
    viewModel: AccountViewModel?,
    accountInfoModel: AccountInfoModel?,
    accountId: String?,
    counters: List<CounterModel>?,
    onShowCounterInfo: (CounterModel) -> Unit,
    onShowAdditionalInfo: (String?, AdditionalInfoType) -> Unit
) {

    // Read once per composition. When viewModel is null, state is null and the whole overlay block
    // at the end of this function is skipped.
    val state = viewModel?.state?.value

    // Used only at the end of this function to open the payment URL that the view model publishes.
    val urlHandler = LocalUriHandler.current

    // The enabled flag is the constant true, so system back is always taken over here. It does the
    // same navigateUp as the top bar's left icon, which keeps both exits on one path.
    BackHandler(true) {
        navController.navigateUp()
    }

    val systemUiController = rememberSystemUiController()
    // Keyed on the remembered controller, so the body runs when the screen enters composition and
    // not on every recomposition. This keeps the two network loads from repeating each time state
    // changes.
    DisposableEffect(systemUiController) {
        // Load the account data and switch the status bar to white
        viewModel?.getPayments(accountId)
        // The two loads are independent calls with the same accountId, which may be null. Their
        // results come back only through the view model's state, which PaymentsView and
        // AccrualsView read.
        viewModel?.getFinancialCard(accountId)

        systemUiController.setStatusBarColor(
            color = Color.White,
            darkIcons = true
        )
        // No cleanup runs when the screen leaves composition, so nothing set above is reverted
        // here.
        onDispose {}
    }

    // The three children are stacked vertically by constraints: top bar, then the account header,
    // then the scrolling list that takes all remaining height.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {

        // Each reference is both a constraint target and an anchor for its neighbours. The bar's
        // bottom links to infoBox.top, and infoBox links to counterList.top.
        val (topBar, infoBox, counterList) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(topBar) {
                    // Bias 0 pins the bar to the top of the space between the parent top and
                    // infoBox.top, instead of centring it in that space.
                    linkTo(
                        start = parent.start,
                        top = parent.top,
                        end = parent.end,
                        bottom = infoBox.top,
                        verticalBias = 0F
                    )
                },
            headerId = R.string.header_account_screen,
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = { navController.navigateUp() },
            onRightClick = {}
        )

        Box(
            modifier = Modifier.constrainAs(infoBox) {
                // Placed between the bar's bottom and the list's top with bias 0, so it sits
                // directly under the bar and takes only its own content height.
                linkTo(
                    start = parent.start,
                    top = topBar.bottom,
                    end = parent.end,
                    bottom = counterList.top,
                    verticalBias = 0F
                )
            }
        ) {
            // With no account model the Box has no content and zero height, so the counter list
            // starts right under the top bar.
            accountInfoModel?.let { accountModel ->
                Row(
                    modifier = Modifier.padding(horizontal = Constants.defaultPaddingHorizontal),
                    verticalAlignment = Alignment.Top
                ) {
                    // Weight 1 gives this column all the width the icon leaves, so a long address
                    // wraps here and the icon stays at the right edge.
                    Column(
                        modifier = Modifier.weight(weight = 1f)
                    ) {
                        Text(
                            modifier = Modifier,
                            text = "Лицевой счет № ${accountModel.id}",
                            color = NeutralBlack,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Text(
                            modifier = Modifier,
                            text = accountModel.address,
                            color = NeutralBlack,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // Decorative only. It has an empty description and no click handler.
                    Image(
                        painter = painterResource(id = R.drawable.ic_feedback_fill),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(NeutralBlack)
                    )
                }
            }
        }

        // Two passes put eligible counters first, and each pass keeps the input order. Example:
        // [A(not eligible), B(eligible), C(not eligible)] becomes [B, A, C].
        val eligibleList = buildList {
            counters?.forEach { counter ->
                if (rootViewModel?.checkCounter(counter.id) == true) {
                    add(counter)
                }
            }
            counters?.forEach { counter ->
                if (rootViewModel?.checkCounter(counter.id) != true) {
                    add(counter)
                }
            }
        }

        // Providing null removes the overscroll effect for everything inside, which here is just
        // the scrolling list.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier
                    .constrainAs(counterList) {
                        // The list's top follows infoBox.bottom. Its height therefore changes with
                        // the header, for example when the address wraps to two lines.
                        linkTo(
                            start = parent.start,
                            top = infoBox.bottom,
                            end = parent.end,
                            bottom = parent.bottom,
                            verticalBias = 0F
                        )
                        // fillToConstraints makes the list exactly as tall as the space between
                        // the header and the parent bottom, so it scrolls inside that space.
                        height = Dimension.fillToConstraints
                    }
            ) {
                // The plural heading is chosen only when there is more than one counter. A null
                // list, zero counters or one counter all give the singular form.
                item {
                    Text(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .padding(horizontal = Constants.defaultPaddingHorizontal),
                        text = if ((counters?.count() ?: 0) > 1) "Приборы учета" else "Прибор учета",
                        style = Typography.bodyMedium
                    )
                }

                // Counter cards, pay and e-mail buttons, payments and accruals tabs. Tapping a card
                // passes that counter unchanged to onShowCounterInfo.
                if (viewModel != null && accountId != null) {
                    AccountListContent(
                        counters = eligibleList,
                        rootViewModel = rootViewModel,
                        onShowCounterInfo = onShowCounterInfo,
                        viewModel = viewModel,
                        accountId = accountId,
                        state = state,
                        onShowAdditionalInfo = onShowAdditionalInfo
                    ).invoke(this)
                }

                item {
                Text(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .padding(horizontal = Constants.defaultPaddingHorizontal),
                    text = "Дополнительная информация",
                    style = Typography.titleMedium
                )
                }

                item {
                // Modifier order matters here. The border is drawn, then the content is clipped to
                // the same rounded shape before the background, so the fill does not spill past
                // the corners. Whether the vertical and horizontal paddings come before or after
                // clickable decides how much of the row is tappable.
                Row(
                    modifier = Modifier
                        .padding(horizontal = Constants.defaultPaddingHorizontal)
                        .border(
                            shape = RoundedCornerShape(Constants.defaultCornerRadius),
                            color = NeutralNormalLine,
                            width = 0.5.dp
                        )
                        .clip(RoundedCornerShape(Constants.defaultCornerRadius))
                        .fillMaxWidth()
                        .background(NeutralWhite)
                        .padding(vertical = 12.dp)
                        .clickable {
                            // Passes accountId as received, possibly null, with the PAYMENTS type.
                            // What is shown next is decided by the caller's handler.
                            onShowAdditionalInfo(
                                accountId,
                                AdditionalInfoType.PAYMENTS
                            )
                        }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(weight = 1f, fill = true),
                        text = "Сведения о движении платежей",
                        color = NeutralBlack,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = montserratFamily,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    Icon(
                        modifier = Modifier.padding(start = 12.dp),
                        imageVector = Icons.Rounded.ChevronRight,
                        contentDescription = null
                    )
                }

                }

                // Same construction as the payments row, plus a 12dp gap above it. It differs only
                // in the text and in sending ACCRUALS.
                item {
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = Constants.defaultPaddingHorizontal)
                        .border(
                            shape = RoundedCornerShape(Constants.defaultCornerRadius),
                            color = NeutralNormalLine,
                            width = 0.5.dp
                        )
                        .clip(RoundedCornerShape(Constants.defaultCornerRadius))
                        .fillMaxWidth()
                        .background(NeutralWhite)
                        .padding(vertical = 12.dp)
                        .clickable {
                            onShowAdditionalInfo(
                                accountId,
                                AdditionalInfoType.ACCRUALS
                            )
                        }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(weight = 1f, fill = true),
                        text = "Сведения о начислениях",
                        color = NeutralBlack,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = montserratFamily,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    Icon(
                        modifier = Modifier.padding(start = 12.dp),
                        imageVector = Icons.Rounded.ChevronRight,
                        contentDescription = null
                    )
                }
                }
            }
        }
    }

    // These are emitted after the ConstraintLayout, not inside it. Their position relative to the
    // screen therefore depends on the layout that calls AccountScreen.
    state?.also { state ->
        when (state.isLoading) {
            true -> {
                // Shown only while isLoading() is true. The false branch draws nothing, so the
                // overlay disappears on the next recomposition after loading ends.
                LoadingProgressView()
            }

            false -> {
            }
        }

        // The dialog stays up as long as alertVM is non-null. Closing it depends on the view model
        // changing alertVM when onDialogConfirm or onDialogDismiss runs.
        state.alertVM?.let { alertVM ->
            PresentDialog(
                viewModel = alertVM,
                onConfirm = { viewModel?.onDialogConfirm() },
                onClose = { viewModel?.onDialogDismiss() }
            )
        }

        state.paymentUrl?.let { urlString ->
            viewModel?.resetUrl()
            urlHandler.openUri(urlString)
        }
    }
}

/**
 * Shows the payments that getPayments loaded into the shared AccountViewModel state. It draws
 * nothing of its own until that state holds a list.
 */
@Composable
fun PaymentsView(
    model: AccountViewModel?
) {

    // A null model gives a null state, which falls into the first branch of the when below, the
    // same as a missing list.
    val paymentsState =model?.state?.value


    // ValueRowView emits a divider and a row as two separate children of this Column. The 8dp
    // spacing therefore also separates each divider from its row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .background(NeutralWhite),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // Four columns weighted 0.25 each split the width equally and align to the end. They match
        // ValueRowView's column weights so that values sit under their headings.
        Row(
            modifier = Modifier
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Дата\nплатежа",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )

            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Сумма\nплатежа",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )

            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Сумма\nпени",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )

            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Общая\nсумма",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )
        }

        when {
            // Covers both a null state and a null list. After this branch the compiler treats
            // payments as non-null, which lets the later branches call isEmpty without a safe
            // call.
            paymentsState?.payments == null -> {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Данные отсутствуют",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }

            // An empty list shows the same message as a missing one, so the user cannot tell the
            // two cases apart.
            paymentsState.payments.isEmpty() -> {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Данные отсутствуют",
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Always true when reached, since the null and empty cases were handled above.
            paymentsState.payments.isNotEmpty() -> {
                // The date is shown as the raw string, while the three amounts are formatted by
                // toCurrency. Rows appear in the list's order.
                paymentsState.payments.forEach { paymentModel ->
                    ValueRowView(
                        row1 = paymentModel.date,
                        row2 = paymentModel.payment.toCurrency(),
                        row3 = paymentModel.penny.toCurrency(),
                        row4 = paymentModel.total.toCurrency()
                    )
                }
            }
        }
    }
}

/**
 * Mirrors PaymentsView but reads financialCard, which getFinancialCard fills, and shows different
 * column headings.
 */
@Composable
fun AccrualsView(
    model: AccountViewModel?
) {

    val financialCardState =model?.state?.value


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .background(NeutralWhite),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        Row(
            modifier = Modifier
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Расчетный\nмесяц",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )

            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Сальдо\nвходящее",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )

            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Начислено",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )

            Text(
                modifier = Modifier
                    .weight(weight = 0.25f),
                text = "Оплата",
                color = NeutralDarkGray,
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.End
            )
        }

        when {
            // As in PaymentsView, a null state or a null list both end up in this branch.
            // Afterwards financialCard is smart-cast to non-null.
            financialCardState?.financialCard == null -> {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Данные отсутствуют",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // An empty card list shows the same message as a missing one.
        financialCardState.financialCard.isEmpty() -> {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Данные отсутствуют",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }

            financialCardState.financialCard.isNotEmpty() -> {
            // Columns in order: period as given, then incoming balance, accruals and payment, each
            // formatted by toCurrency.
            financialCardState.financialCard.forEach { financialCardModel ->
                ValueRowView(
                    row1 = financialCardModel.period,
                    row2 = financialCardModel.saldoIn.toCurrency(),
                    row3 = financialCardModel.accruals.toCurrency(),
                    row4 = financialCardModel.payment.toCurrency()
                )
            }
        }
    }
}
}

/**
 * Emits a divider and then a row without wrapping them, so both become direct children of the
 * caller's Column and follow its arrangement.
 */
@Composable
private fun ValueRowView(
    row1: String,
    row2: String,
    row3: String,
    row4: String
) {


    HorizontalDivider()

    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
    ) {
        // maxLines 1 keeps every row one line tall. Text longer than a quarter of the width is cut
        // off rather than wrapped.
        Text(
            modifier = Modifier
                .weight(weight = 0.25f),
            text = row1,
            color = NeutralBlack,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End,
            maxLines = 1
        )

        Text(
            modifier = Modifier
                .weight(weight = 0.25f),
            text = row2,
            color = NeutralBlack,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End,
            maxLines = 1
        )

        Text(
            modifier = Modifier
                .weight(weight = 0.25f),
            text = row3,
            color = NeutralBlack,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End,
            maxLines = 1
        )

        Text(
            modifier = Modifier
                .weight(weight = 0.25f),
            text = row4,
            color = NeutralBlack,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End,
            maxLines = 1
        )
    }


}

/**
 * Draws one meter as a card. The first two paddings act as outer margins, the shadow and
 * background form the card, and the last 16dp padding insets the content.
 */
@Composable
internal fun CounterView(
    model: CounterModel,
    isWaitingValue: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .padding(vertical = (Constants.defaultPaddingHorizontal / 2))
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(size = Constants.defaultCornerRadius)
            )
            .background(NeutralWhite)
            .padding(16.dp)
    ) {

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // In each row the label sits at the left and a weight-1 spacer pushes the value to the
            // right edge. The following rows use the same pattern.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = model.description,
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.weight(weight = 1F))
                Text(
                    text = model.number,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "Текущие показания",
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.weight(weight = 1F))
                // The reading is printed as given with a fixed unit suffix, so any formatting of
                // the number comes from the model.
                Text(
                    text = "${model.value} м3",
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "Следующая поверка",
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.weight(weight = 1F))
                Text(
                    text = model.nextCheckDate,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = "Дата последних показаний",
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.weight(weight = 1F))
                Text(
                    text = model.lastIndicationDate,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            // Appears only for counters that AccountScreen flagged as eligible. All other cards
            // skip this row entirely.
            if (isWaitingValue) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.Red)
                    )
                    Text(
                        text = "Необходимо предоставить показания",
                        modifier = Modifier
                            .padding(start = 12.dp),
                        style = TextStyle(
                            color = Color.Red,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFamily
                        )
                    )
                }
            }


            // Taps go through the shared ClickHelper instance's clickOnce rather than calling
            // onClick directly, which is the same callback AccountScreen passes for opening
            // counter info.
            Button(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .height(Constants.defaultButtonHeight),
                onClick = {
                    ClickHelper.getInstance().clickOnce(onClick)
                },
                shape = RoundedCornerShape(Constants.defaultCornerRadius),
                colors = ButtonDefaults.buttonColors(
                    containerColor = SemanticBlue
                )
            ) {
                ComposableSingletonsAccountScreen.submitReadingButtonLabel(this)
            }
        }
    }
}

/**
 * Private preview entry points for the IDE preview pane. Each wraps its body in PersonalAreaTheme
 * so theme values resolve.
 */
@Preview(showBackground = true)
@Composable
private fun AccountScreenPreview() {
    PersonalAreaTheme {
        ComposableSingletonsAccountScreen.accountScreenPreviewContent()
    }
}

@Preview(showBackground = true)
@Composable
private fun CounterViewPreview() {
    PersonalAreaTheme {
        ComposableSingletonsAccountScreen.counterViewPreviewContent()
    }
}
