/*
 * Shows one support appeal: its heading, status, question, optional HTML answer, message thread
 * and attached files, under a back-arrow app bar. AppealInfoScreen reads the view model's state,
 * asks it to fetch the appeal on entry, and lays out the app bar above a LazyColumn built by
 * appealInfoContent. Tapping a file link calls getFile on the view model. When the state later
 * carries file bytes, the screen writes them through ComposeFileProvider and opens a share
 * chooser. The same state also drives a loading overlay and an alert dialog.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.vallero.personalarea.common.ComposeFileProvider
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.model.AppealInfoModel
import ru.vallero.personalarea.extensions.shortDate
import ru.vallero.personalarea.presentation.components.HtmlText
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.NeutralDarkGray
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

/**
 * A null viewModel leaves state null, so nothing is fetched, the list stays empty and no overlay
 * or dialog is shown.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppealInfoScreen(
    navController: NavController,
    viewModel: AppealInfoViewModel?,
    appealId: Long?
) {
    val state = viewModel?.state?.value
    val context = LocalContext.current
    // Always enabled, so the system back press does the same as the app bar arrow.
    BackHandler(true) {
        navController.navigateUp()
    }
    // Keyed on context, so the fetch runs when the screen first composes and again only if the
    // context changes. A null appealId is passed on as is.
    LaunchedEffect(context) {
        viewModel?.fetchData(appealId)
    }
    val systemUiController = rememberSystemUiController()
    // The status bar is white with dark icons while this screen is shown. onDispose sets it to
    // PrimaryDarkBlue with light icons when the screen leaves.
    DisposableEffect(systemUiController) {
        systemUiController.setStatusBarColor(
            color = Color.White,
            darkIcons = true
        )
        onDispose {
            systemUiController.setStatusBarColor(
                color = PrimaryDarkBlue,
                darkIcons = false
            )
        }
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
            // Consumes taps without a ripple so they don't fall through
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
    ) {
        // The app bar is pinned to the parent's top and ends where content begins. The list's own
        // constraints come from AppealInfoContentConstraint(topAppBar).
        val (topAppBar, content) = createRefs()
        TopAppBarView(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .constrainAs(topAppBar) {
                    top.linkTo(parent.top)
                    bottom.linkTo(content.top)
                },
            header = "Информация по заявке",
            leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            onLeftClick = {
                navController.navigateUp()
            },
            onRightClick = {}
        )
        // Providing null turns off the overscroll effect for the list, which is why the function
        // opts in to ExperimentalFoundationApi.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null
        ) {
            appealInfoContent(
                content = content,
                topAppBar = topAppBar,
                state = state,
                context = context,
                model = viewModel
            )
        }
    }
    // These overlays are emitted after the layout and react to the current state on each
    // composition.
    state?.let {
        if (state.isLoading) LoadingProgressView()
        // The non-null assertions hold here because a non-null state could only have been read
        // from a non-null viewModel.
        state.alertVM?.let { alertVM ->
            PresentDialog(
                viewModel = alertVM,
                onConfirm = viewModel!!::onDialogConfirm,
                onClose = viewModel!!::onDialogDismiss
            )
        }
        // fileData is cleared before the intent is sent. The chooser is started directly during
        // composition, so without the reset each later recomposition would open it again.
        state.fileData?.let { fileData ->
            viewModel!!.resetFileData()
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                // For example, a name of "report" and a subtype of "pdf" are passed as "report-"
                // and ".pdf".
                putExtra(
                    Intent.EXTRA_STREAM,
                    ComposeFileProvider.getUriFromByteArray(
                        context = context,
                        name = "${fileData.name}-",
                        subtype = ".${fileData.subtype}",
                        bytes = fileData.source
                    )
                )
                // Sent with the content type the server gave the file.
                type = "${fileData.type}/${fileData.subtype}"
            }
            // A null title lets the system show its default chooser heading.
            context.startActivity(Intent.createChooser(intent, null))
        }
    }
}

/**
 * Renders appealInfoScreenPreviewContent inside the theme, not the real screen with a view model.
 */
@Composable
@Preview(showBackground = true)
private fun AppealInfoScreenPreview() {
    PersonalAreaTheme {
        appealInfoScreenPreviewContent()
    }
}

/**
 * Declared on ConstraintLayoutScope so that constrainAs can place the list against the app bar
 * reference.
 */
@Composable
private fun ConstraintLayoutScope.appealInfoContent(
    content: ConstrainedLayoutReference,
    topAppBar: ConstrainedLayoutReference,
    state: AppealInfoState?,
    context: Context,
    model: AppealInfoViewModel?
) {
    LazyColumn(
        modifier = Modifier
            .constrainAs(content, AppealInfoContentConstraint(topAppBar))
            .padding(horizontal = Constants.defaultPaddingHorizontal)
    ) {
        // If the state or its model is null, the builder returns before adding anything, so the
        // list stays empty until data arrives.
        val appeal = state?.model ?: return@LazyColumn
        item {
            Column {
                Text(
                    text = "${appeal.name} от ${appeal.dateCreated}",
                    color = NeutralDarkGray,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    modifier = Modifier.padding(vertical = Constants.defaultPaddingVertical),
                    text = appeal.type,
                    color = NeutralBlack,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
        item { AppealInfoStatusItem(appeal).run { Content() } }
        item {
            Text(
                modifier = Modifier.padding(top = Constants.defaultPaddingVertical),
                text = appeal.question,
                color = NeutralBlack,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // An empty or whitespace-only answer adds no item at all.
        if (appeal.answer.isNotBlank()) item {
            HtmlText(
                html = appeal.answer,
                modifier = Modifier.padding(top = Constants.defaultPaddingVertical),
                ctx = context
            )
        }
        // Each message header is "lastName firstName, date". A message with a null user still
        // shows the separator, giving " , " followed by the short date. Any files on the message
        // are listed under its text as links.
        items(appeal.massages) { message ->
            Column(modifier = Modifier.padding(top = Constants.defaultPaddingVertical)) {
                Text(
                    text = "${message.user?.lastName.orEmpty()} ${message.user?.firstName.orEmpty()}, ${message.date.shortDate()}",
                    color = NeutralDarkGray,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(text = message.text, color = NeutralBlack, style = MaterialTheme.typography.bodyMedium)
                message.files.forEach { AppealFileView(it, model) }
            }
        }
        // Appeal-level files and their header are added only when the list is neither null nor
        // empty.
        if (!appeal.files.isNullOrEmpty()) {
            item(content = uploadedFilesHeader)
            items(appeal.files) { AppealFileView(it, model) }
        }
    }
}

/**
 * The link shows fileName but requests the file by id and shortFileName. With a null model the tap
 * does nothing.
 */
@Composable
private fun AppealFileView(file: AppealInfoModel.FileModel, model: AppealInfoViewModel?) {
    Text(
        modifier = Modifier
            .padding(top = 8.dp)
            .clickable { model?.getFile(file.id, file.shortFileName) },
        text = file.fileName,
        color = SemanticBlue,
        style = MaterialTheme.typography.bodyMedium
    )
}
