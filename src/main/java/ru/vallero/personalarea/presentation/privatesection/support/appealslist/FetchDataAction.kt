/*
 * Triggers the view model's data fetch. A null view model makes it a no-op.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

private class FetchDataAction(
    private val viewModel: AppealsListViewModel?
) : () -> Unit {
    override fun invoke() {
        viewModel?.fetchData()
    }
}
