/*
 * Lists the kinds of additional account information and gives each a Russian header title for its
 * screen.
 */
package ru.vallero.personalarea.data.enums

enum class AdditionalInfoType {
    PAYMENTS,
    ACCRUALS,
    VALUES,
    HISTORY;

    // Header title for additional info screen
    val headerTitle: String get() = when (this) {
        PAYMENTS -> "Платежи"
        ACCRUALS -> "Начисления"
        VALUES -> "Показания приборов учета"
        HISTORY -> "История показаний"
    }
}
