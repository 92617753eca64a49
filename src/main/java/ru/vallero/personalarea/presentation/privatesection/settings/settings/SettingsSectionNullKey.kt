/*
 * A key lambda that ignores its item and always yields null.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

val SettingsSectionNullKey: (item: Any) -> Nothing? = { null }
