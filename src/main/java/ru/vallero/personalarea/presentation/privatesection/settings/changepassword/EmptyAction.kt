/*
 * A stateless singleton callback that does nothing when invoked.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

/** Пустое действие. */
private object EmptyAction : () -> Unit {
    override fun invoke() {}
}
