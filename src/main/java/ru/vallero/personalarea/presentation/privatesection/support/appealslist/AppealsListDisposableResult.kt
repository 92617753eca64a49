/*
 * A disposal result that does nothing, for effects that need no cleanup.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import androidx.compose.runtime.DisposableEffectResult

private class AppealsListDisposableResult : DisposableEffectResult {
    override fun dispose() = Unit
}
