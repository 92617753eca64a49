/*
 * Click handler that does nothing when invoked and returns Unit.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

internal object AppealInfoNoOpClick : () -> Unit {

    override fun invoke() = Unit
}
