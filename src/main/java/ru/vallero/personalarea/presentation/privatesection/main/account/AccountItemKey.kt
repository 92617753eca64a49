/*
 * Adapts a key selector to a lazy-list item key lookup by index.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

// Maps an item index to the key of the item at that position.
class AccountItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An out-of-range index throws.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
