/*
 * Maps a list index to the string key that key computes for the PaymentModel at that index.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import ru.vallero.personalarea.data.model.PaymentModel

private class PaymentItemKeyAt(private val key: (PaymentModel) -> String, private val items: List<PaymentModel>): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
