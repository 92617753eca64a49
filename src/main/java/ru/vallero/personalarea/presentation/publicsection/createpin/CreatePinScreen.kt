/*
 * Shows a screen where the user sets a PIN in two steps, entering it and then repeating it, using
 * a custom numeric keypad. Digit buttons pass their clicks to the nullable view model. The model's
 * isRepeatingCode flag picks which step AnimatedContent shows. After laying out the screen, the
 * composable reads a snapshot of the model's state and reacts to it: it shakes the dots with a
 * haptic buzz on a mismatch, shows a loading overlay or a dialog, or moves on to
 * PrivateSectionActivity. One Animatable, remembered here, is shared by both steps' dot rows and
 * driven only by animateDots.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.PrivateSectionActivity
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PinPadButtonView
import ru.vallero.personalarea.presentation.components.PinPadServiceButtonView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

/**
 * Horizontal offset in dp for the dot row over 350 ms, swinging left and right with shrinking
 * amplitude (24, 14, 10, 5) and moving linearly between keyframes, so a wrong repeat reads as a
 * head-shake.
 */
private val shakeKeyframes: AnimationSpec<Float> = keyframes {
    durationMillis = 350
    0f at 0
    -24f at 50 with LinearEasing
    14f at 100 with LinearEasing
    -14f at 150 with LinearEasing
    10f at 200 with LinearEasing
    -10f at 250 with LinearEasing
    5f at 300 with LinearEasing
    -5f at 350 with LinearEasing
}

/**
 * The model is nullable and every use of it is a safe call. With null, as in a preview, the keypad
 * and dots still draw, but clicks reach no model and the function returns at the state check.
 */
@Composable
fun CreatePinScreen(model: CreatePinViewModel? = null) {

    // Read once per composition; every check at the end of the function uses this snapshot.
    val state = model?.state?.value
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    // Integer division happens before the 0.8 factor: a 360 dp wide screen gives 120 × 0.8 = 96.0
    // dp per button, and 412 dp gives 137 × 0.8 = 109.6 dp. The 12 dp padding then leaves 72 dp
    // and 85.6 dp of visible button.
    val buttonSize = (configuration.screenWidthDp / 3) * 0.8

    // Remembered with no keys, so the same Animatable survives recompositions and both
    // AnimatedContent children read the one offset that animateDots moves.
    val offset = remember() {
        Animatable(initialValue = 0f)
    }

    // Always enabled with an empty body, so the system back press is taken here and does nothing
    // while this screen is shown.
    BackHandler(true) {

    }

    val systemUiController = rememberSystemUiController()

    // The status bar is set to white with dark icons to match the white background. It is keyed on
    // context, so it is applied again only when the context changes; on dispose the dark status bar
    // is put back.
    DisposableEffect(context) {
        systemUiController.setStatusBarColor(
            color = Color.White,
            darkIcons = true
        )
        CreatePinDisposeEffect(model, systemUiController)
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {

        val (pinView, controlsPanel) = createRefs()

        Box(
            modifier = Modifier.constrainAs(pinView) {
                top.linkTo(parent.top)
                // The pin area's bottom is tied to the top of the controls panel and its height
                // fills its constraints. The panel keeps the height of its keypad, and the pin
                // area takes the rest of the screen above it.
                bottom.linkTo(controlsPanel.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            },
            contentAlignment = Alignment.Center
        ) {
            // True during first entry and false while repeating. The value reaches PinContent as
            // isFirstCode, which picks the title and the dot drawer.
            AnimatedContent(
                targetState = !(model?.isRepeatingCode ?: false),
                transitionSpec = {
                    // Slide direction follows whether the code is being entered or repeated
                    val direction = if (model?.isRepeatingCode == true) 1 else -1
                    slideInHorizontally { width -> direction * width } togetherWith
                        slideOutHorizontally { width -> -direction * width }
                },
                label = "this is animation"
            ) {
                // When isRepeatingCode turns true, the direction is 1: the repeat step slides in
                // from the right while the first step leaves to the left. Going back reverses both
                // slides.
                PinContent(model, offset, it)
            }
        }

        Box(
            modifier = Modifier.constrainAs(controlsPanel) {
                top.linkTo(pinView.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each digit's click handler comes from its own AddDigitNAction call with the
                    // model, made again on every composition.
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "1",
                        onClick = AddDigit1Action(model)
                    )
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "2",
                        onClick = AddDigit2Action(model)
                    )
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "3",
                        onClick = AddDigit3Action(model)
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "4",
                        onClick = AddDigit4Action(model)
                    )
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "5",
                        onClick = AddDigit5Action(model)
                    )
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "6",
                        onClick = AddDigit6Action(model)
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "7",
                        onClick = AddDigit7Action(model)
                    )
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "8",
                        onClick = AddDigit8Action(model)
                    )
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "9",
                        onClick = AddDigit9Action(model)
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Drawn fully transparent, like the fingerprint button on the right, so the
                    // last row keeps three equal cells and 0 stays centred under 8.
                    PinPadServiceButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp)
                            .alpha(0f),
                        title = "Выход"
                    )
                    PinPadButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp),
                        title = "0",
                        onClick = AddDigit0Action(model)
                    )
                    PinPadServiceButtonView(
                        modifier = Modifier
                            .size(buttonSize.dp)
                            .padding(12.dp)
                            .alpha(0f),
                        icon = R.drawable.ic_fingerprint
                    )
                }
            }
        }
    }

    // Null only when there is no model or the model exposes no state value; then no feedback,
    // dialog or navigation happens.
    if (state == null) return

    // Starts the shake and the haptic in this composition pass, then calls resetState on the
    // model.
    if (state.isNotMatch) {
        animateDots(offset, scope, view)
        model?.resetState()
    }

    // Shown in addition to the keypad, not instead of it.
    if (state.isLoading) {
        LoadingProgressView()
    }

    // The first lambda goes to the model's confirm handler and the trailing one to its dismiss
    // handler; the dialog stays while alertVM is non-null.
    state.alertVM?.let { alertVM ->
        PresentDialog(alertVM, {
            model?.onDialogConfirm()
        }) {
            model?.onDialogDismiss()
        }
    }

    // Order: the model state is reset and the application's need-logout flag is cleared before the
    // private section is started. Finishing this activity takes the PIN screen off the back stack.
    // If the context is not a FragmentActivity, the safe cast gives null and no navigation
    // happens, though both resets have already run.
    if (state.goHome) {
        model?.resetState()
        SakhaApplication.resetNeedLogout()
        (context as? FragmentActivity)?.let {
            it.startActivity(PrivateSectionActivity.newIntent(it))
            it.finish()
        }
    }
}

private fun animateDots(
    offset: Animatable<Float, AnimationVector1D>,
    coroutineScope: CoroutineScope,
    view: View? = null
) {
    // Runs in the screen's remembered scope, so the shake is cancelled if the screen leaves
    // composition. The haptic below fires at once and does not wait for the animation.
    coroutineScope.launch {
        offset.animateTo(
            targetValue = 0f,
            animationSpec = shakeKeyframes
        )
    }
    view?.let {
        // HapticFeedbackConstants.REJECT exists only from API 30 (R), so older devices fall back
        // to LONG_PRESS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            it.performHapticFeedback(HapticFeedbackConstants.REJECT)
        } else {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}

/**
 * Title and dots of one entry step; the dots take their colours from the model and move with the
 * shared shake offset.
 */
@Composable
private fun PinContent(
    model: CreatePinViewModel?,
    offset: Animatable<Float, AnimationVector1D>,
    isFirstCode: Boolean
) {
    // Both steps show the same layout; only the title text and the dot drawer differ with
    // isFirstCode.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = if (isFirstCode) "Придумайте код доступа" else "Повторите код доступа",
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Reading offset.value here makes the row recompose on every animation frame. The value
        // counts as dp, so −24 moves the dots 24 dp left.
        Row(modifier = Modifier.offset(x = offset.value.dp)) {
            (1..Constants.pinCodeLength).forEach {
                // A gap goes only between dots, so n dots need n − 1 gaps: a length of 4 gives 4 ×
                // 16 + 3 × 16 = 112 dp of row width.
                if (it != 1) {
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // The dot index is 1-based and is passed to the drawer for the current step, which
                // takes each dot's colour from the model.
                Canvas(
                    modifier = Modifier.size(16.dp),
                    onDraw = if (isFirstCode) CreatePinDotFirstDraw(model, it) else CreatePinDotSecondDraw(model, it)
                )
            }
        }
    }
}

@Composable
@Preview
fun CreatePinScreenPreview() {
    // Wraps the preview content in the app theme so that MaterialTheme typography resolves as it
    // does at runtime.
    PersonalAreaTheme(content = ComposableSingletonsCreatePinScreen.preview)
}
