/*
 * An index-based content type lookup for payment lists: each index is resolved to its
 * PaymentModel, which is passed to contentType.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import ru.vallero.personalarea.data.model.PaymentModel

internal class PaymentItemContentTypeAt(private val contentType: (PaymentModel) -> Any?, private val items: List<PaymentModel>): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])

}
