package ru.vallero.personalarea.presentation.components

/**
 * No-op callback for the camera action.
 */
internal val NoOpUseCamera: () -> Unit = {}
