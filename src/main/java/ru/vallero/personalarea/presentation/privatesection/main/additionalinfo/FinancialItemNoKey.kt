/*
 * A function that returns null for every financial card item, whatever its contents.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import ru.vallero.personalarea.data.model.FinancialCardItemModel

object FinancialItemNoKey: (FinancialCardItemModel) -> Nothing? {
    override fun invoke(item: FinancialCardItemModel): Nothing? = null

}
