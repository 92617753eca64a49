/*
 * One period's figures: incoming and outgoing saldo, accruals, corrections, recalculations and
 * payments, all Double.
 */
package ru.vallero.personalarea.data.model

data class FinancialCardItemModel(
    val accruals: Double,
    val correction: Double,
    val payment: Double,
    val period: String,
    val recalculation: Double,
    val saldoIn: Double,
    val saldoOut: Double,
)
