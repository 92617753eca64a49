/*
 * Wraps a no-argument callback so that invoking the wrapper simply calls it.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

private class AddAccountClickAction(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
