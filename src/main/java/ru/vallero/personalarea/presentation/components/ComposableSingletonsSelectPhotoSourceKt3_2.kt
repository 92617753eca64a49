package ru.vallero.personalarea.presentation.components

/**
 * Second no-op callback, kept apart from the first.
 */
internal val ComposableSingletonsSelectPhotoSourceKt3_2: () -> Unit = {}
