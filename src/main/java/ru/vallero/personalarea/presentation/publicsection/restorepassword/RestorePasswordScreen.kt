/*
 * Renders a password-restore form with one masked phone field and a submit button, driven by an
 * optional RestorePasswordViewModel. Edits and the submit tap reach the model as
 * RestorePasswordFormEvent values. When the model's validationEvents flow emits Success, the
 * screen calls restorePassword. The model's state then drives the field text, the error text, the
 * loading overlay, any dialog and the closing of the screen. On entry the status bar turns white;
 * on leaving, the model state is reset and the dark status bar comes back.
 */
package ru.vallero.personalarea.presentation.publicsection.restorepassword

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.MaskVisualTransformation
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RestorePasswordScreen(
   model: RestorePasswordViewModel?,
   onClose: () -> Unit
) {
   // Null when the model is null, as in the preview; each use below then falls back to an empty
   // field, no error and no overlays.
   val state = model?.state?.value
   val focusManager: FocusManager = LocalFocusManager.current
   val context = LocalContext.current
   // Back always closes, unlike the close icon, which checks the model first. Focus is cleared
   // first, then onClose is posted 300 ms later on the main looper, so the clear runs before the
   // screen is closed.
   BackHandler(enabled = true) {
      focusManager.clearFocus()
      Handler(Looper.getMainLooper()).postDelayed(
         {
            onClose()
         },
         300L
      )
   }
   // Keyed on context, so collection starts once per context and is cancelled when the screen
   // leaves composition. Only Success is handled, so restorePassword runs only after the model has
   // accepted a Submit.
   LaunchedEffect(key1 = context) {
      model?.validationEvents?.collect { event ->
         when (event) {
            is RestorePasswordViewModel.ValidationEvent.Success -> {
               model.restorePassword()
            }
         }
      }
   }
   val systemUiController = rememberSystemUiController()
   // While the screen is shown, the status bar is white with dark icons. onDispose resets the
   // model state and restores PrimaryDarkBlue with light icons.
   DisposableEffect(systemUiController) {
      systemUiController.setStatusBarColor(
         color = Color.White,
         darkIcons = true
      )
      onDispose {
         model?.resetState()
         systemUiController.setStatusBarColor(
            color = PrimaryDarkBlue,
            darkIcons = false
         )
      }
   }
   // The clickable with no indication and an empty onClick takes taps on blank space without
   // showing a ripple.
   ConstraintLayout(
      modifier = Modifier
         .fillMaxSize()
         .background(Color.White)
         .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {}
         )
   ) {
      // The three refs stack vertically: the top bar, then the scrolling content, then the submit
      // button.
      val (topAppBar, content, bottomAppBar) = createRefs()
      // The close icon closes only when model.isCloseButtonAvailable() returns true, so it does
      // nothing with a null model. It uses the same clear-focus-then-delayed-close sequence as
      // back.
      TopAppBarView(
         headerId = R.string.header_restore_password_screen,
         onRightClick = {},
         leftVector = Icons.Filled.Close,
         onLeftClick = {
            if (model?.isCloseButtonAvailable() == true) {
               focusManager.clearFocus()
               Handler(Looper.getMainLooper()).postDelayed(
                  { onClose() },
                  300L
               )
            }
         },
         modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .constrainAs(ref = topAppBar) {
               start.linkTo(anchor = parent.start)
               end.linkTo(anchor = parent.end)
               top.linkTo(anchor = parent.top)
               bottom.linkTo(anchor = content.top)
               width = Dimension.matchParent
            }
      )
      // Providing null for the overscroll configuration turns off the overscroll effect for this
      // list.
      CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
         LazyColumn(
            modifier = Modifier
               .fillMaxWidth()
               .constrainAs(ref = content) {
                  top.linkTo(anchor = topAppBar.bottom, margin = Constants.defaultPaddingVertical)
                  width = Dimension.matchParent
                  // The top is linked to the app bar and the bottom to the button. With
                  // fillToConstraints, the list takes exactly the height left between them.
                  height = Dimension.fillToConstraints
                  bottom.linkTo(anchor = bottomAppBar.top)
               }
               .padding(horizontal = Constants.defaultPaddingBottom)
         ) {
            item {
               val phone = state?.phone ?: ""
               // The state holds the phone unmasked. MaskVisualTransformation with
               // Constants.phoneMask changes only what is displayed. phoneError is a string
               // resource id: when it is set, the field shows one ellipsized line of error text
               // and a SemanticPink border. The Next IME action moves focus down.
               OutlinedTextField(
                  value = phone,
                  onValueChange = { model?.onEvent(RestorePasswordFormEvent.PhoneChanged(it)) },
                  label = { Text(text = stringResource(id = R.string.tf_placeholder_phone)) },
                  supportingText = {
                     state?.phoneError?.let { message ->
                        Text(
                           text = stringResource(id = message),
                           style = MaterialTheme.typography.bodySmall,
                           maxLines = 1,
                           overflow = TextOverflow.Ellipsis
                        )
                     }
                  },
                  isError = state?.phoneError != null,
                  visualTransformation = MaskVisualTransformation(
                     mask = Constants.phoneMask
                  ),
                  keyboardOptions = KeyboardOptions(
                     keyboardType = KeyboardType.Decimal,
                     imeAction = ImeAction.Next
                  ),
                  keyboardActions = KeyboardActions(
                     onNext = {
                        focusManager.moveFocus(focusDirection = FocusDirection.Down)
                     }
                  ),
                  singleLine = true,
                  shape = RoundedCornerShape(size = Constants.defaultCornerRadius),
                  modifier = Modifier.fillMaxWidth(),
                  colors = OutlinedTextFieldDefaults.colors(
                     disabledTextColor = Color.Gray,
                     unfocusedBorderColor = if (state?.phoneError != null) SemanticPink else PrimaryBlue
                  ),
               )
            }
         }
      }
      // Taps go through ClickHelper.instance.clickOnce. Inside, focus is cleared and only Submit
      // is sent; validation is left to the model, whose Success event starts restorePassword in
      // the effect above.
      Button(
         onClick = {
            ClickHelper.instance.clickOnce {
               focusManager.clearFocus()
               model?.onEvent(event = RestorePasswordFormEvent.Submit)
            }
         },
         shape = RoundedCornerShape(size = Constants.defaultCornerRadius),
         colors = ButtonDefaults.buttonColors(
            containerColor = SemanticBlue
         ),
         modifier = Modifier
            .fillMaxWidth()
            .height(Constants.defaultButtonHeight)
            .constrainAs(ref = bottomAppBar) {
               // The top is linked to the list and the bottom to the parent with a vertical
               // margin, which pins the button to the bottom edge.
               top.linkTo(anchor = content.bottom)
               bottom.linkTo(
                  anchor = parent.bottom,
                  margin = Constants.defaultPaddingVertical
               )
            }
            .padding(
               horizontal = Constants.defaultPaddingHorizontal
            )
      ) {
         Text(
            text = stringResource(id = R.string.button_title_restore_password),
            style = MaterialTheme.typography.labelLarge
         )
      }
   }
   // These overlays are composed after the ConstraintLayout, so they are drawn on top of the form.
   state?.let {
      if (it.isLoading) {
         LoadingProgressView()
      }
      // model!! cannot fail here: state comes from model?.state, so a non-null state implies a
      // non-null model.
      it.alertVM?.let { alertVM ->
         PresentDialog(
            viewModel = alertVM,
            onConfirm = model!!::onDialogConfirm,
            onClose = model::onDialogDismiss
         )
      }
      // This close happens at once, without the focus clearing and 300 ms delay used by the back
      // and close paths. resetState is called before onClose.
      if (it.isReadyToClose) {
         model?.resetState()
         onClose()
      }
   }
}

/**
 * Two previews render the same null-model screen: a day one on a white background and a night one
 * on a black background.
 */
@Preview(
   name = "Restore screen day",
   showBackground = true,
   backgroundColor = 0xFFFFFFFF,
   uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_NO
)
@Preview(
   name = "Restore screen night",
   showBackground = true,
   backgroundColor = 0xFF000000,
   uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun RestorePasswordScreenPreview() {
   PersonalAreaTheme {
      // With a null model, the field is empty and shows no error, no loading view or dialog
      // appears, and the close icon and button send nothing.
      RestorePasswordScreen(model = null, onClose = {})
   }
}
