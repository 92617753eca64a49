/*
 * Renders the settings area as a dark blue title bar above a white, top-rounded sheet that holds
 * three text tabs and the section for the active tab. The active tab is read from
 * SettingsRootViewModel state: tapping a tab title runs a click action built from the focus
 * manager and view model, and AnimatedContent slides the matching section in. The settings section
 * lists accounts taken from SakhaApplication.applicationData and sends a delete request to the
 * view model. The profile section passes the NavController to its item actions or asks for logout,
 * and the info section lists InfoServiceType entries. Alert dialogs and logout run from the same
 * state once the layout has been composed.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.InfoServiceType
import ru.vallero.personalarea.data.model.AccountModel
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.RoundedCornerTextField
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootState
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootViewModel
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralDarkGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

/**
 * Root screen composable. The view model may be null: every state read and view model call uses a
 * safe call, so with null the state is null, no tab title is highlighted, the animated content
 * area shows nothing, and no dialog or logout happens.
 */
@Composable
fun SettingsScreen(
    navController: NavController,
    viewModel: SettingsRootViewModel?,
    onLogout: () -> Unit,
) {
    // A null state makes each activeTab comparison below false, so all three titles are drawn in
    // NeutralDarkGray and no indicator is visible.
    val state = viewModel?.state?.value
    val focusManager = LocalFocusManager.current
    // The info tab lists only the entries placed here, so it currently shows a single card.
    val services = listOf(
        InfoServiceType.ABOUT,
    )
    // remember has no key, so the account list is read from SakhaApplication.applicationData once,
    // on first composition. A removal changes that list in place, so SettingsSectionView gets a
    // copy on each recomposition.
    val accounts by remember { mutableStateOf(SakhaApplication.applicationData.accounts) }
    // The handler is always enabled and its body is empty, so the system back gesture is consumed
    // and does nothing while this screen is in the composition.
    BackHandler(true) {}
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the status bar colour is set once and set again only if a
    // different controller instance is returned. The empty onDispose means the dark blue bar and
    // light icons stay in place after the screen leaves.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(PrimaryDarkBlue, darkIcons = false)
        onDispose {}
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = PrimaryDarkBlue), contentAlignment = Alignment.TopCenter) {
        // The title bar is 70dp tall, and the sheet below is padded down by the same 70dp so that
        // it starts exactly under the title.
        Box(modifier = Modifier.height(70.dp), contentAlignment = Alignment.Center) {
            Text(text = stringResource(R.string.root_header_settings), color = Color.White, style = MaterialTheme.typography.titleMedium)
        }
        // The sheet is clipped before its white background is drawn, so the 30dp top corners show
        // the dark blue background behind them.
        Box(
            modifier = Modifier
                .padding(top = 70.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                .background(Color.White), contentAlignment = Alignment.TopStart) {
            ConstraintLayout(modifier = Modifier.padding(top = 24.dp)) {
                // The header is placed with ParentFillConstraints and the content box is placed
                // relative to the header through ContentConstraints(header).
                val (header, container) = createRefs()
                Row(
                    modifier = Modifier.constrainAs(header) { ParentFillConstraints(this) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        // An own interaction source with a null indication makes the title
                        // tappable with no ripple. The click action is built and then invoked at
                        // once on each tap, and the colour follows the same activeTab check that
                        // drives the indicator below.
                        Text(
                            text = "Настройки",
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { SettingsTabClickAction(focusManager, viewModel)() },
                            color = if (state?.activeTab == SettingsRootState.TabType.SETTINGS) { NeutralBlack } else { NeutralDarkGray },
                            style = MaterialTheme.typography.titleMedium
                        )
                        // The indicator under a title scales in only while its tab is active, so
                        // switching tabs scales one out and another in at the same time.
                        AnimatedVisibility(
                            visible = state?.activeTab == SettingsRootState.TabType.SETTINGS,
                            enter = scaleIn(),
                            exit = scaleOut(),
                            content = ComposableSingletonsSettingsScreen.settingsTabIndicator
                        )
                    }
                    Spacer(Modifier.width(24.dp))
                    // Same pattern as the settings title, keyed on TabType.PROFILE.
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(
                            text = "Профиль",
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { ProfileTabClickAction(focusManager, viewModel)() },
                            color = if (state?.activeTab == SettingsRootState.TabType.PROFILE) { NeutralBlack } else { NeutralDarkGray },
                            style = MaterialTheme.typography.titleMedium
                        )
                        AnimatedVisibility(
                            visible = state?.activeTab == SettingsRootState.TabType.PROFILE,
                            enter = scaleIn(),
                            exit = scaleOut(),
                            content = ComposableSingletonsSettingsScreen.profileTabIndicator
                        )
                    }
                    Spacer(Modifier.width(24.dp))
                    // Same pattern again, keyed on TabType.INFO.
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(
                            text = "Инфо",
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { InfoTabClickAction(focusManager, viewModel)() },
                            color = if (state?.activeTab == SettingsRootState.TabType.INFO) { NeutralBlack } else { NeutralDarkGray },
                            style = MaterialTheme.typography.titleMedium
                        )
                        AnimatedVisibility(
                            visible = state?.activeTab == SettingsRootState.TabType.INFO,
                            enter = scaleIn(),
                            exit = scaleOut(),
                            content = ComposableSingletonsSettingsScreen.infoTabIndicator
                        )
                    }
                }
                Box(modifier = Modifier.constrainAs(container) { ContentConstraints(header)(this) }, contentAlignment = Alignment.TopStart) {
                    // The target is the nullable activeTab. A null target falls to the else branch
                    // below and renders nothing.
                    AnimatedContent(
                        targetState = state?.activeTab,
                        transitionSpec = {
                            // Slide towards the newly selected tab
                            if ((state?.activeTab?.ordinal ?: 0) > (initialState?.ordinal ?: 0)) {
                                // Example, with ordinals 2 and 0: the current tab ordinal 2 is
                                // greater than the initial 0, so the new content starts one full
                                // width to the right (360px for a 360px box) and the old content
                                // leaves one full width to the left. A missing ordinal counts as
                                // 0.
                                slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
                            } else {
                                // When the ordinal is not greater, including equal, the directions
                                // are mirrored, so the content enters from the left.
                                slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
                            }
                        },
                        label = ""
                    ) { tab ->
                        when (tab) {
                            // The account id from DeleteAccountView is forwarded to the view
                            // model. A null view model turns the delete into a no-op.
                            SettingsRootState.TabType.SETTINGS -> SettingsSectionView(accounts.orEmpty().toList()) { viewModel?.onDeleteAccount(it) }
                            // The profile section gets the same nullable view model, so its logout
                            // item is a no-op without one.
                            SettingsRootState.TabType.PROFILE -> ProfileSectionView(navController, viewModel)
                            // The info section needs only the NavController and the fixed services
                            // list.
                            SettingsRootState.TabType.INFO -> ServicesView(navController, services)
                            else -> {}
                        }
                    }
                }
            }
        }
    }
    // Dialog and logout handling run after the layout inside the same composition, so they react
    // to every state change the screen observes.
    if (state != null) {
        val alertVM = state.alertVM
        // A non-null alertVM shows the dialog. Confirm and dismiss are forwarded to the view
        // model, and the dialog is shown again on each recomposition for as long as alertVM stays
        // non-null.
        if (alertVM != null) { PresentDialog(alertVM, { viewModel?.onDialogConfirm() }, { viewModel?.onDialogDismiss() }) }
        // The flag is reset in the view model first, then the application data is cleared, then
        // the caller is told. While state.isNeedToLogout stays true, every recomposition would run
        // these three calls again.
        if (state.isNeedToLogout) {
            viewModel?.resetNeedLogoutState()
            SakhaApplication.resetData()
            onLogout()
        }
    }
}

/**
 * Profile tab content. It is a two-item lazy list, with the navigation items first and the logout
 * item second, spaced 16dp apart.
 */
@Composable
internal fun ProfileSectionView(navController: NavController, viewModel: SettingsRootViewModel?) {
    LazyColumn(modifier = Modifier.padding(top = 24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        item { SettingsFieldsList(navController) }
        item { ButtonsList(viewModel) }
    }
}

/**
 * Two navigation cards. Each gets a click action built from the NavController, and these actions
 * are passed to ProfileItemView directly rather than through ClickHelper.
 */
@Composable
private fun SettingsFieldsList(navController: NavController) {
    Column {
        ProfileItemView("Личные данные", R.drawable.ic_person, ProfileSectionUserInfoClick(navController))
        ProfileItemView("Сменить пароль", R.drawable.ic_fingerprint_fill, ProfileSectionChangePasswordClick(navController))
    }
}

/**
 * Logout card. The request goes through ClickHelper.getInstance().clickOnce, and with a null view
 * model the wrapped call does nothing.
 */
@Composable
private fun ButtonsList(viewModel: SettingsRootViewModel?) {
    ProfileItemView("Выйти", R.drawable.ic_door_open_fill) { ClickHelper.getInstance().clickOnce { viewModel?.requestLogout() } }
}

/**
 * Shared card for profile entries: the title fills the remaining width through weight(1f), and the
 * icon sits at the end tinted NeutralBlack.
 */
@Composable
private fun ProfileItemView(title: String, icon: Int, onClick: () -> Unit) {
    // Modifier order matters here. The outer paddings are outside the shadow and background, and
    // clickable comes before the inner 16dp padding, so the tap area is the whole visible card and
    // not its outer margin. Vertical margin is half of the horizontal one.
    Row(
        modifier = Modifier
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .padding(vertical = Constants.defaultPaddingHorizontal / 2)
            .then(Modifier.shadow(2.dp, shape = RoundedCornerShape(Constants.defaultCornerRadius)))
            .background(color = NeutralWhite)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, modifier = Modifier.weight(1f), color = NeutralBlack, style = MaterialTheme.typography.titleSmall)
        Image(painter = painterResource(id = icon), contentDescription = "", colorFilter = ColorFilter.tint(NeutralBlack))
    }
}

/**
 * Settings tab content. onClick receives a String that DeleteAccountView produces for its account,
 * and SettingsScreen forwards it to the view model.
 */
@Composable
internal fun SettingsSectionView(accounts: List<AccountModel>, onClick: (String) -> Unit) {
    // Bottom padding uses the vertical default so the last card is not flush with the sheet edge.
    LazyColumn(modifier = Modifier.padding(top = 24.dp).padding(bottom = Constants.defaultPaddingVertical)) {
        when {
            // An empty list yields exactly one placeholder item, so the LazyColumn is never blank.
            accounts.isEmpty() -> {
                item {
                    Text(text = "У вас отсутствуют привязанные аккаунты", modifier = Modifier.padding(16.dp), color = NeutralDarkGray, style = MaterialTheme.typography.labelMedium)
                }
            }
            else -> {
                // One card per account, in list order, and each card receives the same onClick.
                items(accounts) { DeleteAccountView(it, onClick) }
            }
        }
    }
}

/**
 * Info tab content. Each service becomes a card whose click action is built from that service and
 * the NavController.
 */
@Composable
internal fun ServicesView(navController: NavController, services: List<InfoServiceType>) {
    LazyColumn(modifier = Modifier.padding(top = 24.dp)) {
        // Navigation passes through ClickHelper.clickOnce once, in ServiceItemView's clickable. The
        // route comes from the service enum entry.
        items(services) { service -> ServiceItemView(service, ServiceItemClickAction(service, navController)) }
    }
}

/**
 * Account card with no click on the card itself: only the delete button reacts.
 */
@Composable
internal fun DeleteAccountView(model: AccountModel, onClick: (String) -> Unit) {
    // Uses the same margin, shadow and background chain as ProfileItemView, but without clickable.
    Box(modifier = Modifier
        .padding(horizontal = Constants.defaultPaddingHorizontal)
        .padding(vertical = Constants.defaultPaddingHorizontal / 2)
        .then(Modifier.shadow(2.dp, shape = RoundedCornerShape(Constants.defaultCornerRadius)))
        .background(color = NeutralWhite)
        .padding(16.dp), contentAlignment = Alignment.TopStart) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.ic_account),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(NeutralBlack)
                )
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    // The account number is shown after a fixed label, and the address is shown
                    // below it as given, left aligned.
                    Text(text = "Лицевой счет № ${model.account}", color = NeutralBlack, style = MaterialTheme.typography.labelMedium)
                    Text(text = model.address, color = NeutralBlack, textAlign = TextAlign.Start, style = MaterialTheme.typography.labelMedium)
                }
            }
            // The button passes DeleteAccountViewOnClick(onClick, model) to
            // ClickHelper.getInstance().clickOnce, so the deletion always goes through that
            // helper. The button fills the card width at the default button height, with
            // SemanticPink as the container colour.
            Button(
                onClick = { ClickHelper.getInstance().clickOnce(DeleteAccountViewOnClick(onClick, model)) },
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .height(Constants.defaultButtonHeight),
                shape = RoundedCornerShape(Constants.defaultCornerRadius),
                colors = ButtonDefaults.buttonColors(containerColor = SemanticPink),
                content = { Text(text = "Удалить", color = NeutralWhite, style = MaterialTheme.typography.labelMedium) }
            )
        }
    }
}

/**
 * Service card. Title, description and icon all come from the enum entry, and taps are wrapped in
 * ClickHelper.getInstance().clickOnce before onClick runs.
 */
@Composable
internal fun ServiceItemView(type: InfoServiceType, onClick: () -> Unit) {
    // Same card chain as ProfileItemView: clickable sits before the inner 16dp padding, so the
    // whole card is tappable.
    Box(modifier = Modifier
        .padding(horizontal = Constants.defaultPaddingHorizontal)
        .padding(vertical = Constants.defaultPaddingHorizontal / 2)
        .then(Modifier.shadow(2.dp, shape = RoundedCornerShape(Constants.defaultCornerRadius)))
        .background(color = NeutralWhite)
        .clickable { ClickHelper.getInstance().clickOnce { onClick() } }
        .padding(16.dp), contentAlignment = Alignment.TopStart) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The text column takes the remaining width through weight(1f), so the icon stays at
            // the end even with a long description.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // The description is drawn in NeutralGray with a 4dp gap under the title.
                Text(text = type.title, color = NeutralBlack, style = MaterialTheme.typography.titleSmall)
                Text(text = type.description, modifier = Modifier.padding(top = 4.dp), color = NeutralGray, style = MaterialTheme.typography.labelLarge)
            }
            Image(
                painter = painterResource(id = type.icon),
                contentDescription = "",
                colorFilter = ColorFilter.tint(NeutralBlack)
            )
        }
    }
}

/**
 * Static copy of the screen layout with the settings tab shown as active and two sample accounts.
 * The delete callback is an empty lambda, so taps do nothing.
 */
@Composable
fun SettingsScreenPreview() {
    PersonalAreaTheme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ConstraintLayout {
                val (header, container) = createRefs()
                Row(
                    modifier = Modifier.constrainAs(header) { ParentFillConstraints(this) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Настройки", color = NeutralBlack, style = MaterialTheme.typography.titleMedium)
                        AnimatedVisibility(true, content = ComposableSingletonsSettingsScreen.settingsTabIndicator)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Профиль", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Инфо", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                }
                Box(modifier = Modifier.constrainAs(container) { ContentConstraints(header)(this) }, contentAlignment = Alignment.TopStart) {
                    // Sample AccountModel values are passed positionally. With a non-empty list,
                    // the account cards are shown rather than the placeholder.
                    SettingsSectionView(
                        listOf(
                            AccountModel("1", "10000", "Lenina 20", "", false, 0.0, 0),
                            AccountModel("2", "40000", "Lenina 20A", "", false, 0.0, 0),
                        )
                    ) {}
                }
            }
        }
    }
}

/**
 * Static layout with the profile title highlighted, and four RoundedCornerTextField rows placed
 * under it with empty values and no-op callbacks.
 */
@Preview
@Composable
private fun ProfileSectionViewPreview() {
    PersonalAreaTheme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ConstraintLayout {
                val (header, container) = createRefs()
                Row(
                    modifier = Modifier.constrainAs(header) { ParentFillConstraints(this) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Настройки", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Профиль", color = NeutralBlack, style = MaterialTheme.typography.titleMedium)
                        AnimatedVisibility(true, content = ComposableSingletonsSettingsScreen.profileTabIndicator)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Инфо", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                }
                Box(modifier = Modifier.constrainAs(container) { ContentConstraints(header)(this) }, contentAlignment = Alignment.TopStart) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                            .padding(top = 15.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Each field gets an empty value, a label, false for the third argument
                        // and two empty callbacks.
                        RoundedCornerTextField("", "Фамилия Имя Отчество", false,{}, {})
                        RoundedCornerTextField("", "Email", false,{}, {})
                        RoundedCornerTextField("", "Телефон", false,{}, {})
                        RoundedCornerTextField("", "Пароль", false,{}, {})
                    }
                }
            }
        }
    }
}

/**
 * Static layout with the settings title highlighted, and two DeleteAccountView cards placed
 * directly in a LazyColumn instead of going through SettingsSectionView.
 */
@Preview
@Composable
private fun SettingsSectionViewPreview() {
    PersonalAreaTheme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ConstraintLayout {
                val (header, container) = createRefs()
                Row(
                    modifier = Modifier.constrainAs(header) { ParentFillConstraints(this) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Настройки", color = NeutralBlack, style = MaterialTheme.typography.titleMedium)
                        AnimatedVisibility(true, content = ComposableSingletonsSettingsScreen.settingsTabIndicator)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Профиль", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Инфо", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                }
                Box(modifier = Modifier.constrainAs(container) { ContentConstraints(header)(this) }, contentAlignment = Alignment.TopStart) {
                    LazyColumn(modifier = Modifier.padding(top = 24.dp),) {
                        // Both sample accounts share the first argument and differ only in account
                        // number, which is enough for two distinct visible cards.
                        item { DeleteAccountView(AccountModel("1", "100000019", "Адрес куда положили счет", "", false, 0.0, 0)) {} }
                        item { DeleteAccountView(AccountModel("1", "100000020", "Адрес куда положили счет", "", false, 0.0, 0)) {} }
                    }
                }
            }
        }
    }
}

/**
 * Single account card on its own with an empty delete callback.
 */
@Preview
@Composable
private fun DeleteAccountViewPreview() {
    PersonalAreaTheme {
        DeleteAccountView(AccountModel("1", "100000019", "Адрес куда положили счет", "", false, 0.0, 0)) {
        }
    }
}

/**
 * Static layout with the settings title highlighted and one ServiceItemView for ABOUT in a
 * LazyColumn.
 */
@Preview
@Composable
private fun ServicesViewPreview() {
    PersonalAreaTheme {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ConstraintLayout {
                val (header, container) = createRefs()
                Row(
                    modifier = Modifier.constrainAs(header) { ParentFillConstraints(this) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Настройки", color = NeutralBlack, style = MaterialTheme.typography.titleMedium)
                        AnimatedVisibility(true, content = ComposableSingletonsSettingsScreen.settingsTabIndicator)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Профиль", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                    Spacer(Modifier.width(24.dp))
                    Column(horizontalAlignment = Alignment.Start) {
                        Text(text = "Инфо", color = NeutralDarkGray, style = MaterialTheme.typography.titleMedium)
                    }
                }
                Box(modifier = Modifier.constrainAs(container) { ContentConstraints(header)(this) }, contentAlignment = Alignment.TopStart) {
                    LazyColumn(modifier = Modifier.padding(top = 24.dp)) {
                        item { ServiceItemView(InfoServiceType.ABOUT) {} }
                    }
                }
            }
        }
    }
}

/**
 * Single ABOUT service card on its own with an empty click callback.
 */
@Preview
@Composable
private fun ServiceItemViewPreview() {
    PersonalAreaTheme {
        ServiceItemView(InfoServiceType.ABOUT) {}
    }
}
