/*
 * On disposal of the effect, asks the view model to reset its state.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.runtime.DisposableEffectResult

internal class ResetStateOnDispose(private val viewModel: NewAppealViewModel?) : DisposableEffectResult {
    override fun dispose() {
        // A null view model makes disposal a no-op.
        viewModel?.resetState()
    }
}
