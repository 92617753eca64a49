/*
 * A shared singleton action that does nothing when invoked.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

private object NoOpAction: () -> Unit {
    override fun invoke(): Unit = Unit
}
