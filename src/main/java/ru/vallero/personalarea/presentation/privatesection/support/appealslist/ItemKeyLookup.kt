/*
 * Turns an index into a key by applying key to items[index]. Indexes outside the list throw.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealslist

private class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
