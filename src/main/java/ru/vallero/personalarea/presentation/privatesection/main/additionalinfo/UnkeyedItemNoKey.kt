package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

/**
 * Key selector for any non-null item that always yields null.
 */
object UnkeyedItemNoKey: (Any) -> Nothing? {
    override fun invoke(p1: Any): Nothing? = null
}
