/*
 * Through clickOnce, switches the account view model to the accruals tab, and does nothing if the
 * view model is null.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import ru.vallero.personalarea.common.ClickHelper

internal class AccountSwitchTabAction(private val viewModel: AccountViewModel?) :
    () -> Unit {
    override fun invoke() {
        ClickHelper.getInstance().clickOnce {
            viewModel?.switchTab(AccountState.TabType.ACCRUALS)
        }
    }
}
