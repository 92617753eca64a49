/*
 * Draws the invoices tab: a dark-blue header with a title above a white rounded panel that lists
 * the invoice cards, shows an empty placeholder, or shows nothing while loading.
 * InvoicesRootScreen reads a snapshot of the view model's state, asks the model to fetch data, and
 * forwards dialog confirm and dismiss actions back to it. Each list entry is drawn by InvoiceView,
 * which lays out label and value rows and offers a pay button that opens the invoice link. A null
 * model, as in the previews, leaves state null, so only the header and the empty panel are drawn.
 */
package ru.vallero.personalarea.presentation.privatesection.invoices

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.InvoiceModel
import ru.vallero.personalarea.extensions.toCurrency
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticGreen

@Composable
fun  InvoicesRootScreen(
    model: InvoicesRootViewModel?
) {
    // Reading state.value here makes this composable recompose when the model publishes new state;
    // a null model or null state yields null, and every branch below tolerates that.
    val state = model?.state?.value
    val context = LocalContext.current
    // Keyed on the context, so fetchData runs once when the screen enters composition and again
    // only if the context object changes, not on every recomposition.
    LaunchedEffect(context) { model?.fetchData() }
    // An enabled handler with an empty body consumes the system back press, so back does nothing
    // while this screen is shown.
    BackHandler(enabled = true) {}
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = PrimaryDarkBlue),
        contentAlignment = Alignment.TopCenter
    ) {
        // The 70.dp header height matches the 70.dp top padding of the white panel below, so the
        // panel starts exactly under the title; change both together.
        Box(
            modifier = Modifier
                .height(70.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(id = R.string.root_header_bills),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // Clipping before the background rounds only the top corners of the white panel; if the
        // order were swapped, the white fill would spill past the rounded corners.
        Box(
            modifier = Modifier
                .padding(top = 70.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(30.dp, 30.dp, 0.dp, 0.dp))
                .background(color = Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            // Null and empty invoices are treated alike: the placeholder appears only once loading
            // has finished. For example, isLoading = true with an empty list leaves the panel
            // blank under the loading overlay, and after isLoading becomes false it shows the
            // placeholder.
            val items = state?.invoices
            when {
                items == null -> { // no invoices received
                    // When state itself is null, as with a null model, neither the placeholder nor
                    // the loader is drawn, so the panel stays empty.
                    if (state != null && !state.isLoading) {
                        InvoicesListEmptyView()
                    }
                }
                items.isEmpty() -> { // empty list
                    // In this branch items is non-null, so state is non-null too; the safe call
                    // only satisfies the type checker.
                    if (state?.isLoading == false) {
                        InvoicesListEmptyView()
                    }
                }
                else -> {
                    LazyColumn {
                        // A fixed leading item adds top spacing before the first invoice card
                        // inside the scrolling list.
                        item(content = ComposableSingletonsInvoicesRootScreen.listTopSpacer)
                        items(items = items) { item ->
                            InvoiceView(model = item)
                        }
                    }
                }
            }
        }
    }
    // Drawn after the main Box, so the loader and the dialog are layered above the list.
    if (state != null) {
        if (state.isLoading) {
            LoadingProgressView()
        }
        // alert
        state.alertVM?.let {
            // Both callbacks go to the model; the model is expected to clear alertVM so the dialog
            // leaves composition, since nothing here hides it.
            PresentDialog(
                viewModel = it,
                onConfirm = { model?.onDialogConfirm() },
                onClose = { model?.onDialogDismiss() },
            )
        }
    }
}


@Composable
private fun  InvoicesListEmptyView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_bill),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 60.dp)
                .size(100.dp),
            colorFilter = ColorFilter.tint(NeutralLightGray)
        )
        Text(
            text = "У вас нет счетов\nна оплату",
            modifier = Modifier.padding(top = 48.dp),
            color = NeutralBlack,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}


@Composable
internal fun  InvoiceView(model: InvoiceModel) {
    // The handler is read during composition because composition locals cannot be read inside the
    // click lambda; the lambda captures it.
    val uriHandler = LocalUriHandler.current
    // Modifier order matters: the first two paddings form the outer margin around the card, shadow
    // and background then paint the card, and the last 16.dp padding insets the content. Vertical
    // margin is half the horizontal, so adjacent cards are separated by one full horizontal
    // margin.
    Box(
        modifier = Modifier
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .padding(vertical = Constants.defaultPaddingHorizontal / 2)
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(Constants.defaultCornerRadius)
            )
            .background(color = NeutralWhite)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // 12.dp spacing between the rows adds to the amount row's own 12.dp top padding, giving
        // that row a larger gap above it.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // title + info
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // icon
                Image(
                    painter = painterResource(id = R.drawable.ic_bill),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(NeutralBlack),
                )
                // title
                Text(
                    modifier = Modifier.weight(1f),
                    text = "Счет № ${model.num}",
                    color = NeutralBlack,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelMedium,
                )
                // The check icon appears only for available invoices; it is green when there is no
                // payment link and gray when a link, and so the pay button, is shown.
                if (model.available) {
                    // info
                    Image(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(
                            if (model.link.isBlank()) SemanticGreen else NeutralGray
                        )
                    )
                }
            }
            // amount
            Row(
                modifier = Modifier
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Сумма",
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                // The weighted spacer takes all leftover width, pushing the value to the right
                // edge while the label stays on the left; the same pattern repeats in every row
                // below.
                Spacer(Modifier.weight(1f))
                Text(
                    text = model.amount.toCurrency(),
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // description
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Назначение за услуги",
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.weight(1f))
                // Long descriptions share the row with the label and the spacer, so the value text
                // wraps inside whatever width remains.
                Text(
                    text = model.description,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // valid until
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Действуют по",
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.weight(1f))
                Text(
                    text = model.validUntil,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // created date
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "Дата создания",
                    color = NeutralGray,
                    style = MaterialTheme.typography.labelLarge,
                )
                Spacer(Modifier.weight(1f))
                Text(
                    text = model.created,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // button
            if (model.link.isNotBlank()) {
                // Rendered only for a non-blank link, which keeps openUri from being called with
                // an empty address.
                Button(
                    onClick = {
                        ClickHelper.instance.clickOnce {
                            // Opening happens inside clickOnce on the shared ClickHelper instance,
                            // so repeated quick taps go through that helper rather than straight
                            // to the URI handler.
                            uriHandler.openUri(model.link)
                        }
                    },
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                        .height(Constants.defaultButtonHeight),
                    shape = RoundedCornerShape(Constants.defaultCornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue),
                    content = ComposableSingletonsInvoicesRootScreen.payButtonLabel
                )
            }
        }
    }
}


@Preview()
@Composable
fun  InvoicesRootScreenPreview() {
    // Preview content comes from a shared holder of composable lambdas.
    PersonalAreaTheme(content = ComposableSingletonsInvoicesRootScreen.invoicesRootPreviewContent)
}


@Preview()
@Composable
private fun  InvoiceViewPreview() {
    // Renders a single invoice card inside the app theme using content from the same holder.
    PersonalAreaTheme(content = ComposableSingletonsInvoicesRootScreen.invoicePreviewContent)
}
