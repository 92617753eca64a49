/*
 * Declares the personal-area backend's HTTP endpoints as a Retrofit interface of suspend
 * functions, one per server action: login, sign-up and phone verification, accounts, invoices,
 * news, appeals, counters and their readings, payments, files, notifications and password changes.
 * Calls that need input send a request object as the body of a POST, and the five calls without
 * parameters use GET. Every method sends the same Prefer header. Every method except getFile is
 * declared to return a CommonResponse that pairs a typed success payload with a CommonError.
 * CommonRepositoryImpl builds each request object and passes the result through unchanged.
 */
package ru.vallero.personalarea.data.remote

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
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
import ru.vallero.personalarea.data.repository.CommonResponse

interface SakhaApi {
    // Вход
    @POST("api/v01_login")
    @Headers("Prefer:params=single-object")
    suspend fun signInCredentials(@Body rdo: SignInRdo): CommonResponse<String, CommonError>

    // Регистрация нового аккаунта
    @POST("api/v01_register")
    @Headers("Prefer:params=single-object")
    suspend fun signUp(@Body rdo: SignUpRdo): CommonResponse<SignUpDto, CommonError>

    // Проверка кода подтверждения телефона
    @POST("api/v01_phone_verify")
    @Headers("Prefer:params=single-object")
    suspend fun signUpCheckSms(@Body rdo: SignUpCheckSmsRdo): CommonResponse<Boolean, CommonError>

    // Сброс пароля
    @POST("api/v01_reset_password")
    @Headers("Prefer:params=single-object")
    suspend fun restorePassword(@Body rdo: ResetPasswordRdo): CommonResponse<Boolean, CommonError>

    // Общие данные абонента
    @GET("api/v01_client_info")
    @Headers("Prefer:params=single-object")
    suspend fun clientInfo(): CommonResponse<ClientInfoDto, CommonError>

    // Список счетов-фактур абонента
    @POST("api/v01_invoices_list")
    @Headers("Prefer:params=single-object")
    suspend fun invoices(@Body rdo: InvoicesRdo): CommonResponse<InvoicesListDto, CommonError>

    // Список ЛС, имеющихся у абонента
    @GET("api/v01_account_list")
    @Headers("Prefer:params=single-object")
    suspend fun accounts(): CommonResponse<AccountsListDto, CommonError>

    // Получение данных по лицевому счету
    @POST("api/v01_account_info")
    @Headers("Prefer:params=single-object")
    suspend fun accountInfo(@Body rdo: AccountInfoRdo): CommonResponse<AccountInfoDto, CommonError>

    // Привязка к лицевому счету
    @POST("api/v01_account_add")
    @Headers("Prefer:params=single-object")
    suspend fun accountAdd(@Body rdo: AccountAddRdo): CommonResponse<Boolean, CommonError>

    // Отключение лицевого счета
    @POST("api/v01_account_del")
    @Headers("Prefer:params=single-object")
    suspend fun accountDelete(@Body rdo: AccountDeleteRdo): CommonResponse<Boolean, CommonError>

    // Получение списка новостей
    @POST("api/v01_news_list")
    @Headers("Prefer:params=single-object")
    suspend fun news(@Body rdo: NewsRdo): CommonResponse<NewsDto, CommonError>

    // Список обращений
    @POST("api/v01_appeal_list")
    @Headers("Prefer:params=single-object")
    suspend fun appeals(
        @Body rdo: AppealListRdo
    ): CommonResponse<AppealsListDto, CommonError>

    // Данные по обращению
    @POST("api/v01_appeal")
    @Headers("Prefer:params=single-object")
    suspend fun appealInfo(@Body rdo: AppealInfoRdo): CommonResponse<AppealInfoDto, CommonError>

    // Добавление обращения
    @POST("api/v01_appeal_add")
    @Headers("Prefer:params=single-object")
    suspend fun appealAdd(@Body rdo: AppealAddRdo): CommonResponse<Boolean, CommonError>

    // Типы обращений
    @GET("api/v01_appeal_type_list")
    @Headers("Prefer:params=single-object")
    suspend fun appealTypes(): CommonResponse<AppealTypesListDto, CommonError>

    // Список счетчиков лицевого счета
    @POST("api/v01_counters_list")
    @Headers("Prefer:params=single-object")
    suspend fun counters(
        @Body rdo: CountersRdo
    ): CommonResponse<CountersListDto, CommonError>

    // Добавление показаний по счетчику
    @POST("api/v01_counter_value_add")
    @Headers("Prefer:params=single-object")
    suspend fun counterValueAdd(
        @Body rdo: CounterValueAddRdo
    ): CommonResponse<Boolean, CommonError>

    // История показаний счетчика
    @POST("api/v01_counters_ind_history")
    @Headers("Prefer:params=single-object")
    suspend fun counterIndicationsHistory(
        @Body rdo: CounterIndicationsHistoryRdo
    ): CommonResponse<CounterIndicationsHistoryDto, CommonError>

    // Список показаний в ожидании
    @POST("api/v01_cli_indication_list")
    @Headers("Prefer:params=single-object")
    suspend fun counterWaitingIndications(
        @Body rdo: CounterWaitingIndicationsRdo
    ): CommonResponse<CounterWaitingIndicationsDto, CommonError>

    // Финансовая карта ЛС
    @POST("api/v01_fin_card")
    @Headers("Prefer:params=single-object")
    suspend fun financialCard(
        @Body rdo: FinancialCardRdo
    ): CommonResponse<FinancialCardDto, CommonError>

    // Список платежей ЛС
    @POST("api/v01_payments")
    @Headers("Prefer:params=single-object")
    suspend fun payments(@Body rdo: PaymentsRdo): CommonResponse<PaymentsDto, CommonError>

    // Ссылка на оплату
    @POST("api/v01_get_payment_url")
    @Headers("Prefer:params=single-object")
    suspend fun paymentUrl(@Body rdo: PaymentUrlRdo): CommonResponse<PaymentUrlDto, CommonError>

    // Список принятых платежей
    @POST("api/v01_payment_list")
    @Headers("Prefer:params=single-object")
    suspend fun acceptedPayments(
        @Body rdo: AcceptedPaymentsRdo
    ): CommonResponse<AcceptedPaymentsDto, CommonError>

    // Получение файла по идентификатору
    @POST("api/v01_get_file")
    @Headers("Prefer:params=single-object")
    suspend fun getFile(@Body rdo: GetFileRdo): ResponseBody

    // Изменение пароля
    @POST("api/v01_change_password")
    @Headers("Prefer:params=single-object")
    suspend fun changePassword(
        @Body rdo: ChangePasswordRdo
    ): CommonResponse<Boolean, CommonError>

    // Счетчик уведомлений
    @GET("api/v01_reminding")
    @Headers("Prefer:params=single-object")
    suspend fun notificationCounter(): CommonResponse<NotificationCounterDto, CommonError>

    // Обнулить счетчик уведомлений
    @POST("api/v01_reminding_set")
    @Headers("Prefer:params=single-object")
    suspend fun resetNotificationCounter(
        @Body rdo: ResetNotificationRdo
    ): CommonResponse<Boolean, CommonError>

    // Отправка ЕПД
    @POST("api/v01_send_epd")
    @Headers("Prefer:params=single-object")
    suspend fun sendEpd(@Body rdo: SendEpdRdo): CommonResponse<Boolean, CommonError>

    // Напоминания о передаче показаний
    @GET("api/v01_counter_reminder_cli")
    @Headers("Prefer:params=single-object")
    suspend fun reminderToAddValue(): CommonResponse<List<String>, CommonError>
}
