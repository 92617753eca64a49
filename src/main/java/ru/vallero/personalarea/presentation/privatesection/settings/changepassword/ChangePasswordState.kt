/*
 * Holds the state of a password-change form as one immutable value: three password fields, each
 * with an optional integer error and a visibility flag, plus loading, alert, success and pop-back
 * flags.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import ru.vallero.personalarea.data.model.AlertViewModel

/**
 * All defaults give an idle, empty form whose three fields start visible; as a data class, it
 * changes through copy().
 */
data class ChangePasswordState(

    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,

    val oldPassword: String = "",
    val oldPasswordError: Int? = null,
    val isOldPasswordVisible: Boolean = true,

    val newPassword: String = "",
    val newPasswordError: Int? = null,
    val isNewPasswordVisible: Boolean = true,

    val repeatPassword: String = "",
    val repeatPasswordError: Int? = null,
    val isRepeatPasswordVisible: Boolean = true,

    val isSuccessful: Boolean = false,
    val popBack: Boolean = false
)
