/*
 * Holds ready-made composable lambdas for the settings screens as fields of one object, so each is
 * created once and shared. Three are thin dark-blue bars for animated-visibility content, one is
 * an empty-state block for a lazy list item, and one is a white "Удалить" label for row content.
 * The rest render settings views with fixed inputs: fresh nav controllers, null arguments and
 * empty callbacks. Two of them first parse mock JSON with Gson into DTOs and map those to models
 * before passing them on.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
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
import ru.vallero.personalarea.data.dto.AccountsListDto
import ru.vallero.personalarea.data.enums.InfoServiceType
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralLightGray
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

object ComposableSingletonsSettingsScreen {

    /**
     * Widest of three indicator bars, 60 by 3 dp. Its AnimatedVisibilityScope receiver means it
     * can only run as content of an AnimatedVisibility block.
     */
    internal val settingsTabIndicator: @Composable AnimatedVisibilityScope.() -> Unit =
        { Box(
            Modifier
                .width(60.dp)
                .height(3.dp)
                .clip(RectangleShape)
                .background(PrimaryDarkBlue)
                .padding(top = 10.dp)
        ) }

    /**
     * Same bar as settingsTabIndicator at half the width, 30 dp.
     */
    internal val profileTabIndicator: @Composable AnimatedVisibilityScope.() -> Unit =
        { Box(
            Modifier
                .width(30.dp)
                .height(3.dp)
                .clip(RectangleShape)
                .background(PrimaryDarkBlue)
                .padding(top = 10.dp)
        ) }

    /**
     * Narrowest bar at 20 dp. The three bars differ only in width.
     */
    internal val infoTabIndicator: @Composable AnimatedVisibilityScope.() -> Unit =
        { Box(
            Modifier
                .width(20.dp)
                .height(3.dp)
                .clip(RectangleShape)
                .background(PrimaryDarkBlue)
                .padding(top = 10.dp)
        ) }

    /**
     * The LazyItemScope receiver lets this be emitted as a lazy list item. The column fills the
     * item and centres its children horizontally.
     */
    internal val noAccountsItem: @Composable LazyItemScope.() -> Unit =
        {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Account icon, 100 dp square, pushed 60 dp down and tinted light gray. The empty
                // content description gives it no spoken label.
                Image(
                    painter = painterResource(id = R.drawable.ic_account),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 60.dp)
                        .size(100.dp),
                    colorFilter = ColorFilter.tint(NeutralLightGray)
                )
                // The explicit newline splits the message across two lines, and centre alignment
                // keeps both lines centred under the icon.
                Text(
                    text = "У вас ещё нет\nлицевых счетов",
                    modifier = Modifier
                        .padding(top = 48.dp),
                    color = NeutralBlack,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

    /**
     * White label for a RowScope slot, so it lays out inside whatever row-based container invokes
     * it.
     */
    internal val deleteButtonLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Удалить",
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }

    /**
     * Renders the settings screen with a new nav controller, null for the second argument and a
     * callback that does nothing.
     */
    internal val settingsScreenPreview: @Composable () -> Unit =
        {
            SettingsScreen(
                rememberNavController(),
                null,
                {}
            )
        }

    /**
     * Same pattern for the profile section: a fresh nav controller and null.
     */
    internal val profileSectionPreview: @Composable () -> Unit =
        {
            ProfileSectionView(rememberNavController(), null)
        }

    /**
     * Each account's flag is true only when the list has exactly one entry. With two accounts,
     * both get false. If accounts is null, orEmpty hands the section an empty list.
     */
    internal val settingsSectionPreview: @Composable () -> Unit =
        {
            val gson = Gson()
            val dto = gson.fromJson(Mock.accountsList(), AccountsListDto::class.java)
            val models = dto.accounts
                ?.map { it.toModel(dto.accounts.size == 1) }
                .orEmpty()

            SettingsSectionView(
                accounts = models,
                onClick = {}
            )
        }

    /**
     * A single account is parsed directly as AccountDto, and isSingleAccount is fixed to false
     * whatever the mock holds.
     */
    internal val deleteAccountPreview: @Composable () -> Unit =
        {
            val gson = Gson()
            val dto = gson.fromJson(
                Mock.account(),
                AccountsListDto.AccountDto::class.java
            )
            val model = dto.toModel(isAlone = false)
            DeleteAccountView(
                model = model,
                onClick = {}
            )
        }

    /**
     * The four service types are passed in this order, and the view receives them as listed.
     */
    internal val servicesPreview: @Composable () -> Unit =
        {
            ServicesView(
                services = listOf(
                    InfoServiceType.HELP,
                    InfoServiceType.FEEDBACK,
                    InfoServiceType.ABOUT,
                    InfoServiceType.SOCIAL_NETWORKS
                ),
                navController = rememberNavController()
            )
        }

    /**
     * A single HELP item whose click does nothing.
     */
    internal val serviceItemPreview: @Composable () -> Unit =
        {
            ServiceItemView(
                type = InfoServiceType.HELP,
                onClick = {}
            )
        }

}
