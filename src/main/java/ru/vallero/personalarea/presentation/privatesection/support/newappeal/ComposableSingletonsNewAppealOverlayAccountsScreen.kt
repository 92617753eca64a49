package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.runtime.Composable

/**
 * Holds a capture-free composable lambda as a single shared instance, so each use reuses it
 * instead of allocating a new one.
 */
internal object `ComposableSingletons$NewAppealOverlayAccountsScreenKt` {
  // Preview content: renders the account overlay without a navigation controller
  internal val lambda_1: @Composable () -> Unit = {
    NewAppealOverlayAccountsScreen(null)
  }
}
