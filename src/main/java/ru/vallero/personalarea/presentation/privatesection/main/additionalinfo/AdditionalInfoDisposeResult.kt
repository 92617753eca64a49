/*
 * A DisposableEffectResult whose dispose does nothing, so leaving the effect runs no cleanup.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.runtime.DisposableEffectResult

private class AdditionalInfoDisposeResult(): DisposableEffectResult {
    override fun dispose() {
    }

}
