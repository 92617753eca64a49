/*
 * Builds the screen for writing a new support appeal: a top bar, a scrolling form, a submit button
 * and overlays, all driven by the nullable NewAppealViewModel's state. Flags in that state decide
 * what happens during composition, such as showing the photo source picker, launching the camera
 * or gallery, showing a dialog or closing. The activity result callbacks pass the chosen image
 * back through setDocument. Validation events are collected for as long as the screen stays
 * composed. A null view model leaves state null, so only the layout without state-driven parts is
 * drawn.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import android.Manifest
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.R
import ru.vallero.personalarea.SakhaApplication
import ru.vallero.personalarea.common.ComposeFileProvider
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.SelectPhotoSource
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NewAppealScreen(
	viewModel: NewAppealViewModel?,
	onClose: () -> Unit
) {

	// This value is read during composition, so every change to the view model's state recomposes
	// the screen and re-checks the flags below.
	val state = viewModel?.state?.value
	val focusManager = LocalFocusManager.current
	val context = LocalContext.current

	// Back clears focus first and then calls onClose 300 ms later on the main looper, instead of
	// closing at once.
	BackHandler(enabled = true, onBack = {
		focusManager.clearFocus()
		Handler(Looper.getMainLooper()).postDelayed({
			onClose()
		}, 300)
	})

	// Because it is keyed on context, the collection restarts only if the context changes, and it
	// is cancelled when the screen leaves composition.
	LaunchedEffect(context) {
		viewModel?.validationEvents?.collect(
			ValidationEventCollector(
				viewModel = viewModel
			)
		)
	}

	val systemUiController = rememberSystemUiController()
	// Sets a white status bar with dark icons while the screen is shown. Leaving the screen resets
	// the view model's state, and the status bar color is not set back here.
	DisposableEffect(systemUiController) {
		systemUiController.setStatusBarColor(
			color = Color.White,
			darkIcons = true
		)
		ResetStateOnDispose(
			viewModel = viewModel
		)
	}

	// Remembered across recompositions and passed to the list to tell it whether an image is
	// attached.
	val hasFileImage = remember { mutableStateOf(false) }

	val launcherGetContent = rememberLauncherForActivityResult(
		contract = ActivityResultContracts.GetContent()
	) { uri ->
		hasFileImage.value = uri != null
		// A cancelled pick gives a null uri, which clears hasFileImage and is also passed on to
		// setDocument.
		viewModel?.setDocument(uri = uri)
	}

	val launcherTakePicture =
		rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
			hasFileImage.value = isSuccess
			// The target uri was already given to setDocument before launch, so a failed or
			// cancelled capture clears it again.
			if (isSuccess.not()) {
				viewModel?.setDocument(uri = null)
			}
		}

	ConstraintLayout(
		modifier = Modifier
			.fillMaxSize()
			.background(color = Color.White)
	) {

		val (topbar, content, button) = createRefs()

		TopAppBarView(
			modifier = Modifier
				.fillMaxWidth()
				.height(56.dp)
				.constrainAs(topbar, HeaderConstraints(content)),
			header = "Новая заявка",
			onLeftClick = {},
			rightVector = Icons.Filled.Close,
			onRightClick = CloseButtonAction(viewModel, focusManager, onClose),
		)

		Box(
			// The content box is constrained against both the top bar and the button, and the
			// button is placed relative to the content.
			modifier = Modifier.constrainAs(content, BodyConstraints(topbar, button))
		) {

			LazyColumn(
				content = NewAppealListContent(
					state = state,
					viewModel = viewModel,
					focusManager = focusManager,
					hasFileImage = hasFileImage
				)
			)

			if (state?.selectPhotoSource == true) {

				val titleHeader = stringResource(R.string.title_header_select_photo_source)
				val textMessage = stringResource(R.string.title_message_select_photo_source)

				SelectPhotoSource(
					useCamera = UseCameraAction(
						viewModel = viewModel!!
					),
					useGallery = UseGalleryAction(
						viewModel = viewModel
					),
					title = titleHeader,
					message = textMessage
				)

			}

			// A refusal clears the camera request, so the prompt is not asked again on the next
			// recomposition.
			val cameraPermissionState = rememberPermissionState(
				permission = Manifest.permission.CAMERA
			) { granted -> if (!granted) viewModel?.resetPhotoState() }

			// These checks run during composition. While the camera request is set and permission
			// is missing, each recomposition asks for permission until the user answers.
			if (state?.getPhotoFromCamera == true) {
				if (cameraPermissionState.status.isGranted) {
					viewModel?.resetPhotoState()
					// The capture target is created and stored first, because TakePicture writes
					// into the uri it is given.
					val uri = ComposeFileProvider.getImageUri(SakhaApplication.context)
					viewModel?.setDocument(uri = uri)
					launcherTakePicture.launch(uri)
				} else {
					cameraPermissionState.launchPermissionRequest()
				}
			}

			if (state?.getPhotoFromGallery == true) {
				viewModel?.resetPhotoState()
				launcherGetContent.launch("image/*")
			}

		}


		Button(
			onClick = SubmitAction(
				viewModel = viewModel
			),
			modifier = Modifier
				.fillMaxWidth()
				.height(Constants.defaultButtonHeight)
				.constrainAs(button, FooterConstraints(content))
				.padding(horizontal = Constants.defaultPaddingHorizontal),
			shape = RoundedCornerShape(Constants.defaultCornerRadius),
			colors = ButtonDefaults.buttonColors(
				containerColor = SemanticBlue,
			),
			content = ComposableSingletonsNewAppealScreen.submitLabel
		)

	}

	NewAppealOverlayShadow(model = viewModel)
	NewAppealOverlayTypeScreen(viewModel = viewModel)
	NewAppealOverlayAccountsScreen(model = viewModel)

	// State is non-null only when viewModel is non-null, so the !! calls below cannot hit null.
	state?.let {
		it.alertVM?.let { alertVM ->
			PresentDialog(
				alertVM, viewModel!!::onDialogConfirm,
				viewModel!!::onDialogDismiss
			)
		}

		// Closing is triggered from composition whenever the view model sets isReadyToClose, after
		// resetReadyToClose is called on it.
		if (it.isReadyToClose) {
			viewModel!!.resetReadyToClose()
			onClose()
		}
	}

}

@Preview
@Composable
fun NewAppealScreenPreview() {
	// Renders ComposableSingletonsNewAppealScreen.previewContent inside PersonalAreaTheme.
	PersonalAreaTheme(content = ComposableSingletonsNewAppealScreen.previewContent)
}
