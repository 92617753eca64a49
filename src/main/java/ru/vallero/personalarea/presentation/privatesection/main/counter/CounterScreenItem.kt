/*
 * Renders one counter row inside a lazy list, passing the view model as the input validator and
 * forwarding value submissions to it.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.vallero.personalarea.data.model.CounterModel

@Composable
internal fun LazyItemScope.CounterScreenItem(
    model: CounterModel,
    viewModel: CounterViewModel?,
    accountId: String,
    counterModel: CounterModel
) =
    CounterView(
        model = model,
        viewModel = viewModel,
        onClick = {
            viewModel?.sendNewValue(
                accountId,
                counterModel.id,
                counterModel.lastIndicationDate
            )
        })
