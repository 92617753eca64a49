/*
 * Wraps a callback that takes a string as a no-argument function, which passes the account model's
 * id when invoked.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import ru.vallero.personalarea.data.model.AccountModel

class DeleteAccountViewOnClick(
    private val onClick: (String) -> Unit,
    private val model: AccountModel
) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke(model.id)
    }

}
