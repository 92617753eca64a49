/*
 * Gives a tap handler that asks the view model to select a theme.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

@Suppress("FunctionName")
internal fun SelectThemeAction(viewModel: NewAppealViewModel?): () -> Unit = { viewModel?.selectTheme() }
