/*
 * Turns an index into a key by calling the key function with that index and the item at it.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

private class ItemKeyFunction<Key: Any>(
    private val key: (Int, Any) -> Key,
    private val items: List<Any>
): Function1<Int, Key> {

    override fun invoke(index: Int): Key {
        return key(index, items[index])
    }
}
