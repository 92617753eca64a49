/*
 * Supplies a gallery callback that does nothing when invoked.
 */
package ru.vallero.personalarea.presentation.components

internal val NoOpUseGallery: () -> Unit = {}
