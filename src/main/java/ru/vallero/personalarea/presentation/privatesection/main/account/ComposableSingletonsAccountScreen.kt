/*
 * Keeps ready-made Compose content blocks for the account screen as one shared set of values that
 * callers pass into list items, button rows and animated sections. The blocks are an
 * empty-counters placeholder, button labels, tab-underline bars, a list spacer and two preview
 * renders fed with mock JSON. Each value is built once, when the object is first used, so every
 * use gets the same instance. None of
 * the blocks holds state or depends on the order of calls; they only emit layout when invoked in
 * the matching scope.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

import com.google.gson.Gson

import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.Mock
import ru.vallero.personalarea.data.dto.AccountInfoDto
import ru.vallero.personalarea.data.dto.CountersListDto
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

internal object ComposableSingletonsAccountScreen {
    /**
     * Shown as a lazy-list item, with the text "Приборы учета\nне найдены", when there are no
     * counters to list; it has LazyItemScope as its receiver, so it only fits a lazy list item
     * slot.
     */
    internal val noCountersItem: @Composable LazyItemScope.() -> Unit =
            @Composable
            fun LazyItemScope.() {
                // fillMaxSize together with Arrangement.Top and CenterHorizontally pins the icon
                // and text to the top centre of the item, with 16dp of space above and below.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The empty contentDescription gives accessibility services no label to read,
                    // and the light-gray tint recolours the drawable whatever its own colours are.
                    Image(
                        painter = painterResource(id = R.drawable.ic_counter),
                        contentDescription = "",
                        modifier = Modifier.size(64.dp),
                        colorFilter = ColorFilter.tint(NeutralLightGray)
                    )
                    // The embedded \n forces a two-line message, and TextAlign.Center centres both
                    // lines under the icon.
                    Text(
                        text = "Приборы учета\nне найдены",
                        modifier = Modifier.padding(top = 16.dp),
                        color = NeutralBlack,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
    /**
     * Label body for a RowScope slot, the receiver type Material buttons give their content, so it
     * is passed as button content.
     */
    internal val payButtonLabel: @Composable RowScope.() -> Unit =
            @Composable
            fun RowScope.() {
                Text(
                    text = "Оплатить",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
    /**
     * Same shape as the label above, but the colour comes from the theme's NeutralWhite instead of
     * Color.White.
     */
    internal val sendEpdButtonLabel: @Composable RowScope.() -> Unit =
            @Composable
            fun RowScope.() {
                Text(
                    text = "Отправить ЕПД на Email",
                    color = NeutralWhite,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
    /**
     * Draws a 50dp by 3dp bar in PrimaryDarkBlue inside an AnimatedVisibility scope, so the bar
     * appears and disappears with that visibility's animation.
     */
    internal val paymentsTabUnderline: @Composable AnimatedVisibilityScope.() -> Unit =
            @Composable
            fun AnimatedVisibilityScope.() {
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .height(3.dp)
                        .clip(RectangleShape)
                        .background(PrimaryDarkBlue)
                        .padding(top = 10.dp)
                )
            }
    /**
     * Identical in output to paymentsTabUnderline; it is kept as a separate instance.
     */
    internal val accrualsTabUnderline: @Composable AnimatedVisibilityScope.() -> Unit =
            @Composable
            fun AnimatedVisibilityScope.() {
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .height(3.dp)
                        .clip(RectangleShape)
                        .background(PrimaryDarkBlue)
                        .padding(top = 10.dp)
                )
            }
    /**
     * Adds a fixed 16dp gap as a lazy-list item, for use between or after other list items.
     */
    internal val listSpacer: @Composable LazyItemScope.() -> Unit =
            @Composable
            fun LazyItemScope.() {
                Spacer(modifier = Modifier.height(16.dp))
            }
    /**
     * White, centred label for a button row, in the same bodyLarge style as the other button
     * labels.
     */
    internal val moreInfoButtonLabel: @Composable RowScope.() -> Unit =
            @Composable
            fun RowScope.() {
                Text(
                    text = "Больше информации",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
    /**
     * Another button-row label, built the same way as moreInfoButtonLabel with different text.
     */
    internal val submitReadingButtonLabel: @Composable RowScope.() -> Unit =
            @Composable
            fun RowScope.() {
                Text(
                    text = "Передать показания",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
    /**
     * Takes no receiver, so it renders the whole AccountScreen as a standalone preview instead of
     * filling a slot.
     */
    internal val accountScreenPreviewContent: @Composable () -> Unit =
            @Composable
            fun () {
                // Builds the account model by parsing the JSON string from Mock.accountInfo() with
                // Gson and then calling its getModel().
                val accountInfoDto =
                    Gson().fromJson(Mock.accountInfo(), AccountInfoDto::class.java)
                val counterListDto = Gson().fromJson(Mock.counters(), CountersListDto::class.java)
                // The view models and the account id are passed as null and the callbacks do
                // nothing, so the screen draws its data without a real host; if the mock has no
                // counters list, the ?: falls back to an empty list.
                AccountScreen(
                    navController = rememberNavController(),
                    rootViewModel = null,
                    viewModel = null,
                    accountInfoModel = accountInfoDto.getModel(),
                    accountId = null,
                    counters = counterListDto.counters?.map { it.getModel() } ?: emptyList(),
                    onShowCounterInfo = {},
                    onShowAdditionalInfo = { _, _ -> }
                )
            }
    /**
     * Standalone render of a single counter card, built from mock data.
     */
    internal val counterViewPreviewContent: @Composable () -> Unit =
            @Composable
            fun () {
                // Parses one CounterDto from the JSON returned by Mock.counter(), not a whole
                // list.
                val counterDto =
                    Gson().fromJson(Mock.counter(), CountersListDto.CounterDto::class.java)
                // isWaitingValue = true renders the card with its warning row, and the empty
                // onClick means a tap does nothing here.
                CounterView(model = counterDto.getModel(), isWaitingValue = true, onClick = {})
            }
}
