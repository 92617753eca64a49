/*
 * Wraps a lambda in a ViewModelProvider.Factory so a ViewModel can be built with constructor
 * arguments.
 */
package ru.vallero.personalarea.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <VM : ViewModel> viewModelFactory(
    initializer: () -> VM
): ViewModelProvider.Factory {

    return object : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and the cast is unchecked, so create returns whatever initializer
         * builds.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            initializer() as T
    }
}
