/*
 * Snapshot of one appeal screen. Every field defaults to null or false, so AppealInfoState() is
 * the starting state.
 */
package ru.vallero.personalarea.presentation.privatesection.support.appealinfo

import ru.vallero.personalarea.data.model.AlertViewModel
import ru.vallero.personalarea.data.model.AppealInfoModel

data class AppealInfoState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val model: AppealInfoModel? = null,
    val fileData: FileDataModel? = null,
) {
    /**
     * The generated equals compares source by array reference, not by its contents.
     */
    data class FileDataModel(
        val source: ByteArray,
        val type: String,
        val subtype: String,
        val name: String,
    )
}
