/*
 * Draws a screen of additional account information: a top bar, a scrolling list of rows and a
 * full-width period button, stacked vertically in a ConstraintLayout. On first composition it asks
 * the view model to load data for the given account, counter and info type, and it turns the
 * status bar white. Each recomposition reads one state snapshot from the view model. That snapshot
 * decides the list rows, the empty placeholder, the loading indicator and the alert dialog.
 * ValuePaymentsRowView and IndicationRowView lay out one divided row of four or three
 * right-aligned cells.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlin.Pair
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.presentation.components.LoadingProgressView
import ru.vallero.personalarea.presentation.components.PresentDialog
import ru.vallero.personalarea.presentation.components.TopAppBarView
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * Every parameter is nullable. A null viewModel gives a null state, so no loader or dialog appears
 * and the empty placeholder row is shown. A null infoType falls back to the default header text.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdditionalInfoScreen(
  navController: NavController,
  viewModel: AdditionalInfoViewModel?,
  onShowPeriodView: (((Pair<Long, Long>) -> Unit) -> Unit)?,
  infoType: AdditionalInfoType?,
  accountId: String?,
  counterId: String?,
) {
  // This one snapshot feeds every check below. When it is null, each isNullOrEmpty test is true
  // and each `== true` or `!= null` test is false.
  val state = viewModel?.state?.value

  //region  BackHandle
  BackHandler(enabled = true) {
    navController.navigateUp()
  }

  val systemUiController = rememberSystemUiController()
  // The key is the remembered controller, which stays the same across recompositions. So the load
  // request and status bar change run once per entry into composition, not each time the state
  // changes.
  DisposableEffect(key1 = systemUiController) {
    viewModel?.getInitialData(accountId, counterId, infoType)
    systemUiController.setStatusBarColor(
      color = Color.White,
      darkIcons = true,
    )
    // Nothing is undone on dispose, so the white status bar stays after leaving the screen.
    onDispose {}
  }
  //endregion

  ConstraintLayout(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.White),
  ) {
    // The content box is linked between the top bar's bottom and the button's top. The button's
    // top is linked back to the content's bottom, which keeps the three in a vertical stack.
    val (topBar, contentRef, buttonRef) = createRefs()

    TopAppBarView(
      modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .constrainAs(topBar) {
          top.linkTo(parent.top)
        },
      header = infoType?.headerTitle ?: "Дополнительная информация",
      leftVector = Icons.AutoMirrored.Filled.ArrowBackIos,
      onLeftClick = {
        navController.navigateUp()
      },
      onRightClick = {},
    )

    Box(
      modifier = Modifier
        .constrainAs(contentRef) {
          top.linkTo(topBar.bottom)
          bottom.linkTo(buttonRef.top)
        }
        .padding(horizontal = Constants.defaultPaddingHorizontal)
        .padding(bottom = Constants.defaultPaddingVertical),
      contentAlignment = Alignment.TopStart
    ) {
      LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp)
      ) {
        // AdditionalInfoLazyContent builds a LazyListScope block from the state. It is invoked on
        // this list's scope so its items come before the placeholder item below.
        AdditionalInfoLazyContent(state).invoke(this)
        // With no rows loaded, the "Нет данных" row is shown under the column titles.
        if (state?.payments.isNullOrEmpty() && state?.financialCard.isNullOrEmpty() &&
          state?.values.isNullOrEmpty() && state?.history.isNullOrEmpty()
        ) {
          item {
            Text("Нет данных")
          }
        }
      }
    }


    Button(
      modifier = Modifier
        .fillMaxWidth()
        .height(Constants.defaultButtonHeight)
        .constrainAs(buttonRef) {
          top.linkTo(contentRef.bottom)
        }
        .padding(horizontal = Constants.defaultPaddingHorizontal),
      shape = RoundedCornerShape(Constants.defaultCornerRadius),
      colors = ButtonDefaults.buttonColors(
        containerColor = SemanticBlue,
      ),
      onClick = AdditionalInfoPeriodClick(onShowPeriodView, viewModel),
      content = periodButtonLabel,
    )
  }


  // Only an explicit true shows the indicator. A null state or null flag counts as not loading.
  if (state?.isLoading == true) LoadingProgressView()

  // state is a local val, so it is smart-cast inside this branch. Both confirm and close are
  // forwarded to the view model, which decides when alertVM is cleared.
  if (state?.alertVM != null) {
    PresentDialog(
      viewModel = state.alertVM,
      onConfirm = { viewModel?.onDialogConfirm() },
      onClose = { viewModel?.onDialogDismiss() },
    )
  }
}

/**
 * A divider followed by four cells. Each cell has weight 1/4, so every column gets a quarter of
 * the width no matter how long its text is.
 */
@Composable
internal fun ValuePaymentsRowView(
  row1: String,
  row2: String,
  row3: String,
  row4: String,
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    HorizontalDivider()
    Row(
      modifier = Modifier.padding(top = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      // With maxLines = 1 and end alignment, long values are cut to one line instead of pushing
      // the other columns aside. An empty string leaves a blank cell but keeps the column
      // position.
      Text(
        modifier = Modifier.weight(1f / 4f),
        text = row1,
        style = MaterialTheme.typography.labelMedium,
        color = NeutralBlack,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.End,
        maxLines = 1,
      )

      Text(
        modifier = Modifier.weight(1f / 4f),
        text = row2,
        style = MaterialTheme.typography.labelMedium,
        color = NeutralBlack,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.End,
        maxLines = 1,
      )

      Text(
        modifier = Modifier.weight(1f / 4f),
        text = row3,
        style = MaterialTheme.typography.labelMedium,
        color = NeutralBlack,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.End,
        maxLines = 1,
      )

      Text(
        modifier = Modifier.weight(1f / 4f),
        text = row4,
        style = MaterialTheme.typography.labelMedium,
        color = NeutralBlack,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.End,
        maxLines = 1,
      )
    }
  }
}

/**
 * A divider followed by three end-aligned cells. The weights are 0.3, 0.3 and 1/2.5 = 0.4, which
 * add up to 1.0, so the last column is widest. With no maxLines, long text wraps onto more lines.
 */
@Composable
internal fun IndicationRowView(
  row1: String,
  row2: String,
  row3: String,
) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    HorizontalDivider()
    Row(
      modifier = Modifier.padding(top = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      Text(
        modifier = Modifier.weight(0.3f),
        text = row1,
        style = MaterialTheme.typography.labelMedium,
        color = NeutralBlack,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.End,
      )

      Text(
        modifier = Modifier.weight(0.3f),
        text = row2,
        style = MaterialTheme.typography.labelMedium,
        color = NeutralBlack,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.End,
      )

      Text(
        modifier = Modifier.weight(1f / 2.5f),
        text = row3,
        style = MaterialTheme.typography.labelMedium,
        color = NeutralBlack,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.End,
      )
    }
  }
}

/**
 * Shows the shared preview content inside the app theme, with system UI and background drawn.
 */
@Preview(
  showSystemUi = true,
  showBackground = true,
)
@Composable
fun MoreInfoScreenPreview() {
  PersonalAreaTheme(content = additionalInfoPreviewContent)
}
