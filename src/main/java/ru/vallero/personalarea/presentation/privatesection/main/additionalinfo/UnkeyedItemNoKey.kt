/*
 * Returns null for any non-null item; unlike PaymentItemNoKey, its parameter does not accept null.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

object UnkeyedItemNoKey: (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
