/*
 * Forwards each text edit to the view model as QuestionChanged; with no view model, the edit is
 * dropped.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

internal class QuestionChangeHandler(private val viewModel: NewAppealViewModel?) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel?.onEvent(NewAppealFormEvent.QuestionChanged(value))
    }
}
