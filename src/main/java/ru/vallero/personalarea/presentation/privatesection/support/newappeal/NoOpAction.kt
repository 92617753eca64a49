/*
 * A callback that does nothing, for places needing a () -> Unit.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
