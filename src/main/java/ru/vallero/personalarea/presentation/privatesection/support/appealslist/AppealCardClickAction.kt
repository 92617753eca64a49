/*
 * Adapts a per-appeal click callback into a no-argument action by binding it to one model's id.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

import ru.vallero.personalarea.data.model.AppealItemModel

private class AppealCardClickAction(
    private val onClick: (appealId: Long) -> Unit,
    private val model: AppealItemModel
) : () -> Unit {
    override fun invoke() {
        onClick(model.id)
    }
}
