/*
 * Content-type function that ignores its item and always returns null.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

internal object NullContentType:
    (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
