/*
 * Disposable effect result whose dispose does nothing, so disposal has no cleanup.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.compose.runtime.DisposableEffectResult

private class MainScreenDisposable: DisposableEffectResult {
    override fun dispose() {
    }
}
