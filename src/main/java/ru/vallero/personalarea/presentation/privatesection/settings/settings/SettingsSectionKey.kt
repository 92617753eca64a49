package ru.vallero.personalarea.presentation.privatesection.settings.settings

/**
 * Maps a LazyColumn item index to the key of that item
 *
 * @param key        how to get key by item
 * @param items      items of the list
 */
class SettingsSectionKey<T>(
    val key: (item: T) -> Any,
    val items: List<T>,
) : (Int) -> Any {

    /**
     * Throws IndexOutOfBoundsException if index is outside items; LazyColumn only passes indices
     * below the item count given with this list.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
