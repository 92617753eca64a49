package ru.vallero.personalarea.presentation.components

/**
 * No-op callback for a photo-source action.
 */
internal val ComposableSingletonsSelectPhotoSourceKt3_1: () -> Unit = {}
