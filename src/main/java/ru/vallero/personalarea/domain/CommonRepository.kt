/*
 * Defines the contract between the use cases and the backend for accounts, meters, payments,
 * invoices, appeals, news, notifications and sign-in. Every method is a suspend function, so it
 * must be called from a coroutine. All but the file download return a CommonResponse that pairs
 * the success type with CommonError. getFile instead returns a raw OkHttp ResponseBody, which the
 * caller must read and close. Date-range bounds are plain nullable strings, and callers choose
 * their format.
 */
package ru.vallero.personalarea.domain

import okhttp3.ResponseBody
import ru.vallero.personalarea.data.dto.AcceptedPaymentsDto
import ru.vallero.personalarea.data.dto.AccountInfoDto
import ru.vallero.personalarea.data.dto.AccountsListDto
import ru.vallero.personalarea.data.dto.AppealInfoDto
import ru.vallero.personalarea.data.dto.AppealTypesListDto
import ru.vallero.personalarea.data.dto.AppealsListDto
import ru.vallero.personalarea.data.dto.ClientInfoDto
import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.dto.CounterIndicationsHistoryDto
import ru.vallero.personalarea.data.dto.CounterWaitingIndicationsDto
import ru.vallero.personalarea.data.dto.CountersListDto
import ru.vallero.personalarea.data.dto.FinancialCardDto
import ru.vallero.personalarea.data.dto.InvoicesListDto
import ru.vallero.personalarea.data.dto.NewsDto
import ru.vallero.personalarea.data.dto.NotificationCounterDto
import ru.vallero.personalarea.data.dto.PaymentUrlDto
import ru.vallero.personalarea.data.dto.PaymentsDto
import ru.vallero.personalarea.data.dto.SignUpDto
import ru.vallero.personalarea.data.rdo.AppealAddRdo
import ru.vallero.personalarea.data.repository.CommonResponse

/**
 * Repository for common API calls
 */
interface CommonRepository {
    /**
     * Success carries only a Boolean flag, not a DTO.
     */
    suspend fun sendEpd(id: String): CommonResponse<Boolean, CommonError>
    /**
     * The new reading is a Double, while the previous reading is passed as a String.
     */
    suspend fun counterValueAdd(accountId: String, counterId: String, lastIndication: String, value: Double): CommonResponse<Boolean, CommonError>
    /**
     * Either bound may be null, so a caller can leave the range open on one or both sides.
     */
    suspend fun acceptedPayments(from: String?, to: String?): CommonResponse<AcceptedPaymentsDto, CommonError>
    suspend fun appealInfo(id: Long): CommonResponse<AppealInfoDto, CommonError>
    suspend fun news(from: String?, to: String?): CommonResponse<NewsDto, CommonError>
    /**
     * Each count is nullable, so a caller can pass only one of them.
     */
    suspend fun resetNotificationCounter(invoices: Int?, claims: Int?): CommonResponse<Boolean, CommonError>
    suspend fun financialCard(id: String, from: String?, to: String?): CommonResponse<FinancialCardDto, CommonError>
    suspend fun paymentUrl(id: String): CommonResponse<PaymentUrlDto, CommonError>
    suspend fun clientInfo(): CommonResponse<ClientInfoDto, CommonError>
    suspend fun payments(id: String, from: String?, to: String?): CommonResponse<PaymentsDto, CommonError>
    suspend fun invoices(from: String?, to: String?): CommonResponse<InvoicesListDto, CommonError>
    /**
     * Every text field is required, but fileData is nullable, so an appeal can be sent without an
     * attachment.
     */
    suspend fun appealAdd(
        type: String,
        phone: String,
        lastName: String,
        firstName: String,
        secondName: String,
        question: String,
        id: String,
        fileData: AppealAddRdo.File?
    ): CommonResponse<Boolean, CommonError>
    suspend fun notificationCounter(): CommonResponse<NotificationCounterDto, CommonError>
    suspend fun accountDelete(id: String): CommonResponse<Boolean, CommonError>
    suspend fun accountInfo(id: String): CommonResponse<AccountInfoDto, CommonError>
    suspend fun accounts(): CommonResponse<AccountsListDto, CommonError>
    /**
     * This id is a Long, while the other account methods take a String id.
     */
    suspend fun accountAdd(id: Long, data: String): CommonResponse<Boolean, CommonError>
    /**
     * Needs both an account id and an optional date range.
     */
    suspend fun counterWaitingIndications(id: String, from: String?, to: String?): CommonResponse<CounterWaitingIndicationsDto, CommonError>
    /**
     * Meter calls need both the account id and the counter id.
     */
    suspend fun counterIndicationsHistory(
        accountId: String,
        counterId: String,
        from: String?,
        to: String?
    ): CommonResponse<CounterIndicationsHistoryDto, CommonError>
    suspend fun counters(id: String): CommonResponse<CountersListDto, CommonError>
    /**
     * Success is a bare list of strings, not a DTO.
     */
    suspend fun reminderToAddValue(): CommonResponse<List<String>, CommonError>
    suspend fun restorePassword(phone: String): CommonResponse<Boolean, CommonError>
    /**
     * Success yields a String value instead of a DTO or flag.
     */
    suspend fun signInCredentials(login: String, password: String): CommonResponse<String, CommonError>
    /**
     * Unlike the other account calls, this returns a SignUpDto rather than a Boolean.
     */
    suspend fun signUp(
        lastName: String,
        firstName: String,
        secondName: String,
        phone: String,
        email: String,
        password: String
    ): CommonResponse<SignUpDto, CommonError>

    /**
     * Pairs an id with the code the user entered.
     */
    suspend fun signUpSmsValidation(id: String, code: String): CommonResponse<Boolean, CommonError>

    // user settings
    suspend fun changePassword(
        password: String,
        newPassword: String,
        repeatPassword: String
    ): CommonResponse<Boolean, CommonError>

    // appeals
    suspend fun appealTypes(): CommonResponse<AppealTypesListDto, CommonError>
    /**
     * Uses the same optional bound pair as the other list queries.
     */
    suspend fun appeals(from: String?, to: String?): CommonResponse<AppealsListDto, CommonError>

    // common
    suspend fun getFile(id: Long): ResponseBody
}
