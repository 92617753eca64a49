package ru.vallero.personalarea.presentation.publicsection.signincredentials

/**
 * Empty SMS check callback used in the screen preview.
 */
internal val NoOpShowCheckSms: () -> Unit = {}
