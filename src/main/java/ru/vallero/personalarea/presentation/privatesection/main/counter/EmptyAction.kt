/*
 * Shared no-op callback for places that need an action but none.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

private object EmptyAction : () -> Unit {
    override fun invoke() {}
}
