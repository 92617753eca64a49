/*
 * A function that accepts any value, null included, and always returns null.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

object PaymentItemNoKey: (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null

}
