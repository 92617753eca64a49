/*
 * Builds the main signed-in screen: a dark header band behind a white rounded sheet holding the
 * client's name, a horizontal strip of account cards ending in an add-account card, a banner that
 * appears while some counters wait for readings, and a vertical list of news cards. MainScreen
 * reads everything from the RootViewModel state and asks that model to refresh counters and
 * application data when its effect starts. Account, add-account and news taps are passed upward as
 * callbacks, each one routed through ClickHelper.instance.clickOnce. The previews render through
 * ComposableSingletonsMainScreen lambdas inside PersonalAreaTheme.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.AccountModel
import ru.vallero.personalarea.data.model.NewsModel
import ru.vallero.personalarea.presentation.privatesection.RootViewModel
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralGray
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * Draws the screen from the model's current state; a null model or null state leaves every field
 * empty, which the previews rely on.
 */
@Composable
fun MainScreen(
	model: RootViewModel?,
	onAccountClick: (String) -> Unit,
	onNewsClick: (NewsModel) -> Unit,
	onAddAccount: () -> Unit
) {
	// Every later read uses safe calls, so any missing layer (model, state, applicationDataModel,
	// clientInfo) falls back to an empty string or an empty list instead of throwing.
	val state = model?.state?.value
	
	val systemUiController = rememberSystemUiController()
	// Keyed on the controller, so the refresh calls and bar colours run on first composition and
	// again only if a different controller instance is returned.
	DisposableEffect(systemUiController) {
		// Both refresh requests go out before the bar colours are set; what they fill in reaches
		// this screen only through the model's state.
		model?.getCountersWaitingValues()
		model?.updateApplicationData()
		systemUiController.setStatusBarColor(
			color = PrimaryDarkBlue,
			darkIcons = false
		)
		systemUiController.setNavigationBarColor(
			color = Color.White,
			darkIcons = true
		)
		// Nothing is undone on dispose, so the bar colours set here remain after the screen
		// leaves.
		onDispose {}
	}
	// Enabled with an empty body, so system back presses are consumed and the screen does not
	// navigate back.
	BackHandler(true) {}
	
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(PrimaryDarkBlue)
	) {
		// The 70 dp top padding leaves a strip of the dark outer background visible above the
		// white sheet, whose top corners are rounded.
		Box(modifier = Modifier
			.padding(top = 70.dp)
			.fillMaxSize()
			.clip(shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
			.background(Color.White)
		) {
			ConstraintLayout(modifier = Modifier.fillMaxSize()) {
				// The three blocks are stacked by linking each one's top to the previous block's
				// bottom: profile, then accounts, then news.
				val (profile, accounts, news) = createRefs()
				Row(
					modifier = Modifier
						.constrainAs(profile) {
							top.linkTo(parent.top)
						}
						.padding(horizontal = Constants.defaultPaddingHorizontal),
					verticalAlignment = Alignment.CenterVertically
				) {
					Image(
						modifier = Modifier.size(60.dp),
						colorFilter = ColorFilter.tint(PrimaryDarkBlue),
						imageVector = Icons.Filled.AccountCircle,
						contentDescription = ""
					)
					// With no client info both parts become empty strings, so the text is a single
					// space rather than missing.
					Text(text = "${state?.applicationDataModel?.clientInfo?.lastName ?: ""} ${state?.applicationDataModel?.clientInfo?.firstName ?: ""}",
						modifier = Modifier.padding(start = 24.dp),
						color = NeutralBlack,
						style = MaterialTheme.typography.titleMedium,
					)
				}
				
				LazyRow(
					modifier = Modifier.constrainAs(accounts) {
						top.linkTo(profile.bottom)
					},
				) {
					// Account cards come first. With a null or empty list the row holds only the
					// add-account card.
					items(state?.applicationDataModel?.accounts ?: emptyList()) { account ->
						AccountCardView(model = account, onClick = onAccountClick)
					}
					// Added after the account items, so the add-account card is always the last
					// card in the row.
					item {
						AddAccountView(onClick = onAddAccount)
					}
				}
				
				Column(
					modifier = Modifier.constrainAs(news) {
						top.linkTo(accounts.bottom)
					},
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					// The comparison with true keeps the banner hidden when the id list is null as
					// well as when it is empty.
					AnimatedVisibility(
						visible = state?.counterWaitingDataIds?.isNotEmpty() == true,
						enter = slideInVertically(),
						exit = fadeOut(),
						content = ComposableSingletonsMainScreen.readingsDueBanner
					)
					Text(
						text = "Новости",
						modifier = Modifier
							.fillMaxWidth()
							.padding(horizontal = Constants.defaultPaddingHorizontal),
						color = NeutralBlack,
						style = MaterialTheme.typography.titleMedium,
						textAlign = TextAlign.Start
					)
					LazyColumn {
						// Each card gets its own lambda that captures its item, so a tap reports
						// the whole NewsModel upward.
						items(state?.applicationDataModel?.news ?: emptyList()) { item ->
							NewsCardView(model = item, onClick = { onNewsClick(item) })
						}
					}
				}
			}
		}
	}
}
/**
 * Shows one account as a tappable blue card whose width depends on whether it is the only account.
 */
@Composable
fun AccountCardView(
	model: AccountModel,
	onClick: (String) -> Unit,
) {
	val resources = LocalContext.current.resources
	// Dividing pixels by density turns the screen width into dp, and that dp width is then scaled
	// by the share.
	val density = resources.displayMetrics.density
	// card width in dp, taken as a share of the screen width
	val cardWidth = (resources.displayMetrics.widthPixels / density * (
		if (model.isAlone) {
			// A single account nearly fills the width. Several accounts use 0.7, so part of the
			// next card stays visible in the row. Example: 1080 px at density 2.75 is about 392.7
			// dp, giving 274 dp here, or 361 dp for a single account, since toInt truncates.
			0.92
		} else {
			0.7
		}
	)).toInt()
	
	Column(
		modifier = Modifier
			.clip(shape = RoundedCornerShape(40f))
			.background(SemanticBlue)
			.width(cardWidth.dp)
			.clickable {
				// Taps go through ClickHelper.clickOnce rather than calling onClick directly. The
				// callback receives only the account id, not the whole model.
				ClickHelper.instance.clickOnce {
					onClick(model.id)
				}
			}
			.padding(16.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Icon(
			modifier = Modifier.size(24.dp),
			imageVector = Icons.Outlined.AccountBalance,
			contentDescription = "",
			tint = Color.White
		)
		Text(text = "Лицевой счет:",
			modifier = Modifier.padding(top = 16.dp),
			color = Color.White,
			style = MaterialTheme.typography.labelMedium
		)
		// This label and the other value lines use maxLines = 1, so long values are limited to one
		// line.
		Text(text = "№ ${model.account}",
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.bodySmall,
			maxLines = 1
		)
		
		HorizontalDivider(
			modifier = Modifier.padding(vertical = 8.dp)
		)
		
		Text(text = "Адрес:",
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.labelMedium
		)
		Text(text = model.address,
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.bodySmall,
			maxLines = 1
		)
		
		Text(text = "Количество проживающих (чел.):",
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.labelMedium
		)
		Text(text = model.tenants.toString(),
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.bodySmall,
			maxLines = 1
		)
		
		Text(text = "Площадь (м2):",
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.labelMedium
		)
		Text(text = model.area.toString(),
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.bodySmall,
			maxLines = 1
		)
		
		Text(text = "Сумма долга:",
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.labelMedium
		)
		// saldo is shown as the given string with no formatting here.
		Text(text = model.saldo,
			modifier = Modifier.padding(top = 4.dp),
			color = Color.White,
			style = MaterialTheme.typography.bodyMedium,
			maxLines = 1
		)
	}
}
/**
 * Renders the fixed-size card that ends the account row and reports taps with no arguments.
 */
@Composable
fun AddAccountView(onClick: () -> Unit) {
	val resources = LocalContext.current.resources
	val density = resources.displayMetrics.density
	// card width in dp, taken as a share of the screen width
	val cardWidth = (resources.displayMetrics.widthPixels / density * 0.92).toInt()
	// A fixed height in dp is needed because the weighted spacer below has to push the label to
	// the card's bottom, and that only works inside a column with a bounded height.
	val cardHeight = 156
	
	Column(
		modifier = Modifier
			.clip(shape = RoundedCornerShape(40f))
			.background(PrimaryBlue)
			.width(cardWidth.dp)
			.height(cardHeight.dp)
			.clickable {
				ClickHelper.instance.clickOnce {
					onClick()
				}
			}
			.padding(16.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row(
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Icon(
				modifier = Modifier.size(24.dp),
				imageVector = Icons.Outlined.AccountBalance,
				contentDescription = "",
				tint = Color.White
			)
			// Takes all free width in the row, pushing the add icon to the far end and leaving the
			// bank icon at the start.
			Spacer(Modifier.weight(1f))
			Icon(
				modifier = Modifier.size(24.dp),
				imageVector = Icons.Filled.AddCircle,
				contentDescription = "",
				tint = Color.White
			)
		}
		
		Spacer(Modifier.weight(1f))
		
		Text(text = "Добавить\nлицевой счет",
			modifier = Modifier.padding(top = 16.dp),
			color = Color.White,
			style = MaterialTheme.typography.titleMedium
		)
	}
}
/**
 * Displays a news item's date and theme as a shadowed white card in a full-width box that is at
 * least 110 dp tall.
 */
@Composable
fun NewsCardView(
	model: NewsModel,
	onClick: () -> Unit,
) {
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.heightIn(min = 110.dp)
	) {
		// Modifier order matters here. The first padding is an outer margin that sits outside the
		// shadow, and the second is the inner inset. clickable comes after the background, so the
		// tap area is the card itself and excludes the margin.
		Row(modifier = Modifier
			.fillMaxWidth()
			.padding(16.dp)
			.shadow(
				elevation = 5.dp,
				shape = RoundedCornerShape(Constants.defaultCornerRadius),
			)
			.background(Color.White)
			.clickable {
				// The callback is passed straight through to clickOnce, so no wrapper lambda is
				// created.
				ClickHelper.instance.clickOnce(onClick)
			}
			.padding(16.dp),
			verticalAlignment = Alignment.Top
		) {
			Icon(
				painter = painterResource(id = R.drawable.ic_newspaper_fill),
				contentDescription = ""
			)
			Column(
				modifier = Modifier.padding(horizontal = Constants.defaultPaddingHorizontal),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Text(text = model.date,
					color = NeutralGray,
					style = MaterialTheme.typography.labelMedium
				)
				Text(text = model.theme,
					modifier = Modifier.padding(top = 8.dp),
					color = NeutralBlack,
					style = MaterialTheme.typography.bodySmall
				)
			}
		}
	}
}
/**
 * This preview and those below delegate their content to prebuilt lambdas, so any change to
 * preview data belongs in ComposableSingletonsMainScreen.
 */
@Preview(showBackground = true)
@Composable
private fun MainScreenPreview() {
	PersonalAreaTheme(content = ComposableSingletonsMainScreen.mainScreenPreviewContent)
}
@Preview(showBackground = true)
@Composable
private fun AccountCardViewPreview() {
	PersonalAreaTheme(content = ComposableSingletonsMainScreen.accountCardPreviewContent)
}
@Preview(showBackground = true)
@Composable
private fun AddAccountViewPreview() {
	PersonalAreaTheme(content = ComposableSingletonsMainScreen.addAccountPreviewContent)
}
@Preview(showBackground = true)
@Composable
private fun NewsCardViewPreview() {
	PersonalAreaTheme(content = ComposableSingletonsMainScreen.newsCardPreviewContent)
}
