/*
 * Wraps a close callback as a Runnable for Handler posting.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

internal class CloseRunnable(private val onClose: () -> Unit) : Runnable {
    override fun run() {
        onClose.invoke()
    }
}
