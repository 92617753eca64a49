/*
 * Shows one news item on a full-screen white page, with a fixed-height top bar holding the item's
 * theme and a text body beneath it. The system back gesture and the top bar's back icon both call
 * navigateUp, so they always behave the same. A null model still renders, with the fallback title
 * "Новости" and an empty body.
 */
package ru.vallero.personalarea.presentation.privatesection.main.news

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
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.NewsModel
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite

@Composable
fun NewsScreen(navController: NavController, model: NewsModel?) {
    // Always enabled, so system back is routed through navigateUp and never falls through to the
    // activity's default handling.
    BackHandler(enabled = true) {
        navController.navigateUp()
    }
    val systemUiController = rememberSystemUiController()
    // Keyed on the controller, so the status bar colour is set once per controller instance rather
    // than on every recomposition; the empty onDispose restores nothing, so later screens must set
    // their own colour.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(color = NeutralWhite ,darkIcons = true)
        onDispose {}
    }
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(NeutralWhite)) {
        // Exactly two references are created, one for the top bar and one for the body, which
        // anchors to the bar's bottom edge.
        val (topBar, body) = createRefs()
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
                .background(NeutralWhite), header = model?.theme ?: "Новости", leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = { navController.navigateUp() },
            onRightClick = { })
        // An empty-string fallback keeps Text from ever receiving null when no model is given.
        val text = model?.body ?: ""
        Box(
            modifier = Modifier
                .constrainAs(body) {
                    top.linkTo(topBar.bottom)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.matchParent
                    // fillToConstraints sizes the body to the space between the top bar and the
                    // parent's bottom, and the padding added after constrainAs insets the text
                    // within that space.
                    height = Dimension.fillToConstraints
                }
                .padding(top = 24.dp)
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Start
            )
        }
    }
}

@Preview
@Composable
private fun NewsScreenPreview() {
    PersonalAreaTheme {
        // Passes a null model to show the fallback title and empty body, with a preview-only nav
        // controller that has no destinations.
        NewsScreen(navController = rememberNavController(), model = null)
    }
}
