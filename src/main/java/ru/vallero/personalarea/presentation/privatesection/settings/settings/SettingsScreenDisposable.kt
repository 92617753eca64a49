package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.runtime.DisposableEffectResult

// Результат DisposableEffect, при освобождении ничего не делает.
object SettingsScreenDisposable : DisposableEffectResult {
    /**
     * Nothing to release, so a single shared instance serves every effect.
     */
    override fun dispose() {}
}
