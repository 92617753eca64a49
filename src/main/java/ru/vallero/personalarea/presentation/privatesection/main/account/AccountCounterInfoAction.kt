/*
 * Binds one counter to a show-info callback, so a parameterless click passes that counter on.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import ru.vallero.personalarea.data.model.CounterModel

private class AccountCounterInfoAction(
    private val onShowCounterInfo: (CounterModel) -> Unit,
    private val counter: CounterModel
) : () -> Unit {
    override fun invoke() {
        onShowCounterInfo.invoke(counter)
    }
}
