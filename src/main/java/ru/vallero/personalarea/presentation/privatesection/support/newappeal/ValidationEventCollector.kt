/*
 * Collects validation events from the view model.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import kotlinx.coroutines.flow.FlowCollector

internal class ValidationEventCollector(private val viewModel: NewAppealViewModel) : FlowCollector<NewAppealViewModel.ValidationEvent> {
    override suspend fun emit(event: NewAppealViewModel.ValidationEvent) {
        // Only a Success event triggers creation of a new appeal. Every other event is dropped.
        when (event) {
            is NewAppealViewModel.ValidationEvent.Success -> {
                viewModel.createNewAppeal()
            }
            else -> {}
        }
    }
}
