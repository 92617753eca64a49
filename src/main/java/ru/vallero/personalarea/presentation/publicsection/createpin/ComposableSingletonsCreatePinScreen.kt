package ru.vallero.personalarea.presentation.publicsection.createpin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the preview lambda as a single shared instance.
 */
object ComposableSingletonsCreatePinScreen {
  // Preview content of CreatePinScreen without navigation
  @JvmField
  var preview:
      @Composable
      (() -> Unit) =
      composableLambdaInstance(
          1238263913,
          false,
          @Composable {
              // A null model lets the screen render without a view model.
              CreatePinScreen(model = null)
          }
      ) as @Composable () -> Unit
  fun getPreview():
      @Composable
      (() -> Unit) {
      return preview
  }
}
