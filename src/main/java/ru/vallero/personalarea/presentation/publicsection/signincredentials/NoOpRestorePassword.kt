package ru.vallero.personalarea.presentation.publicsection.signincredentials

/**
 * Empty first action callback used in the screen preview.
 */
internal val NoOpCallbackFirst: () -> Unit = {}
