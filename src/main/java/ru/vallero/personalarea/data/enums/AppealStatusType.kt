/*
 * Models the status of an appeal and maps each status to a Russian label, a theme color, an icon
 * and an icon color for display. The companion's determinate turns a label string back into a
 * status, so the labels in description and the literals it matches must stay identical.
 */
package ru.vallero.personalarea.data.enums

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FactCheck
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.ModelTraining
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticGreen
import ru.vallero.personalarea.presentation.ui.theme.SemanticOrange
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

enum class AppealStatusType {
    APPEAL_CREATED,
    APPEAL_WORK,
    APPEAL_ANSWERED,
    APPEAL_CONFIRMATION;

    // Get status description
    val description: String get() = when (this) {
        APPEAL_CREATED -> "Создана"
        APPEAL_WORK -> "В работе"
        APPEAL_ANSWERED -> "Предоставлен ответ"
        APPEAL_CONFIRMATION -> "На согласовании"
    }

    // Get status color
    val color: Color get() = when (this) {
        APPEAL_CREATED -> SemanticPink
        APPEAL_WORK -> SemanticBlue
        APPEAL_ANSWERED -> SemanticGreen
        APPEAL_CONFIRMATION -> SemanticOrange
    }

    // Get status icon
    val icon: ImageVector get() = when (this) {
        APPEAL_CREATED -> Icons.Default.Create
        APPEAL_WORK -> Icons.Default.ModelTraining
        APPEAL_ANSWERED -> Icons.Default.Done
        APPEAL_CONFIRMATION -> Icons.AutoMirrored.Filled.FactCheck
    }

    // Get icon color
    val iconColor: Color get() = when (this) {
        // Only APPEAL_ANSWERED gets a green icon tint; the other three statuses share
        // NeutralBlack, even though their label colors differ.
        APPEAL_CREATED -> NeutralBlack
        APPEAL_WORK -> NeutralBlack
        APPEAL_ANSWERED -> SemanticGreen
        APPEAL_CONFIRMATION -> NeutralBlack
    }

    companion object {
        // Determinate status by given value
        fun determinate(value: String?): AppealStatusType {
            // Matches exact strings only; null, an unknown label or a differently spelled one
            // falls back to APPEAL_CREATED. For example, determinate(null) returns APPEAL_CREATED
            // rather than failing, and so does a label with an extra space.
            return when (value) {
                "Создана" -> APPEAL_CREATED
                "В работе" -> APPEAL_WORK
                "На согласовании" -> APPEAL_CONFIRMATION
                "Предоставлен ответ" -> APPEAL_ANSWERED
                else -> APPEAL_CREATED
            }
        }
    }
}
