/*
 * Defines the entries of the information-service menu, giving each a Russian title, a subtitle and
 * a drawable resource id for its icon.
 */
package ru.vallero.personalarea.data.enums

import ru.vallero.personalarea.R

// Information service section types
enum class InfoServiceType {
    HELP,
    FEEDBACK,
    ABOUT,
    SOCIAL_NETWORKS;

    // Title for item
    val title: String get() = when (this) {
        HELP -> "Помощь"
        FEEDBACK -> "Обратная связь"
        ABOUT -> "О приложении"
        SOCIAL_NETWORKS -> "Мы в соцсетях"
    }

    // Description for item
    val description: String get() = when (this) {
        HELP -> "Ответы на часто задаваемые вопросы"
        FEEDBACK -> "Связаться со службой поддержки"
        // Holds only the word for version; this enum does not add the version number itself.
        ABOUT -> "Версия"
        SOCIAL_NETWORKS -> "Официальные аккаунты"
    }

    // Icon resource ID
    val icon: Int get() = when (this) {
        HELP -> R.drawable.ic_question_fill
        FEEDBACK -> R.drawable.ic_forum
        ABOUT -> R.drawable.ic_feedback_fill
        SOCIAL_NETWORKS -> R.drawable.ic_share_fill
    }
}
