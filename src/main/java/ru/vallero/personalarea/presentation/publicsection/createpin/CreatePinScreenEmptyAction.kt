/*
 * Shared no-op callback for places that need an action but should do nothing.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

internal object CreatePinScreenEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
