/*
 * Adapts a String id callback to the view model's removeAccount. With a null view model, the call
 * is skipped.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootViewModel

internal class RemoveAccountAction(
    private val viewModel: SettingsRootViewModel?
) : (String) -> Unit {
    override fun invoke(id: String) { viewModel?.removeAccount(id) }
}
