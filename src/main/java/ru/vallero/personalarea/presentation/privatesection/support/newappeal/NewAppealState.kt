/*
 * Holds one snapshot of a new-appeal form as an immutable data class, with text fields, nullable
 * error ids for account, theme and question, and flags for loading, success, closing and photo
 * source; copy() produces updated snapshots.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import android.net.Uri
import ru.vallero.personalarea.data.model.AlertViewModel

/**
 * Every property has a default, so NewAppealState() is an empty form with no alert, errors or
 * selected document.
 */
data class NewAppealState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val successful: Boolean = false,
    val isReadyToClose: Boolean = false,
    val themeText: String = "",
    val address: String = "",
    val accountId: String = "",
    val accountIdErrorId: Int? = null,
    val theme: String = "",
    val themeErrorId: Int? = null,
    val question: String = "",
    val questionErrorId: Int? = null,
    val selectPhotoSource: Boolean = false,
    val getPhotoFromCamera: Boolean = false,
    val getPhotoFromGallery: Boolean = false,
    val documentUri: Uri? = null,
    val isShadowVisible: Boolean? = false,
    val isThemeVisible: Boolean? = false,
    val isAccountsVisible: Boolean? = false
)
