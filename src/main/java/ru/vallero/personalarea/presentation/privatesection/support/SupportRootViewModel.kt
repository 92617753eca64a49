/*
 * Holds the chosen appeal in Compose state, so composables reading state recompose whenever
 * setAppealId replaces the snapshot.
 */
package ru.vallero.personalarea.presentation.privatesection.support

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class SupportRootViewModel : ViewModel() {
    private val _state = mutableStateOf(SupportRootState())
    val state: State<SupportRootState> = _state

    fun setAppealId(id: Long) {
        _state.value = _state.value.copy(selectedAppealId = id)
    }
}
