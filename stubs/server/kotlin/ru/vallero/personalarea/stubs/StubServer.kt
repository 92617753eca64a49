/*
 * Stand-in for the app's server (a replacement, not the real service): an HTTPS server on port 443
 * that answers every SakhaApi endpoint from in-memory data loaded from seed.json and changed by the
 * calls. SMS and e-mail are not sent: they are logged to System.out and kept for tests to read.
 * Tests call StubServer.start(); the JVM needs the hosts file and trust store kept beside seed.json.
 */
package ru.vallero.personalarea.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.lang.management.ManagementFactory
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import javax.management.ObjectName
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Reading(var date: String = "", var value: Double = 0.0, var status: String = "")
class Counter(
    var id: String = "", var type: String = "", var number: String = "", var nextCheck: String = "",
    var readings: MutableList<Reading> = mutableListOf()
)
class Account(
    var id: String = "", var number: Long = 0, var owner: String = "", var address: String = "", var city: String = "",
    var raion: String = "", var area: Double = 0.0, var tenants: Int = 0, var saldo: Double = 0.0,
    var counters: MutableList<Counter> = mutableListOf(), var finCard: MutableList<JsonObject> = mutableListOf(),
    var payments: MutableList<JsonObject> = mutableListOf(), var invoices: MutableList<JsonObject> = mutableListOf(),
    var onlinePayments: MutableList<JsonObject> = mutableListOf()
)
class Customer(
    var phone: String = "", var password: String = "", var lastName: String = "", var firstName: String = "",
    var secondName: String = "", var email: String = "", var verified: Boolean = false, var verifyId: String? = null,
    var code: String? = null, var accounts: MutableList<String> = mutableListOf(),
    var seenInvoices: MutableList<String> = mutableListOf(), var seenAppeals: MutableList<Long> = mutableListOf()
) {
    val fullName get() = listOf(lastName, firstName, secondName).filter { it.isNotBlank() }.joinToString(" ")
}
class Message(var date: Long = 0, var text: String = "", var files: MutableList<Long> = mutableListOf(), var userType: String = "USER")
class Appeal(
    var id: Long = 0, var phone: String = "", var type: String = "", var status: String = "", var dateCreated: String = "",
    var dateAnswer: String = "", var question: String = "", var answer: String = "", var accIdentifier: String = "",
    var lastName: String = "", var firstName: String = "", var secondName: String = "",
    var files: MutableList<Long> = mutableListOf(), var messages: MutableList<Message> = mutableListOf()
)
class StoredFile(
    var id: Long = 0, var fileName: String = "", var mimeType: String = "", var createdBy: String = "",
    var dateCreated: String = "", var content: String = ""
)
class Sms(var phone: String = "", var text: String = "", var code: String = "")
class Mail(var to: String = "", var subject: String = "", var body: String = "")
class Db(
    var smsCodeLength: Int = 4, var customers: MutableList<Customer> = mutableListOf(),
    var accounts: MutableList<Account> = mutableListOf(), var news: MutableList<JsonObject> = mutableListOf(),
    var appealTypes: MutableList<JsonObject> = mutableListOf(), var appeals: MutableList<Appeal> = mutableListOf(),
    var files: MutableList<StoredFile> = mutableListOf(), var sms: MutableList<Sms> = mutableListOf(),
    var mails: MutableList<Mail> = mutableListOf(), var sessions: MutableMap<String, String> = mutableMapOf()
)

class Fail(val status: Int, message: String) : Exception(message)

private fun fail(message: String, status: Int = 200): Nothing = throw Fail(status, message)
private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
private fun digits(phone: String?) = phone.orEmpty().filter { it.isDigit() }.takeLast(10)
private fun norm(s: String) = s.lowercase().replace('ё', 'е').split(Regex("\\s+")).filter { it.isNotEmpty() }.joinToString(" ")

private val DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy")
private val MONTH = DateTimeFormatter.ofPattern("MM.yyyy")
private fun today() = LocalDate.now().format(DAY)

/** First and last day a date text covers ("dd.MM.yyyy", "yyyy-MM-dd" or a "MM.yyyy" month); null if unparsable. */
private fun span(s: String): Pair<LocalDate, LocalDate>? =
    runCatching { LocalDate.parse(s, DAY).let { it to it } }.getOrNull()
        ?: runCatching { LocalDate.parse(s).let { it to it } }.getOrNull()
        ?: runCatching { YearMonth.parse(s, MONTH).let { it.atDay(1) to it.atEndOfMonth() } }.getOrNull()

/** date_s/date_po filter: a bound that is absent or unparsable does not limit. */
private fun inRange(date: String, b: JsonObject): Boolean {
    val (start, end) = span(date) ?: return true
    span(b.str("date_s"))?.let { if (end < it.first) return false }
    span(b.str("date_po"))?.let { if (start > it.second) return false }
    return true
}

/** The server proper; one per JVM, reached by tests through the JMX bean StubServer registers. */
class Stub {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var db = Db()
    private lateinit var server: HttpsServer

    init {
        load()
    }

    private fun res(name: String): ByteArray = System.getProperty("stubs.resources")?.let { File(it, name).readBytes() }
        ?: Stub::class.java.getResourceAsStream("/$name")!!.use { it.readBytes() }

    /** Reads seed.json, turning "@Nd", "@NM", "@Ns" into the date N days / months back, or that day's epoch seconds. */
    @Synchronized
    fun load() {
        val now = LocalDate.now()
        val seed = Regex("\"@(-?\\d+)([dMs])\"").replace(String(res("seed.json"), Charsets.UTF_8)) { m ->
            val n = m.groupValues[1].toLong()
            when (m.groupValues[2]) {
                "d" -> "\"${now.minusDays(n).format(DAY)}\""
                "M" -> "\"${now.minusMonths(n).format(MONTH)}\""
                else -> now.minusDays(n).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond().toString()
            }
        }
        db = gson.fromJson(seed, Db::class.java)
    }

    fun listen() {
        val ks = KeyStore.getInstance("PKCS12").apply { load(res("keystore.p12").inputStream(), PASS) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, PASS) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        val host = runCatching { InetAddress.getByName(HOST) }.getOrElse { InetAddress.getLoopbackAddress() }
        val address = InetSocketAddress(host, System.getProperty("stubs.port")?.toInt() ?: 443)
        var attempt = 0
        while (true) {
            try {
                server = HttpsServer.create(address, 0)
                break
            } catch (e: BindException) {
                // Another JVM (another test run) holds the port: wait for it to finish
                if (++attempt > 180) throw e
                if (attempt == 1) println("[stub] $address busy, waiting")
                Thread.sleep(1000)
            }
        }
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        server.createContext("/") { handle(it) }
        server.start()
        println("[stub] listening on https://$HOST:${address.port}/ (${address.address.hostAddress})")
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimStart('/')
            when {
                path == "docs/terms.pdf" -> send(ex, 200, "application/pdf", res("terms.pdf"))
                path == "pay" -> send(ex, 200, "text/html; charset=utf-8", payPage(ex.requestURI.rawQuery.orEmpty()).toByteArray())
                path.startsWith("api/v01_") -> {
                    val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                    val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
                    when (val result = synchronized(this) { api(path.removePrefix("api/v01_"), body, ex) }) {
                        is StoredFile -> send(ex, 200, result.mimeType.ifEmpty { "application/octet-stream" }, Base64.getDecoder().decode(result.content))
                        else -> send(ex, 200, JSON, gson.toJson(mapOf("success" to result)).toByteArray())
                    }
                }
                else -> fail("Страница не найдена", 404)
            }
        } catch (e: Exception) {
            if (e !is Fail) e.printStackTrace()
            val status = (e as? Fail)?.status ?: 500
            val text = (e as? Fail)?.message ?: "Внутренняя ошибка сервера"
            val error = mapOf("code" to if (status == 200) -1 else status, "description" to text, "title" to "Ошибка", "message" to text)
            send(ex, status, JSON, gson.toJson(mapOf("error" to error)).toByteArray())
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun base(ex: HttpExchange) = "https://${ex.requestHeaders.getFirst("Host") ?: HOST}/"

    private fun customer(phone: String?) = digits(phone).takeIf { it.length == 10 }?.let { p -> db.customers.find { digits(it.phone) == p } }

    private fun sms(phone: String, text: String, code: String) {
        db.sms += Sms(phone, text, code)
        println("[stub] SMS to $phone: $text")
    }

    private fun newCode(length: Int) = (1..length).map { "0123456789".random() }.joinToString("")

    private fun session(ex: HttpExchange): Customer {
        val hash = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("$SESSION=") }?.substringAfter('=')
        return hash?.let { db.sessions[it] }?.let { customer(it) } ?: fail("Сессия недействительна, войдите в приложение заново", 401)
    }

    private fun linked(me: Customer) = me.accounts.mapNotNull { id -> db.accounts.find { it.id == id } }

    private fun account(me: Customer, id: String) = linked(me).find { it.id == id } ?: fail("Лицевой счет не найден")

    private fun counter(a: Account, id: String) = a.counters.find { it.id == id } ?: fail("Счетчик не найден")

    private fun typeName(code: String) = db.appealTypes.find { it.str("code") == code }?.str("name") ?: code

    private fun myAppeals(me: Customer) = db.appeals.filter { digits(it.phone) == digits(me.phone) }

    private fun fileDto(id: Long) = db.files.find { it.id == id }?.let {
        mapOf("created_by" to it.createdBy, "dateCreated" to it.dateCreated, "fileName" to it.fileName, "id" to it.id, "mimeType" to it.mimeType)
    }

    private fun api(name: String, b: JsonObject, ex: HttpExchange): Any? {
        when (name) {
            "login" -> {
                val c = b.getAsJsonObject("credentials") ?: JsonObject()
                val me = customer(c.str("login"))?.takeIf { it.password == c.str("password") }
                    ?: fail("Неверный номер телефона или пароль")
                if (!me.verified) fail("Номер телефона не подтвержден")
                return UUID.randomUUID().toString().replace("-", "").also { db.sessions[it] = me.phone }
            }
            "register" -> {
                if (digits(b.str("phone")).length < 10) fail("Некорректный номер телефона")
                if (b.str("password").isBlank()) fail("Пароль не задан")
                val me = customer(b.str("phone"))?.also { if (it.verified) fail("Пользователь с таким номером телефона уже зарегистрирован") }
                    ?: Customer().also { db.customers += it }
                me.apply {
                    phone = b.str("phone"); password = b.str("password"); email = b.str("email")
                    lastName = b.str("lastName"); firstName = b.str("firstName"); secondName = b.str("secondName")
                    verifyId = UUID.randomUUID().toString(); code = newCode(db.smsCodeLength)
                }
                sms(me.phone, "Код подтверждения: ${me.code}", me.code!!)
                return mapOf("id_verify" to me.verifyId)
            }
            "phone_verify" -> {
                val me = db.customers.find { it.verifyId != null && it.verifyId == b.str("id_verify") }
                    ?: fail("Код подтверждения устарел, запросите новый")
                if (me.code != b.str("code")) return false
                me.verified = true; me.verifyId = null; me.code = null
                return true
            }
            "reset_password" -> {
                val me = customer(b.str("reg_data"))?.takeIf { it.verified } ?: fail("Пользователь с таким номером телефона не найден")
                me.password = newCode(8)
                sms(me.phone, "Ваш новый пароль: ${me.password}", me.password)
                return true
            }
        }
        val me = session(ex)
        return when (name) {
            "client_info" -> mapOf(
                "email" to me.email, "first_name" to me.firstName, "last_name" to me.lastName,
                "second_name" to me.secondName, "full_name" to me.fullName, "phone" to me.phone
            )
            "invoices_list" -> mapOf("inv" to linked(me).flatMap { it.invoices }.filter { inRange(it.str("date_created"), b) }.map { i ->
                i.deepCopy().apply { if (str("link").startsWith("/")) addProperty("link", base(ex) + str("link").drop(1)) }
            })
            "account_list" -> mapOf("accounts" to linked(me).map {
                mapOf("acc_identifier" to it.id, "account" to it.number.toString(), "saldo_k" to it.saldo, "address" to it.address, "area" to it.area, "tenants" to it.tenants)
            })
            "account_info" -> account(me, b.str(ACC)).let {
                mapOf("address" to it.address, "area" to it.area, "city" to it.city, "id_account" to it.number.toString(), "raion" to it.raion, "saldo_k" to it.saldo, "tenants" to it.tenants)
            }
            "account_add" -> {
                val number = b.str("id_account").toLongOrNull()
                val a = db.accounts.find { it.number == number } ?: fail("Лицевой счет с таким номером не найден")
                if (norm(a.owner) != norm(b.str("data"))) fail("Данные владельца не совпадают с данными лицевого счета")
                if (a.id in me.accounts) fail("Лицевой счет уже привязан")
                me.accounts += a.id
                true
            }
            "account_del" -> me.accounts.remove(account(me, b.str(ACC)).id)
            "news_list" -> mapOf("news" to db.news.filter { inRange(it.str("date_create"), b) })
            "appeal_list" -> mapOf("appeals" to myAppeals(me).filter { inRange(it.dateCreated, b) }.sortedByDescending { it.id }.map {
                mapOf("date_answer" to it.dateAnswer, "date_created" to it.dateCreated, "id" to it.id, "status" to it.status, "type" to typeName(it.type))
            })
            "appeal" -> {
                val a = myAppeals(me).find { it.id == b.get("id")?.asLong } ?: fail("Обращение не найдено")
                mapOf(
                    "answer" to a.answer, "date_created" to a.dateCreated, "files" to a.files.mapNotNull(::fileDto),
                    "massages" to a.messages.map { m ->
                        val user = if (m.userType == "USER") mapOf("firstName" to a.firstName.ifEmpty { me.firstName }, "lastName" to a.lastName.ifEmpty { me.lastName }, "secondName" to a.secondName.ifEmpty { me.secondName }, "type" to "USER")
                        else mapOf("firstName" to "", "lastName" to "Оператор", "secondName" to "", "type" to "ADMIN")
                        mapOf("date" to m.date, "files" to m.files.mapNotNull(::fileDto), "text" to m.text, "user" to user)
                    },
                    "name" to typeName(a.type), "question" to a.question, "status" to a.status, "type" to typeName(a.type)
                )
            }
            "appeal_add" -> {
                if (db.appealTypes.none { it.str("code") == b.str("code_type") }) fail("Не выбран тип обращения")
                if (b.str("question").isBlank()) fail("Не заполнен текст обращения")
                if (b.str(ACC).isNotBlank()) account(me, b.str(ACC))
                val fileIds = b.getAsJsonArray("files")?.map { it.asJsonObject }.orEmpty().map { f ->
                    val content = runCatching { Base64.getDecoder().decode(f.str("fileContent").replace(Regex("\\s"), "")) }
                        .getOrElse { fail("Файл ${f.str("fileName")} поврежден") }
                    StoredFile((db.files.maxOfOrNull { it.id } ?: 0) + 1, f.str("fileName"), f.str("mimeType"), me.fullName, today(), Base64.getEncoder().encodeToString(content))
                        .also { db.files += it }.id
                }
                val id = (db.appeals.maxOfOrNull { it.id } ?: 0) + 1
                db.appeals += Appeal(
                    id, me.phone, b.str("code_type"), "Создана", today(), "", b.str("question"), "", b.str(ACC),
                    b.str("last_name"), b.str("first_name"), b.str("second_name"), fileIds.toMutableList(),
                    mutableListOf(Message(System.currentTimeMillis() / 1000, b.str("question"), fileIds.toMutableList()))
                )
                println("[stub] appeal $id from ${me.phone}: ${b.str("question")}")
                true
            }
            "appeal_type_list" -> mapOf("appeal_type" to db.appealTypes)
            "counters_list" -> mapOf("counters" to account(me, b.str(ACC)).counters.map { c ->
                mapOf(
                    "counter_type" to c.type, "current_value" to (c.readings.lastOrNull()?.value ?: 0.0), "id" to c.id,
                    "last_indication" to c.readings.lastOrNull()?.date.orEmpty(), "next_check" to c.nextCheck, "number" to c.number
                )
            })
            "counter_value_add" -> {
                val c = counter(account(me, b.str(ACC)), b.str("cnt_identifier"))
                val value = b.get("new_value")?.asDouble ?: fail("Не указано показание")
                c.readings.lastOrNull()?.let { if (value < it.value) fail("Показание не может быть меньше предыдущего (${it.value})") }
                c.readings += Reading(today(), value, "На проверке")
                true
            }
            "counters_ind_history" -> {
                val c = counter(account(me, b.str(ACC)), b.str("cnt_identifier"))
                mapOf("history" to c.readings.zipWithNext { p, r ->
                    mapOf(
                        "counter_type" to c.type, "number" to c.number, "date_s" to p.date, "date_po" to r.date, "previous" to p.value,
                        "current_value" to r.value, "difference" to Math.round((r.value - p.value) * 1000) / 1000.0, "date_send" to r.date, "status" to r.status
                    )
                }.filter { inRange(it["date_po"] as String, b) }.reversed())
            }
            "cli_indication_list" -> {
                // The app passes an account id here; a counter id of a linked account is taken too
                val key = b.str("cnt_identifier")
                val pairs = linked(me).flatMap { a -> a.counters.filter { a.id == key || it.id == key }.map { a to it } }
                if (pairs.isEmpty()) fail("Лицевой счет не найден")
                mapOf("indications" to pairs.flatMap { (a, c) ->
                    c.readings.filter { it.status == "На проверке" && inRange(it.date, b) }.map {
                        mapOf("address" to a.address, "counter_type" to c.type, "date_input" to it.date, "name" to c.number, "value" to it.value)
                    }
                })
            }
            "fin_card" -> mapOf("fin_card" to account(me, b.str(ACC)).finCard.filter { inRange(it.str("period"), b) })
            "payments" -> mapOf("payments" to account(me, b.str(ACC)).payments.filter { inRange(it.str("payment_date"), b) })
            "get_payment_url" -> mapOf("url" to base(ex) + "pay?acc=" + account(me, b.str(ACC)).id)
            "payment_list" -> mapOf("payments" to linked(me).flatMap { it.onlinePayments }.filter { inRange(it.str("date_created"), b) })
            "get_file" -> {
                val id = b.get("id_file")?.asLong
                val mine = myAppeals(me).flatMap { a -> a.files + a.messages.flatMap { it.files } }
                db.files.find { it.id == id && it.id in mine } ?: fail("Файл не найден", 404)
            }
            "change_password" -> {
                if (me.password != b.str("password")) fail("Неверный текущий пароль")
                if (b.str("new_password").isBlank()) fail("Новый пароль не задан")
                if (b.str("new_password") != b.str("check_password")) fail("Пароли не совпадают")
                me.password = b.str("new_password")
                true
            }
            "reminding" -> mapOf(
                "claims_count" to myAppeals(me).count { it.status == ANSWERED && it.id !in me.seenAppeals },
                "invoices_count" to linked(me).flatMap { it.invoices }.count { it.str("num") !in me.seenInvoices }
            )
            "reminding_set" -> {
                if (b.get("set_inv")?.asInt == 0) me.seenInvoices.addAll(linked(me).flatMap { it.invoices }.map { it.str("num") })
                if (b.get("set_appeal")?.asInt == 0) me.seenAppeals.addAll(myAppeals(me).filter { it.status == ANSWERED }.map { it.id })
                true
            }
            "send_epd" -> {
                val a = account(me, b.str(ACC))
                if (me.email.isBlank()) fail("В профиле не указан адрес электронной почты")
                val mail = Mail(me.email, "ЕПД по лицевому счету ${a.number}", "Единый платежный документ: л/с ${a.number}, ${a.address}. К оплате: ${"%.2f".format(maxOf(a.saldo, 0.0))} руб.")
                db.mails += mail
                println("[stub] mail to ${mail.to}: ${mail.subject}. ${mail.body}")
                true
            }
            "counter_reminder_cli" -> {
                val month = YearMonth.now()
                linked(me).flatMap { a ->
                    a.counters.filter { c -> c.readings.none { r -> span(r.date)?.let { YearMonth.from(it.first) } == month } }
                        .map { it.id }
                }
            }
            else -> fail("Метод не найден", 404)
        }
    }

    private fun payPage(query: String): String {
        val q = query.split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val text = synchronized(this) {
            db.accounts.find { it.id == q["acc"] }?.let { "Лицевой счет ${it.number}, ${it.address}. К оплате: ${"%.2f".format(maxOf(it.saldo, 0.0))} руб." }
                ?: db.accounts.flatMap { it.invoices }.find { it.str("num") == q["inv"] }?.let { "Счет № ${it.str("num")}: ${it.str("description")}. К оплате: ${"%.2f".format(it.get("amount").asDouble)} руб." }
                ?: "Счет для оплаты не найден."
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head><body><h1>Оплата</h1><p>$text</p>" +
            "<p>Страница оплаты тестового сервера: платеж не проводится.</p></body></html>"
    }

    /** Test access (through JMX, so it works across class loaders): reset, sms, state, answer. */
    @Synchronized
    fun control(op: String, arg: String?): String? = when (op) {
        "reset" -> { load(); null }
        "sms" -> db.sms.lastOrNull { arg == null || digits(it.phone) == digits(arg) }?.code
        "answer" -> {
            val a = db.appeals.find { it.id == arg!!.substringBefore('\n').toLong() } ?: fail("Обращение не найдено")
            a.answer = arg!!.substringAfter('\n'); a.status = ANSWERED; a.dateAnswer = today()
            a.messages += Message(System.currentTimeMillis() / 1000, a.answer, userType = "ADMIN")
            null
        }
        else -> gson.toJson(db)
    }

    companion object {
        const val HOST = "portal.example"
        const val SESSION = "session"
        const val ACC = "acc_identifier"
        const val ANSWERED = "Предоставлен ответ"
        const val JSON = "application/json; charset=utf-8"
        val PASS = "changeit".toCharArray()
    }
}

interface ControlMBean {
    fun call(op: String, arg: String?): String?
}

class Control(private val stub: Stub) : ControlMBean {
    override fun call(op: String, arg: String?) = stub.control(op, arg)
}

/**
 * Entry point for tests. The server lives once per JVM even when Robolectric loads this object in
 * several class loaders: its state is reached through a platform MBean, in JDK types only.
 */
object StubServer {
    private val name = ObjectName("ru.vallero.personalarea.stubs:type=StubServer")
    private val beans get() = ManagementFactory.getPlatformMBeanServer()

    /** Starts the server on first call (waits while another JVM holds port 443); later calls do nothing. */
    fun start() = synchronized(beans) {
        if (!beans.isRegistered(name)) beans.registerMBean(Control(Stub().apply { listen() }), name)
    }

    private fun call(op: String, arg: String? = null): String? {
        start()
        return beans.invoke(name, "call", arrayOf(op, arg), arrayOf(String::class.java.name, String::class.java.name)) as String?
    }

    /** Reloads seed.json: customers, accounts, appeals, logs and sessions as at start. */
    fun reset() {
        call("reset")
    }

    /** Last SMS code (or new password after reset_password) sent to that phone (any form), or to anyone. */
    fun lastSmsCode(phone: String? = null): String? = call("sms", phone)

    /** The whole data: customers, accounts (with counters/readings), appeals, files, sms, mails, sessions. */
    fun state(): JsonObject = JsonParser.parseString(call("state")).asJsonObject

    fun customer(phone: String): JsonObject? = state().getAsJsonArray("customers").map { it.asJsonObject }
        .find { digits(it.str("phone")) == digits(phone) }

    fun mails(): List<JsonObject> = state().getAsJsonArray("mails").map { it.asJsonObject }

    /** Operator's reply: the appeal gets the answer and the status "Предоставлен ответ". */
    fun answerAppeal(id: Long, text: String) {
        call("answer", "$id\n$text")
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        Thread.currentThread().join()
    }
}
