/*
 * Returns a disposable effect result whose dispose step does nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.runtime.DisposableEffectResult

internal class AccountDisposeEffect : DisposableEffectResult {
    override fun dispose() {
        // do nothing
    }
}
