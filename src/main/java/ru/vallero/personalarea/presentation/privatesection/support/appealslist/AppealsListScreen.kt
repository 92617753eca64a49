/*
 * Shows the signed-in user's support appeals as a list of cards on a white sheet under a dark-blue
 * header, with a button pinned below the list for starting a new appeal. AppealsListScreen reads
 * the view model's state each composition, asks the view model to fetch data once, and fills the
 * list with AppealCardView rows, or with a single AppealsListEmptyView when there are no appeals.
 * Loading and dialog overlays are driven by the same state, and dialog buttons call back into the
 * view model. The two preview functions render these views with hand-built AppealItemModel samples
 * and no view model.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.AppealStatusType
import ru.vallero.personalarea.data.model.AppealItemModel
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticOrange
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

/**
 * viewModel may be null, as in previews. A card tap passes the appeal id to onShowAppeal, and the
 * button hands viewModel and onNewAppeal to NewAppealClick to build its click handler.
 */
@Composable
fun AppealsListScreen(
    navController: NavController,
    viewModel: AppealsListViewModel?,
    onNewAppeal: (() -> Unit) -> Unit,
    onShowAppeal: (Long) -> Unit) {
    // When viewModel is null, state is null too, so the list gets no items and neither the loading
    // view nor the dialog is shown.
    val state = viewModel?.state?.value
    val context = LocalContext.current
    // Back presses are intercepted and ignored on this screen
    BackHandler(true) {}
    // Keyed on the context, so fetchData runs on first composition and again only if the context
    // changes, not on every recomposition.
    LaunchedEffect(context){
        viewModel?.fetchData()
    }
    val systemUiController = rememberSystemUiController()
    // onDispose is empty, so the dark-blue status bar with light icons stays after this screen
    // leaves, until another screen sets its own colour.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(PrimaryDarkBlue, darkIcons = false)
        onDispose {}
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PrimaryDarkBlue),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            modifier = Modifier
                .height(70.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.root_header_support),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // The 70.dp top padding equals the header height, so the sheet starts right under the
        // title. Clipping before the background makes the white fill follow the 30.dp top corners,
        // leaving the dark blue visible at the corners.
        Box(
            modifier = Modifier
                .padding(top = 70.dp)
                .fillMaxSize()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 30.dp,
                        topEnd = 30.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The list and the button link to each other (list bottom to button top, button
                // top to list bottom), which ties them into one vertical chain inside the layout.
                val (list, button) = createRefs()
                LazyColumn(
                    modifier = Modifier
                        .constrainAs(list) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            // Bottom is linked to the button's top and the height is held within the
                            // links, so the list stops above the button instead of running under it.
                            bottom.linkTo(button.top)
                            height = Dimension.preferredWrapContent
                        }
                ) {
                    // Example: appeals = null gives zero cards and one empty view; appeals with 3
                    // items gives 3 cards and no empty view. With no state at all, the list stays
                    // blank.
                    state?.also{
                        itemsIndexed(state.appeals.orEmpty()){_,model->
                            AppealCardView(model = model,onClick = onShowAppeal)
                        }
                        // isNullOrEmpty matches the orEmpty above, so a null list and an empty
                        // list both show the same empty view.
                        if(state.appeals.isNullOrEmpty()){
                            item {
                                AppealsListEmptyView()
                            }
                        }
                    }
                }
                // The box sits below the list and is held to the parent's bottom, so it stays
                // under the last card.
                Box(
                    modifier = Modifier
                        .constrainAs(button) {
                            top.linkTo(list.bottom)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        },
                    contentAlignment = Alignment.TopStart
                ){
                    val shape = RoundedCornerShape(Constants.defaultCornerRadius)
                    // Modifier order matters here. The 16.dp top padding comes before height, so
                    // the slot is 16.dp taller than defaultButtonHeight. The horizontal padding
                    // comes after fillMaxWidth, so the button is inset from the screen edges while
                    // its slot still spans the full width.
                    Button(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .height(Constants.defaultButtonHeight)
                            .padding(horizontal = Constants.defaultPaddingHorizontal),
                        shape = shape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = SemanticBlue
                        ),
                        onClick = NewAppealClick(viewModel, onNewAppeal)
                    ) {
                        Text(
                            modifier = Modifier.padding(
                                vertical = Constants.defaultPaddingVertical),
                            text = "Обратиться",
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                }
            }
        }
    }
    // These overlays come after the main Box, so they are composed after the list and button.
    state?.also {
        if (it.isLoading){
            LoadingProgressView()
        }
        // The non-null assertions hold here because state is only non-null when viewModel is
        // non-null. Confirm and dismiss both go to the view model, which decides what happens to
        // alertVM next.
        it.alertVM?.also { vm ->
            PresentDialog(viewModel = vm, onConfirm = viewModel!!::onDialogConfirm, onClose = viewModel!!::onDialogDismiss)
        }
    }
}

/**
 * One tappable appeal card: a status-tinted icon, then the type, status text and creation date,
 * then a forward arrow at the end.
 */
@Composable
internal fun AppealCardView(model: AppealItemModel,onClick:(Long )-> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The outer padding comes before shadow and background, so it is a gap outside the card.
        // Vertical padding is half of defaultPaddingHorizontal per side, so two stacked cards are
        // one full defaultPaddingHorizontal apart. clickable comes before the inner 16.dp padding,
        // so the whole card surface reacts to a tap, but the outer gap does not.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Constants.defaultPaddingHorizontal / 2)
                .padding(horizontal = Constants.defaultPaddingHorizontal)
                .shadow(
                    elevation = 5.dp,
                    shape = RoundedCornerShape(Constants.defaultCornerRadius)
                )
                .background(Color.White)
                .clickable {
                    // The tap goes through ClickHelper's clickOnce, and onClick then receives only
                    // the appeal id, not the whole model.
                    ClickHelper.getInstance().clickOnce {
                        onClick(model.id)
                    }
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon tint comes from model.status.iconColor, which is a separate value from the
            // status text colour below, so each status sets both.
            Icon(
                painter = painterResource(id = R.drawable.ic_message_2_fill),
                contentDescription = "",
                tint = model.status.iconColor
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the icon and arrow leave free,
                // which pushes the arrow to the card's end edge. maxLines = 1 keeps the status and
                // date texts to one line each.
                Column(
                    modifier = Modifier
                        .padding(horizontal = Constants.defaultPaddingHorizontal)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = model.type,
                        color = NeutralBlack,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        modifier = Modifier
                            .padding(top = 8.dp),
                        text = model.status.description,
                        color = model.status.color,
                        style = MaterialTheme.typography.labelMedium,
                        maxLines = 1
                    )
                    Text(
                        modifier = Modifier
                            .padding(top = 8.dp),
                        text = model.dateCreated,
                        color = NeutralGray,
                        style = MaterialTheme.typography.labelMedium,
                        maxLines = 1
                    )
                }
                Image(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(NeutralBlack)
                )
            }
        }
    }
}

/**
 * Placeholder shown as a list item when there are no appeals: a large grey message icon above a
 * centred two-line message.
 */
@Composable
internal fun AppealsListEmptyView(){
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Uses the same drawable as the card icon, tinted light grey and enlarged to 100.dp, with
        // 60.dp above it.
        Image(
            painter = painterResource(id = R.drawable.ic_message_2_fill),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 60.dp)
                .size(100.dp),
            colorFilter = ColorFilter.tint(NeutralLightGray)
        )
        Text(
            modifier = Modifier
                .padding(
                    top = 48.dp,
                ),
            text = "У вас нет обращений\nв поддержку",
            color = NeutralBlack,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Static mock of the whole screen with no view model or state. A rounded dark-blue header block, a
 * list of two sample cards plus the empty view, and a full-width button held to the bottom are
 * placed with ConstraintLayout links.
 */
@Composable
fun AppealsListScreenPreview(){
    PersonalAreaTheme{
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // Unlike the real screen, the header here is a clipped box linked to the top, and the
            // list starts at its bottom edge instead of on a white sheet.
            val(shape,list,button) = createRefs()
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp))
                    .height(70.dp)
                    .background(PrimaryDarkBlue)
                    .padding(Constants.defaultPaddingHorizontal)
                    .constrainAs(shape) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )
            LazyColumn(
                modifier = Modifier
                    .constrainAs(list){
                        top.linkTo(shape.bottom)
                        start.linkTo(parent.start)
                        bottom.linkTo(button.top)
                    }
            ){
                item {
                    // Built with positional arguments and empty strings, so this card shows the
                    // layout with blank type and date texts.
                    AppealCardView(model = AppealItemModel(
                        "", "", 0L, AppealStatusType.APPEAL_CREATED, "", 0L
                    ),onClick = {})
                }
                item {
                    AppealCardView(model = AppealItemModel(
                        id = 2, type = "Замечения по приему показаний", status = AppealStatusType.APPEAL_CREATED,
                        dateAnswer = "", dateEpoch = 952202261L, dateCreated = "01.03.2000"
                    ),onClick = {})
                }
                // Shown after the cards here, although the real screen shows it only when there
                // are no appeals.
                item{
                    AppealsListEmptyView()
                }
            }
            // The button's bottom, start and end are linked to the parent, so it stays full-width
            // at the bottom edge. The list's bottom link to its top keeps the two apart.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                shape = RoundedCornerShape(Constants.defaultCornerRadius),
                colors = ButtonDefaults.buttonColors(containerColor = SemanticBlue),
                onClick = {}
            ){
                Text(
                    modifier = Modifier.padding(vertical = Constants.defaultPaddingVertical),
                    text = "Обратиться",
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}


@Preview
@Composable
private fun AppealCardViewPreview(){
    // Stacks cards with three different statuses so their icon and text colours can be compared
    // side by side, followed by the empty view.
    PersonalAreaTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The first sample uses positional arguments with empty strings, so only the status
            // colours and layout are visible.
            AppealCardView(
                model = AppealItemModel(
                    "", "", 1L, AppealStatusType.APPEAL_CREATED, "", 0L
                ),
                onClick = {}
            )
            AppealCardView(
                model = AppealItemModel(
                    id = 2, type = "Замечания по приему показаний", status = AppealStatusType.APPEAL_WORK,
                    dateAnswer = "", dateEpoch = 952202261L, dateCreated = "01.03.2000"
                ),
                onClick = {}
            )
            AppealCardView(
                model = AppealItemModel(
                    id = 3, type = "Замечания по приему показаний", status = AppealStatusType.APPEAL_CONFIRMATION,
                    dateAnswer = "", dateEpoch = 952202261L, dateCreated = "01.03.2000"
                ),
                onClick = {}
            )
            AppealsListEmptyView()
        }
    }
}
