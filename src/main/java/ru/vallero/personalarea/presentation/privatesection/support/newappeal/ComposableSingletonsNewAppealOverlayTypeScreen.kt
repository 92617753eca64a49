package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.runtime.Composable

/**
 * Holds a capture-free composable lambda as a single shared instance, so each use reuses it
 * instead of allocating a new one.
 */
internal object ComposableSingletonsNewAppealOverlayTypeScreen {
  // Preview content: renders the appeal type overlay without a navigation controller
  internal val previewContent: @Composable () -> Unit = {
    NewAppealOverlayTypeScreen(null)
  }
}
