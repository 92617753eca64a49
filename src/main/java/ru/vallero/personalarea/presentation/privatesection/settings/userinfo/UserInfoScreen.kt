/*
 * Shows a white screen with a 56 dp top bar and, beneath it, a scrolling list of five fixed items.
 * The top bar's back icon calls navigateUp on the given NavController. The status bar is set to
 * white with dark icons when the screen first composes. ConstraintLayout pins the list under the
 * bar, and the preview renders prebuilt content inside PersonalAreaTheme.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.userinfo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite

/**
 * The opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UserInfoScreen(navController: NavController) {

    val systemUiController = rememberSystemUiController()

    // The effect is keyed on the controller, so the status bar colour is set on first composition
    // and again only if a different controller instance is remembered. Dark icons keep the status
    // bar readable against the white background.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            NeutralWhite,
            darkIcons = true
        )
        // The effect body must end with onDispose; nothing is restored when the screen leaves.
        onDispose {}
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(NeutralWhite)
    ) {
        val (header, body) = createRefs()

        TopAppBarView(
            modifier = Modifier
                .constrainAs(header) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                }
                .fillMaxWidth()
                .height(56.dp)
                .background(NeutralWhite),
            header = "\u041b\u0438\u0447\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {}
        )

        // Providing null as the overscroll configuration turns off the overscroll effect for the
        // list.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            LazyColumn(
                modifier = Modifier
                    .constrainAs(body) {
                        top.linkTo(header.bottom)
                        bottom.linkTo(parent.bottom)
                        // fillToConstraints gives the list exactly the height between the header's
                        // bottom and the parent's bottom. The list then scrolls inside that space
                        // instead of running under the 56 dp bar.
                        height = Dimension.fillToConstraints
                        width = Dimension.matchParent
                    }
                    .padding(horizontal = Constants.defaultPaddingHorizontal),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items appear in this order, each rendered by a lambda held in
                // ComposableSingletonsUserInfoScreen, spaced 8 dp apart.
                item(content = ComposableSingletonsUserInfoScreen.lastNameField)
                item(content = ComposableSingletonsUserInfoScreen.firstNameField)
                item(content = ComposableSingletonsUserInfoScreen.secondNameField)
                item(content = ComposableSingletonsUserInfoScreen.phoneField)
                item(content = ComposableSingletonsUserInfoScreen.emailField)
            }
        }

    }

}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun UserInfoScreenPreview(){
    // The preview content comes from the same holder object, not from a call to UserInfoScreen.
    PersonalAreaTheme(content = ComposableSingletonsUserInfoScreen.userInfoScreenPreview)
}
