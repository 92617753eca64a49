/*
 * Renders a full-screen about page with a back-arrow top bar and the app version centered below
 * it. The system back gesture and the bar's navigation icon both pop the navigation stack with
 * navigateUp. When the screen enters composition, the status bar is set to the page's white color
 * with dark icons. A constraint layout pins the bar to the top and stretches the content box from
 * the bar's bottom edge to the bottom of the screen.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.aboutapp

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

@Composable
fun AboutAppScreen(navController: NavController) {
    // Because this handler is enabled while the screen is composed, a back press takes the same
    // navigateUp path as the toolbar arrow.
    BackHandler(enabled = true) {
        navController.navigateUp()
    }
    val systemUiController = rememberSystemUiController()
    // The effect is keyed on the controller, so the color is applied once per controller instance;
    // dark icons stay readable on the white page.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = NeutralWhite, darkIcons = true)
        onDispose {
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(NeutralWhite)
    ) {
        // These two references let the content box be linked to the bar's bottom edge.
        val (topBar, content) = createRefs()
        TopAppBarView(
            modifier = Modifier
                .constrainAs(topBar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    width = Dimension.matchParent
                }
                .fillMaxWidth()
                .height(56.dp)
                .background(NeutralWhite),
            header = "О приложении",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {
            }
        )
        // Content fills the space below the top bar, version text centered
        Box(
            modifier = Modifier
                .constrainAs(content) {
                    top.linkTo(topBar.bottom)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.matchParent
                    // fillToConstraints sets the box's height to the gap between the bar and the
                    // parent's bottom, so a screen 800dp tall leaves 744dp under the 56dp bar, and
                    // the text is centered in that space.
                    height = Dimension.fillToConstraints
                }
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            contentAlignment = Alignment.Center
        ) {
            // The newline puts the label and the version number on two separate centered lines.
            Text(
                text = "Версия приложения\n"+"1.0.0.19",
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun AboutAppScreenPreview() {
    PersonalAreaTheme {
    }
}
