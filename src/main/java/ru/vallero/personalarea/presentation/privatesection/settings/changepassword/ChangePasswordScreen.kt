/*
 * Draws the change-password screen from a nullable view model's state: a top bar with a back
 * arrow, the form content below it, and a loading indicator and a dialog when the state asks for
 * them. A validation success event from the view model triggers the actual password change, so
 * submitting happens only after validation passes. When the state sets popBack, the screen resets
 * the view model and navigates up.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite

@ExperimentalFoundationApi
@Composable
fun ChangePasswordScreen(navController: NavController, viewModel: ChangePasswordViewModel?) {

    // A null view model leaves uiState null, so every state check below takes its empty branch: no
    // loader, no dialog, no navigation.
    val uiState = viewModel?.state?.value

    val localFocusManager = LocalFocusManager.current

    val context = LocalContext.current
    // Keyed on context, so collection starts when the screen enters composition and is cancelled
    // when it leaves; only Success events lead to changePassword.
    LaunchedEffect(key1 = context) {
        viewModel?.validationEvents?.collect { event ->
            when (event) {
                is ChangePasswordViewModel.ValidationEvent.Success -> {
                    viewModel.changePassword()
                }
            }
        }
    }

    val systemUiController = rememberSystemUiController()
    // Sets a white status bar with dark icons when the controller is first remembered; onDispose
    // does nothing on leaving.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = NeutralWhite,
            darkIcons = true
        )
        onDispose {}
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(NeutralWhite)
    ) {
        val (topBar, content, footer) = createRefs()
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
            header = "Сменить пароль",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {},
        )
        // Providing null turns off the overscroll effect for scrollable content inside the form.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            ChangePasswordContent(
                scope = this,
                body = content,
                topBar = topBar,
                footer = footer,
                state = uiState,
                focusManager = localFocusManager,
                viewModel = viewModel
            )()
        }
    }

    // Drawn after the ConstraintLayout, so the loader sits above the form.
    if (uiState?.isLoading == true) {
        LoadingProgressView()
    }
    // Both confirm and dismiss are handed back to the view model, which owns alertVM.
    uiState?.alertVM?.let {
        PresentDialog(
            viewModel = it,
            onConfirm = { viewModel?.onDialogConfirm() }
        ) {
            viewModel?.onDialogDismiss()
        }
    }

    // Runs during composition, so it repeats on each recomposition while popBack stays true;
    // resetState is called before navigateUp.
    if (uiState?.popBack == true) {
        viewModel?.resetState()
        navController.navigateUp()
    }
}

@ExperimentalFoundationApi
@Composable
@Preview
fun ChangePasswordScreenPreview() {
    PersonalAreaTheme {
        ChangePasswordScreen(rememberNavController(), null)
    }
}
