package ru.vallero.personalarea.presentation.privatesection.settings.settings

/**
 * Maps a LazyColumn item index to the content type of that item
 *
 * @param contentType how to get content type by item
 * @param items       items of the list
 */
class SettingsSectionContentType<T>(
    val contentType: (item: T) -> Any?,
    val items: List<T>,
) : (Int) -> Any? {

    /**
     * Same indexing rule as the key mapper: index must be within items, and a null result means no
     * content type.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
