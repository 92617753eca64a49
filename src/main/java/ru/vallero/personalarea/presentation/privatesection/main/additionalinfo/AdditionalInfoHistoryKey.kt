/*
 * Turns an item key function into an index key by applying it to items[index].
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

class AdditionalInfoHistoryKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) =
        key.invoke(items[index])
}
