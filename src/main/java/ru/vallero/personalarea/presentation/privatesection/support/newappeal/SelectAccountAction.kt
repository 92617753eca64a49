/*
 * Callback that asks the view model to select an account.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

internal class SelectAccountAction(private val viewModel: NewAppealViewModel?) : () -> Unit {
    override fun invoke() {
        viewModel?.selectAccount()
    }
}
