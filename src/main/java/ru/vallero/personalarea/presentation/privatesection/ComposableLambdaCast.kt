package ru.vallero.personalarea.presentation.privatesection

/**
 * Gives a composable lambda the FunctionN type it compiles to. An `as` cast to a function type
 * checks the arity first, which a memoized composable lambda (every FunctionN at once) fails.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.castComposable(): T = this as T
