/*
 * Click handler that navigates up through ClickHelper.clickOnce, but only when a view model exists
 * and reports the close button as available.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import androidx.navigation.NavController
import ru.vallero.personalarea.common.ClickHelper

internal class AppealInfoCloseClick(
    private val viewModel: AppealInfoViewModel?,
    private val navController: NavController,
) : () -> Unit {

    /**
     * A null view model or an unavailable button skips navigation, and the final let {} makes
     * invoke return Unit.
     */
    override fun invoke() =
        viewModel
            ?.takeIf { it.isCloseButtonAvailable() }
            ?.let { ClickHelper.getInstance().clickOnce(AppealInfoNavigateUp(navController)) }
            .let {}
}
