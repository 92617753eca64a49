package ru.vallero.personalarea.presentation.publicsection.signincredentials

/**
 * Empty restore-password callback used in the screen preview.
 */
internal val NoOpRestorePassword: () -> Unit = {}
