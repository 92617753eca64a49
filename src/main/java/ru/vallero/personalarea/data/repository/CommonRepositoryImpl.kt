/*
 * Implements CommonRepository by forwarding each call to SakhaApi: every method packs its
 * arguments into the matching request object and returns the API result unchanged. Failures
 * surface either in the CommonResponse error field or as exceptions thrown by Retrofit, and none
 * are caught here. Apart from appealAdd, return types are inferred from the API call. Changing a
 * SakhaApi return type therefore silently changes the repository method's type too, and that type
 * must still match CommonRepository. The class holds no state beyond the injected api.
 */
package ru.vallero.personalarea.data.repository

import ru.vallero.personalarea.data.dto.CommonError
import ru.vallero.personalarea.data.rdo.AcceptedPaymentsRdo
import ru.vallero.personalarea.data.rdo.AccountAddRdo
import ru.vallero.personalarea.data.rdo.AccountDeleteRdo
import ru.vallero.personalarea.data.rdo.AccountInfoRdo
import ru.vallero.personalarea.data.rdo.AppealAddRdo
import ru.vallero.personalarea.data.rdo.AppealInfoRdo
import ru.vallero.personalarea.data.rdo.AppealListRdo
import ru.vallero.personalarea.data.rdo.ChangePasswordRdo
import ru.vallero.personalarea.data.rdo.CounterIndicationsHistoryRdo
import ru.vallero.personalarea.data.rdo.CounterValueAddRdo
import ru.vallero.personalarea.data.rdo.CounterWaitingIndicationsRdo
import ru.vallero.personalarea.data.rdo.CountersRdo
import ru.vallero.personalarea.data.rdo.FinancialCardRdo
import ru.vallero.personalarea.data.rdo.GetFileRdo
import ru.vallero.personalarea.data.rdo.InvoicesRdo
import ru.vallero.personalarea.data.rdo.NewsRdo
import ru.vallero.personalarea.data.rdo.PaymentUrlRdo
import ru.vallero.personalarea.data.rdo.PaymentsRdo
import ru.vallero.personalarea.data.rdo.ResetNotificationRdo
import ru.vallero.personalarea.data.rdo.ResetPasswordRdo
import ru.vallero.personalarea.data.rdo.SendEpdRdo
import ru.vallero.personalarea.data.rdo.SignInRdo
import ru.vallero.personalarea.data.rdo.SignUpCheckSmsRdo
import ru.vallero.personalarea.data.rdo.SignUpRdo
import ru.vallero.personalarea.data.remote.SakhaApi
import ru.vallero.personalarea.domain.CommonRepository

/**
 * The api is supplied by the caller; this class never creates or configures it.
 */
class CommonRepositoryImpl(private val api: SakhaApi): CommonRepository {
    /**
     * Login and password are nested inside a Credentials object rather than sent as top-level
     * fields of SignInRdo, and the success payload is a plain String.
     */
    override suspend fun signInCredentials(
        login: String,
        password: String
    ) = api.signInCredentials(
        SignInRdo(SignInRdo.Credentials(login, password))
    )

    /**
     * Only the phone is sent, and the outcome comes back as a Boolean success value.
     */
    override suspend fun restorePassword(phone: String) =
        api.restorePassword(ResetPasswordRdo(phone))

    /**
     * All six arguments are Strings passed by position, so this order must match SignUpRdo's
     * constructor; swapping email and phone would still compile but send the wrong fields.
     */
    override suspend fun signUp(
        lastName: String,
        firstName: String,
        secondName: String,
        phone: String,
        email: String,
        password: String
    ) = api.signUp(
        SignUpRdo(lastName, firstName, secondName, phone, email, password)
    )

    /**
     * Both arguments are Strings given to SignUpCheckSmsRdo in the order id, then code.
     */
    override suspend fun signUpSmsValidation(id: String, code: String) =
        api.signUpCheckSms(SignUpCheckSmsRdo(id, code))

    /**
     * Takes no input, so the API issues a GET with no body.
     */
    override suspend fun clientInfo() = api.clientInfo()

    /**
     * from and to may be null and are passed through unchecked; their format is left to the
     * server.
     */
    override suspend fun invoices(from: String?, to: String?) =
        api.invoices(InvoicesRdo(from, to))

    override suspend fun accounts() = api.accounts()

    /**
     * The account id is a String here, while accountAdd takes a Long id; nothing converts between
     * the two.
     */
    override suspend fun accountInfo(id: String) =
        api.accountInfo(AccountInfoRdo(id))

    /**
     * id is a Long and data a String, sent in that order to AccountAddRdo.
     */
    override suspend fun accountAdd(id: Long, data: String) =
        api.accountAdd(AccountAddRdo(id, data))

    override suspend fun accountDelete(id: String) =
        api.accountDelete(AccountDeleteRdo(id))

    override suspend fun news(from: String?, to: String?) =
        api.news(NewsRdo(from, to))

    /**
     * As with invoices and news, a null bound is sent as-is rather than replaced with a default.
     */
    override suspend fun appeals(from: String?, to: String?) =
        api.appeals(AppealListRdo(from, to))

    /**
     * Appeals are looked up by a Long id, unlike the account calls, which use String ids.
     */
    override suspend fun appealInfo(id: Long) =
        api.appealInfo(AppealInfoRdo(id))

    /**
     * The optional file becomes a list of zero or one element, so the API always receives a list
     * rather than null; for example, fileData = null sends an empty list. This is the only method
     * here that declares its return type explicitly.
     */
    override suspend fun appealAdd(
        type: String,
        phone: String,
        lastName: String,
        firstName: String,
        secondName: String,
        question: String,
        id: String,
        fileData: AppealAddRdo.File?
    ): CommonResponse<Boolean, CommonError> = api.appealAdd(
        AppealAddRdo(
            type,
            phone,
            lastName,
            firstName,
            secondName,
            question,
            id,
            if (fileData != null) listOf(fileData)
            else emptyList()
        )
    )

    override suspend fun appealTypes() = api.appealTypes()

    /**
     * The String id is wrapped alone in CountersRdo.
     */
    override suspend fun counters(id: String) =
        api.counters(CountersRdo(id))

    /**
     * value is a Double, so a reading such as 123.45 is sent as a number, while lastIndication
     * stays a String.
     */
    override suspend fun counterValueAdd(
        accountId: String,
        counterId: String,
        lastIndication: String,
        value: Double
    ) = api.counterValueAdd(
        CounterValueAddRdo(accountId, counterId, lastIndication, value)
    )

    /**
     * accountId and counterId select the meter, and a null from or to is forwarded unchanged.
     */
    override suspend fun counterIndicationsHistory(
        accountId: String,
        counterId: String,
        from: String?,
        to: String?
    ) = api.counterIndicationsHistory(
        CounterIndicationsHistoryRdo(accountId, counterId, from, to)
    )

    /**
     * Arguments keep the order id, from, to expected by CounterWaitingIndicationsRdo.
     */
    override suspend fun counterWaitingIndications(id: String, from: String?, to: String?) =
        api.counterWaitingIndications(
            CounterWaitingIndicationsRdo(
                id,
                from,
                to
            )
        )

    /**
     * Same id, from, to shape as payments below; only the request type and endpoint differ.
     */
    override suspend fun financialCard(id: String, from: String?, to: String?) =
        api.financialCard(FinancialCardRdo(id, from, to))

    override suspend fun payments(id: String, from: String?, to: String?) =
        api.payments(PaymentsRdo(id, from, to))

    override suspend fun paymentUrl(id: String) = api.paymentUrl(PaymentUrlRdo(id))

    override suspend fun acceptedPayments(from: String?, to: String?) =
        api.acceptedPayments(AcceptedPaymentsRdo(from, to))

    /**
     * Returns the raw ResponseBody rather than a CommonResponse; the caller owns it and should
     * close it after reading.
     */
    override suspend fun getFile(id: Long) = api.getFile(GetFileRdo(id))

    /**
     * The three passwords are forwarded in the order current, new, repeat; nothing here compares
     * the new and repeated values.
     */
    override suspend fun changePassword(
        password: String,
        newPassword: String,
        repeatPassword: String
    ) = api.changePassword(ChangePasswordRdo(password, newPassword, repeatPassword))

    override suspend fun notificationCounter() =api.notificationCounter()

    /**
     * Either counter may be null, and both are passed unchanged to ResetNotificationRdo.
     */
    override suspend fun resetNotificationCounter(invoices: Int?, claims: Int?) =
        api.resetNotificationCounter(ResetNotificationRdo(invoices, claims))

    override suspend fun sendEpd(id: String) = api.sendEpd(SendEpdRdo(id))

    /**
     * The success payload is a list of Strings.
     */
    override suspend fun reminderToAddValue() = api.reminderToAddValue()
}
