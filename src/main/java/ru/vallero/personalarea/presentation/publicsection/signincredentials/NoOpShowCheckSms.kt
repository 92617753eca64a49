package ru.vallero.personalarea.presentation.publicsection.signincredentials

/**
 * Empty second action callback used in the screen preview.
 */
internal val NoOpCallbackSecond: () -> Unit = {}
