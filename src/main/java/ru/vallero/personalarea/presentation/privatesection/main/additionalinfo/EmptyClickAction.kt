/*
 * A shared no-op callback for places that require a click handler.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

object EmptyClickAction: () -> Unit {
    override fun invoke() {}

}
