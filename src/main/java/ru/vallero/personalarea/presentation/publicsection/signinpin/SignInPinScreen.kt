/*
 * Renders the PIN sign-in screen: a logo and title, a row of dots with one dot per PIN digit, and
 * a four-row keypad whose click handlers are built from the view model. After the layout, the
 * model's current state is read and acted on during composition. That state can raise a biometric
 * prompt or a dialog, shake the dots on a wrong PIN, go back to the credentials screen on logout,
 * or start PrivateSectionActivity and finish the host activity on success. The model is nullable,
 * and every call on it uses a safe call, so without a model only the static layout and the
 * one-time effects run.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.BiometricPromptHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.PrivateSectionActivity
import ru.vallero.personalarea.presentation.Screen
import ru.vallero.personalarea.presentation.components.PinPadButtonView
import ru.vallero.personalarea.presentation.components.PinPadServiceButtonView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

/**
 * Shakes the dots sideways over 800 ms: three swings of 25 either way, then a smaller swing of 15,
 * back at 0 by 750 ms and held there to the end. The values are used as dp, because the dot row's
 * x offset is dotsOffset.value.dp. Because the spec ends at 0, animating to a target of 0 leaves
 * the row where it started.
 */
private val shakeKeyframes: AnimationSpec<Float> = keyframes {
    durationMillis = 800
    0.0f at 0
    (-25.0f) at 50 with CubicBezierEasing(0.4f, 0.0f, 1f, 1f)
    25.0f at 150 with CubicBezierEasing(0.4f, 0.0f, 1f, 1f)
    (-25.0f) at 250 with CubicBezierEasing(0.4f, 0.0f, 1f, 1f)
    25.0f at 350 with CubicBezierEasing(0.4f, 0.0f, 1f, 1f)
    (-25.0f) at 450 with CubicBezierEasing(0.4f, 0.0f, 1f, 1f)
    15.0f at 550 with CubicBezierEasing(0.4f, 0.0f, 1f, 1f)
    (-15.0f) at 650 with CubicBezierEasing(0.4f, 0.0f, 1f, 1f)
    0.0f at 750
}

/**
 * The model defaults to null so the preview can call this without a view model.
 */
@Composable
fun SignInPinScreen(navController: NavController, model: SignInPinViewModel? = null) {
    // Null when there is no model, in which case the whole state block at the end of this function
    // is skipped.
    val viewState = model?.state?.value
    val coroutineScope = rememberCoroutineScope()
    // The host View is passed to animateDots for the reject haptic on a wrong PIN.
    val view = LocalView.current
    val context = LocalContext.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val viewHaptic = LocalHapticFeedback.current
    // The width minus 36 dp is split in three with integer division before scaling by 0.8. For
    // example, 360 dp gives (360 - 36) / 3 = 108, then 86.4 dp per key, and the 12 dp padding sits
    // inside that size. Three keys take about 259 dp, centred in each row.
    val buttonViewSize = (screenWidthDp - 12 * 3) / 3 * 0.8
    // Remembered so the shake offset survives recomposition; it starts at 0 and feeds the dot
    // row's x offset.
    val dotsOffset = remember {
        Animatable(0f)
    }
    // Keyed on the context, so it runs once for each context, not on every recomposition. If
    // biometric entry is switched on but the helper reports the key as no longer valid, the switch
    // is turned off first and the model is asked to show an alert.
    LaunchedEffect(context) {
        if (SakhaApplication.isBiometricIsAvailable && SakhaApplication.enterUsingBiometric && !BiometricPromptHelper.isKeyValid()) {
            SakhaApplication.enterUsingBiometric = false
            model?.showAlertBiometricWasChanged()
        }
    }
    val systemUiController = rememberSystemUiController()

    // The white status bar with dark icons matches the screen's white background. On dispose the
    // state is reset and the dark status bar is put back.
    DisposableEffect(context) {
        systemUiController.setStatusBarColor(Color.White, darkIcons = true)
        // A DisposableEffect block has to end with a DisposableEffectResult, so this call must
        // stay the last expression.
        SignInPinDisposeEffect(model, systemUiController)
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The logo, the dots and the keypad are linked top to bottom in that order, and each is
        // centred horizontally in the parent.
        val (logo, dots, pad) = createRefs()
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.constrainAs(logo) {
                top.linkTo(parent.top, 32.dp)
                bottom.linkTo(dots.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }) {
            Column(modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = null)
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = stringResource(id = R.string.title_sign_in_app_title),
                    style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
            }
        }
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.constrainAs(dots) {
                top.linkTo(logo.bottom)
                bottom.linkTo(pad.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = dotsOffset.value.dp, y = (0).dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                // one dot per PIN digit
                (1..Constants.pinCodeLength).forEach {
                    // The spacer goes only between dots, not before the first one. With four
                    // digits that gives three 16 dp gaps and a row 112 dp wide.
                    if (1 != it) {
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    // The draw lambda comes from PinDotDraw, given the model and the 1-based index
                    // of this dot.
                    Canvas(
                        modifier = Modifier
                            .size(16.dp),
                        onDraw = PinDotDraw(model, it))
                }
            }
        }
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.constrainAs(pad) {
                top.linkTo(dots.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The digit keys all share the same size and padding, and each one's click handler
                // is built by its own factory from the model.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    PinPadButtonView(title = "1",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit1Press(model))
                    PinPadButtonView(title = "2",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit2Press(model))
                    PinPadButtonView(title = "3",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit3Press(model))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    PinPadButtonView(title = "4",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit4Press(model))
                    PinPadButtonView(title = "5",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit5Press(model))
                    PinPadButtonView(title = "6",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit6Press(model))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    PinPadButtonView(title = "7",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit7Press(model))
                    PinPadButtonView(title = "8",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit8Press(model))
                    PinPadButtonView(title = "9",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit9Press(model))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                ) {

                    // A service key uses clickable with no indication, so a press shows no ripple.
                    // Its handler also receives the haptic feedback object.
                    PinPadServiceButtonView(
                        title = "Выход",

                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp)
                            .clickable(
                                interactionSource = remember {
                                    // Remembered so the same interaction source is kept across
                                    // recompositions.
                                    MutableInteractionSource()
                                },
                                indication = null, onClick = LeftServicePress(viewHaptic, model))
                    )
                    PinPadButtonView(title = "0",
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp),
                        onClick = Digit0Press(model))

                    // The icon and the backspace mode both come from the model, so this key can
                    // change role. Without a model it is never in backspace mode, and a press
                    // only gives the haptic.
                    PinPadServiceButtonView(
                        imageVector = model?.rightButtonIcon(),
                        isBackSpaceButton = model?.isBackSpaceButton() ?: false,
                        modifier = Modifier
                            .size(buttonViewSize.dp)
                            .padding(12.dp)
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null, onClick = RightServicePress(viewHaptic, model))
                    )
                }
            }

        }
    }
    // This block runs during composition, so each flag acts whenever a composition sees it set.
    // The model reset calls sit next to each action.
    viewState?.let { state ->
        if (state.isBiometricVisible) {
            // The biometric state is reset before the prompt is built. If the context is not a
            // FragmentActivity, no prompt appears, but the state is still reset.
            model?.resetBiometricState()
            (context as? FragmentActivity)?.let { activity ->
                BiometricPromptHelper.showBiometricPrompt(activity =activity,
                    title= stringResource(R.string.alert_header_biometric_enter),
                    subtitle = stringResource(id = R.string.alert_message_biometric_enter),
                    cancel =  stringResource(id = R.string.button_title_cancel),
                    errorText = stringResource(R.string.alert_message_fail_biometric_enter),
                    onSuccess = {
                        model?.biometricAuthCorrect()
                    })
            }
        }
        // Confirm and dismiss on the dialog are passed back to the model.
        state.alertVM?.let {
            PresentDialog(it, {
                model?.onDialogConfirm()
            }, {
                model?.onDialogDismiss()
            })
        }

        // The shake runs in a coroutine, so resetPin is called at once, not after the animation
        // ends.
        if (state.isPinWrong) {
            animateDots(dotsOffset, coroutineScope, view)
            model?.resetPin()
        }

        if (state.logout) {
            model?.resetState()
            // popUpTo(0) pops the back stack entries before the credentials screen is pushed.
            navController.navigate(Screen.SignInCredentialsScreen.route) {
                popUpTo(0)
            }
        }
        // The need-logout flag is reset before the private section starts. The activity is
        // finished so that Back cannot return to the PIN screen.
        if (state.isPinCorrect) {
            model?.resetState()
            SakhaApplication.resetNeedLogout()
            (context as? FragmentActivity)?.let { activity ->

                activity.startActivity(PrivateSectionActivity.newIntent(activity))
                activity.finish()
            }

        }
        // Takes the same path as a correct PIN: reset the state, reset the logout flag, start the
        // private section and finish this activity.
        if (state.goToMain) {
            model?.resetState()
            SakhaApplication.resetNeedLogout()
            (context as? FragmentActivity)?.let { activity ->
                activity.startActivity(PrivateSectionActivity.newIntent(activity))
                activity.finish()
            }

        }
    }

}

/**
 * Starts the shake in the caller's coroutine scope and gives the haptic at once, without waiting
 * for the animation. Calling animateTo again while a shake is running cancels the running one and
 * starts over from the current offset.
 */
private fun animateDots(
    dotsOffset: Animatable<Float, AnimationVector1D>,
    coroutineScope: CoroutineScope,
    view: View? = null,
) {
    coroutineScope.launch {
        dotsOffset.animateTo(0f, shakeKeyframes)
    }
    view?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            it.performHapticFeedback(HapticFeedbackConstants.REJECT)
        } else {
            // REJECT is not available before R
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}

/**
 * The preview passes no model, so viewState is null and the right key is never in backspace mode.
 */
@Preview("Default")
@Composable
fun SignInPinScreenPreview() {
    PersonalAreaTheme {
        SignInPinScreen(rememberNavController())
    }
}
