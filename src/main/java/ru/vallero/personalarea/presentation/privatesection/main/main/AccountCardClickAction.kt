/*
 * Adapts a callback that takes an id into a no-argument action bound to one account's id.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import ru.vallero.personalarea.data.model.AccountModel

private class AccountCardClickAction(
    private val onClick: (String) -> Unit,
    private val model: AccountModel
) : () -> Unit {

    override fun invoke() {
        onClick(model.id)
    }
}
