/*
 * No-op callback for places that require a parameterless action.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

private object AccountEmptyAction : () -> Unit {
    override fun invoke() {
        // nothing
    }
}
