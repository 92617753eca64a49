package ru.vallero.personalarea.presentation.publicsection.createpin

import androidx.compose.runtime.Composable

/**
 * Holds the preview lambda as a single shared instance.
 */
object ComposableSingletonsCreatePinScreen {
  // Preview content of CreatePinScreen without navigation
  @JvmField
  val preview:
      @Composable
      (() -> Unit) =
          @Composable {
              // A null model lets the screen render without a view model.
              CreatePinScreen(model = null)
          }
}
