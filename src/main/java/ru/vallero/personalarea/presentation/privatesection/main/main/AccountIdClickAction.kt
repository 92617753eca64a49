/*
 * Wraps an id callback in a class, so invoking the wrapper forwards the id unchanged.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

internal class AccountIdClickAction(
    private val onAccountClick: (String) -> Unit
): (String) -> Unit {

    override fun invoke(id: String) {
        onAccountClick(id)
    }
}
