/*
 * Supplies a disposable-effect result whose dispose step does nothing, so disposing releases
 * nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.compose.runtime.DisposableEffectResult

internal class CounterScreenDisposeEffect : DisposableEffectResult {
    override fun dispose() {
    }
}
