/*
 * Holds a small bank in memory, built once per process from a seed file whose "== name" lines open
 * sections read as Java properties or protobuf text format. Devices are activated with a password
 * and a one-time code, then log in with an HOTP matched against the next ten counters and get an
 * HS256-signed token. Payments pass through price, which classifies them, checks receiver and
 * funds and converts through the rate table; validate stores the checked request in unknown field
 * 1 of paymentData, which book re-prices and executes or reserves. The answer function runs each
 * piece of work on one daemon thread under the companion's lock.
 */
package standin.syrorix

import ba.raiffeisenbank.mobile.network.Api
import com.google.protobuf.Message
import com.google.protobuf.TextFormat
import com.google.protobuf.UnknownFieldSet
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.StringReader
import java.security.SecureRandom
import java.text.Normalizer
import java.util.Properties
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import syrorix.Callback

/**
 * Stand-in for the bank's server behind the native core `syrorix`: a small bank kept in memory,
 * seeded from stubs/bank-seed.txtpb (-Dsyrorix.seed=FILE to use another), that does the server's
 * work for Session (the Client) and Device (the Activator). It dials nowhere.
 */
class Bank private constructor(seed: Map<String, String>) {

    private val conf = props(seed["bank"])
    private val customers = props(seed["customers"])
    private val bankCode = conf.getProperty("bankCode", Rules.OWN_BANK)
    val ujpAccounts: Set<String> = conf.getProperty("ujpAccounts", "").split(',').map { it.trim() }.toSet()
    private val funds = conf.stringPropertyNames().filter { it.startsWith("fund.") }
        .associate { it.removePrefix("fund.") to conf.getProperty(it) }
    private fun fee(name: String) = conf.getProperty(name, "0").toDouble()
    var maintenance = conf.getProperty("maintenance") == "true"

    private val accounts = parse(seed, "accounts", Api.GetAccountsResp.newBuilder()).accountDetailsBuilderList
    private val ledger = accounts.associate { a ->
        a.cbsAccount to a.recentTransactionsList.toMutableList().also { a.clearRecentTransactions() }
    }
    private val rates = parse(seed, "rates", Api.UnauthCurrencyResp.newBuilder()).currenciesList
    private val templates = parse(seed, "templates", Api.GetTemplatesResp.newBuilder()).templatesList.map { typed(it) }.toMutableList()
    private val archive = parse(seed, "archive", Api.GetWarrantResp.newBuilder()).listList.map { typed(it) }.toMutableList()
    private val inoPayments = parse(seed, "inoPayments", Api.GetInoPaymentsResp.newBuilder()).listList.toMutableList()
    private val inoCodes = parse(seed, "inoCodes", Api.GetInoPaymentCodesResp.newBuilder()).build()
    private val cards = parse(seed, "cards", Api.GetCardInfoResp.newBuilder()).listBuilderList
    private val branches = parse(seed, "branches", Api.GetGeoLocationsResp.newBuilder()).listList
    private val cities = parse(seed, "cities", Api.GetCityLocationsResp.newBuilder()).build()
    private val offers = parse(seed, "offers", Api.OCRMResp.newBuilder()).listList.toMutableList()
    private val orgParts = parse(seed, "orgParts", Api.OrgPartResp.newBuilder()).build()
    private val fundClient = parse(seed, "fundClient", Api.GetRaiInvestIdentificationResp.newBuilder()).build()
    private val fundBalances = funds.keys.associateWith { parse(seed, "fundBalances.$it", Api.GetRaiInvestBalancesResp.newBuilder()) }
    private val fundOrders = funds.keys.associateWith { parse(seed, "fundTransactions.$it", Api.GetRaiInvestTransactionsResp.newBuilder()) }
    private val profiles = customers.stringPropertyNames().filter { it.endsWith(".password") }.map { it.substringBefore('.') }
        .associateWith { parse(seed, "profile.$it", Api.LoginResponse.newBuilder()).build() }
    private val blocked = profiles.keys.filter { customers.getProperty("$it.blocked") == "true" }.toMutableSet()
    private val p2p = parse(seed, "p2p", Api.CheckP2PRegistrationResp.newBuilder()).listList
        .map { P2p(it.phoneNumber, it.firstName, it.lastName, it.chargeAccount, owner(it.chargeAccount)) }.toMutableList()
    private val p2pPending = HashMap<String, Pending>()
    private val contacts = ArrayList<Api.P2PContact>()
    private val activity = ArrayList<Api.ActivityReq>()
    private val wrongPins = HashMap<String, Int>()
    private val activationCodes = HashMap<String, String>()
    private val devices = HashMap<String, Registered>()
    private val tokenKey = ByteArray(32).also { random.nextBytes(it) }
    private var nextTemplate = (templates.maxOfOrNull { it.templateId } ?: 0) + 1
    private var nextDocument = (archive.maxOfOrNull { it.templateId } ?: 100000) + 1000

    private class P2p(val phone: String, val first: String, val last: String, var account: String, val uniqueID: String)
    private class Pending(val otp: String, val kind: String, val apply: () -> Unit)
    private class Registered(val user: String, val secret: ByteArray, var counter: Long = 0)
    private class Priced(val dr: Api.AccountDetails.Builder, val kind: Int, val amountDr: Double, val fee: Double, val crCur: String)
    class Refused(message: String) : Exception(message)

    // ------------------------------------------------------------------ customers, activation, login
    fun profile(user: String): Api.LoginResponse = profiles.getValue(user)
    private val me get() = profiles.getValue(conf.getProperty("owner", "demo"))
    private fun owner(account: String) = if (accounts.any { it.cbsAccount == account }) me.jmbg else ""

    /** Checks the username and password and issues an activation code (sent by SMS). */
    fun beginActivation(user: String, password: String): String {
        if (customers.getProperty("$user.password") == null || customers.getProperty("$user.password") != password) throw BankError("401")
        return code(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789").also { activationCodes[it] = user }
    }

    /** Binds a device to the customer the code was issued to; returns (user, device id, secret). */
    fun finishActivation(code: String): Triple<String, String, ByteArray> {
        val user = activationCodes.remove(code) ?: throw BankError("400")
        val secret = ByteArray(20).also { random.nextBytes(it) }
        val id = code(12, "0123456789abcdef")
        devices[id] = Registered(user, secret)
        return Triple(user, id, secret)
    }

    /** Three wrong PINs in a row block the customer. */
    fun pinChecked(user: String, ok: Boolean) {
        wrongPins[user] = if (ok) 0 else (wrongPins[user] ?: 0) + 1
        if ((wrongPins[user] ?: 0) >= 3) blocked += user
    }

    /** An OTP that the device derived from a wrong PIN is refused and counts as a wrong PIN. */
    fun login(deviceId: String, otp: String): String {
        val d = devices[deviceId] ?: throw BankError("480")
        if (d.user in blocked) throw BankError("490")
        val hit = (d.counter until d.counter + 10).firstOrNull { otp(d.secret, it) == otp }
        pinChecked(d.user, hit != null)
        if (hit == null) throw BankError(if (d.user in blocked) "490" else "480")
        d.counter = hit + 1
        return d.user
    }

    /** The session's access token: a JWT (HS256, signed with the bank's key) naming the customer in "sub". */
    fun accessToken(user: String): String {
        val enc = java.util.Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = enc.encodeToString("""{"sub":"$user","iat":${now()}}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(tokenKey, "HmacSHA256")) }
        return "$head.$body." + enc.encodeToString(mac.doFinal("$head.$body".toByteArray()))
    }

    fun record(a: Api.ActivityReq) { activity += a }

    // ------------------------------------------------------------------ accounts and transactions
    fun accounts(): Api.GetAccountsResp = Api.GetAccountsResp.newBuilder().addAllAccountDetails(accounts.map { a ->
        a.clone().addAllRecentTransactions(ledger.getValue(a.cbsAccount).takeLast(3).reversed()).build()
    }).build()

    fun allowedDebit(r: Api.GetAccountsReq) = Api.GetAccountsResp.newBuilder().addAllAccountDetails(accounts.filter {
        it.accountGroup in PAYING && (r.cbsAccount.isEmpty() || it.cbsAccount == r.cbsAccount) &&
            (r.currID.isEmpty() || it.getBalances(0).currencyCode == r.currID) &&
            (r.paymentType != "INO" || it.hasINOInstruction) && (r.paymentType != "UJP" || it.getBalances(0).currencyCode == BAM)
    }.map { it.build() }).build()

    fun allowedCredit(r: Api.GetAccountsReq) = Api.GetAccountsResp.newBuilder().addAllAccountDetails(accounts.filter {
        it.cbsAccount != r.cbsAccount && it.accountGroup in listOf("Racuni", "Depoziti")
    }.map { it.build() }).build()

    fun transactions(r: Api.GetTransactionsReq): Message {
        val a = accounts.firstOrNull { it.cbsAccount == r.cbsAccount && r.cbsAccount.isNotEmpty() }
            ?: accounts.firstOrNull { it.cardAccount == r.cardAccount && r.cardAccount.isNotEmpty() && (r.sifVal.isEmpty() || it.currID == r.sifVal) }
            ?: throw BankError("404")
        val f = r.filter
        val list = ledger.getValue(a.cbsAccount).filter {
            f.accepts(it.vrijemeTransakcije, Math.abs(it.iznos), it.vrstaTransakcije == OUT, it.opis, "")
        }.reversed()
        return Api.GetTransactionsResp.newBuilder().paged(list, r.pageIndex, r.pageSize)
    }

    fun transactionPdf(r: Api.GetTransactionPDFReq) = Api.GetTransactionPDFResp.newBuilder().setDocumentUrl(
        pdf(r.filePath, "transaction_${r.idd.ifEmpty { r.transactionDate.toString() }}.pdf", "Transaction confirmation", listOf(
            "Order number: ${r.idd}", "Type: ${r.transactionType}", "Description: ${r.description}",
            "Date: ${date(r.transactionDate)}", "Processed: ${date(r.transactionProcessingDate)}",
            "Amount: %.2f %s".format(r.amount, r.valuta), "Amount in BAM: %.2f".format(r.amountBAM)))).build()

    // ------------------------------------------------------------------ currencies
    /** The rate list for a date (the same table for every date; the stand-in keeps no history). */
    fun rates(date: Long): Api.UnauthCurrencyResp = Api.UnauthCurrencyResp.newBuilder()
        .addAllCurrencies(rates.map { it.toBuilder().setDate(if (date > 0) date else now()).build() }).build()

    private fun rate(id: String) = rates.firstOrNull { it.id == id } ?: throw Refused("Unknown currency $id.")

    /** Amount in `from` exchanged to `to`: the bank buys `from` and sells `to` (cash: the E rates). */
    private fun convert(amount: Double, from: String, to: String, cash: Boolean = false): Double {
        if (from == to) return amount
        val f = rate(from); val t = rate(to)
        return amount * (if (cash) f.buyRateE else f.buyRate) / f.unit / ((if (cash) t.sellRateE else t.sellRate) / t.unit)
    }

    /** What amount of `want` costs in `pay`: the bank sells `want` and buys `pay`. */
    private fun cost(amount: Double, want: String, pay: String, cash: Boolean = false): Double {
        if (want == pay) return amount
        val w = rate(want); val p = rate(pay)
        return amount * (if (cash) w.sellRateE else w.sellRate) / w.unit / ((if (cash) p.buyRateE else p.buyRate) / p.unit)
    }

    /**
     * isDemand: amount is what is wanted in currID, answered with what it costs in each currency, currID
     * itself too (the amount unchanged; the converter shows its flag); with toCurrID only in that one.
     */
    fun calculate(r: Api.CurrencyCalculatorReq) = Api.UnauthCurrencyResp.newBuilder().addAllCurrencies(rates.filter {
        r.toCurrID.isEmpty() || it.id == r.toCurrID
    }.map {
        val value = if (r.isDemand) cost(r.amount, r.currID, it.id, r.isCach) else convert(r.amount, r.currID, it.id, r.isCach)
        it.toBuilder().setConversionValue(round2(value)).setIsDemand(r.isDemand).build()
    }).build()

    // ------------------------------------------------------------------ payments
    private fun price(p: Api.PaymentReq): Priced {
        val dr = accounts.firstOrNull { it.cbsAccount == p.accountDRID } ?: throw Refused("The debit account is not one of yours.")
        if (dr.accountGroup !in PAYING) throw Refused("Payments can't be made from this account.")
        if (p.amount <= 0) throw Refused("Enter an amount greater than zero.")
        if (p.accountCRID == p.accountDRID) throw Refused("The receiver's account is the debit account.")
        val phone = p.extCode.removePrefix("MB|P2P|")
        val kind = when {
            p.extCode.startsWith("MB|P2P|") -> P2P
            p.inoPayment.swift.isNotEmpty() -> FOREIGN
            p.hasRevenue() -> REVENUE
            accounts.any { it.cbsAccount == p.accountCRID } -> OWN
            p.accountCRID.startsWith(bankCode) -> SAME_BANK
            else -> OTHER_BANK
        }
        val ok = when (kind) {
            P2P -> p2p.any { it.phone == phone && it.account == p.accountCRID && p2pPending[it.phone]?.kind != "register" }
            FOREIGN -> ibanValid(p.accountCRID)
            REVENUE -> Rules.isUJPAccountValid(p.accountCRID)
            else -> Rules.isValidAccount(p.accountCRID)
        }
        if (!ok) throw Refused(if (kind == P2P) "The phone number is not registered for payments." else "The receiver's account number is not valid.")
        val drCur = dr.getBalances(0).currencyCode
        val crCur = p.currencyCR.ifEmpty { drCur }
        val amountDr = round2(cost(p.amount, crCur, drCur))
        val feeBam = when (kind) {
            OTHER_BANK, REVENUE -> fee("feeOtherBank") + if (p.urgency) fee("feeUrgent") else 0.0
            FOREIGN -> fee("feeForeign")
            else -> 0.0
        }
        val fee = round2(cost(feeBam, BAM, drCur))
        if (amountDr + fee > dr.getBalances(0).currSaldo + 0.001) throw Refused("There are not enough funds on the account.")
        return Priced(dr, kind, amountDr, fee, crCur)
    }

    fun validate(p: Api.PaymentReq): Api.PaymentResp {
        val resp = Api.PaymentResp.newBuilder().setPayment(p)
        try {
            val c = price(p)
            val r = p.revenue
            resp.displayValidationDataBuilder.setInoPayment(p.inoPayment.toBuilder().setStatisticalCode(Api.StatisticalCode.newBuilder()
                .setDescription(inoCodes.listList.firstOrNull { it.code.toString() == p.inoPayment.paymentPurpose }?.translation.orEmpty())))
                .setAmount(c.amountDr).setDebitCurrency(rate(c.dr.getBalances(0).currencyCode).name).setDescription(p.description)
                .setValueDate(if (p.valueDate > 0) p.valueDate else now()).setFeeForPay(c.fee).setCreditAmount(p.amount)
                .setCreditCurrency(rate(c.crCur).name).setRtgs(p.urgency).setNumber(r.number).setDateFrom(r.dateFrom).setDateTo(r.dateTo)
                .setType(r.type).setMunicipality(r.municipality).setReferenceNumber(r.referenceNumber)
                .setBudgetOrganization(r.budgetOrganization).setPaymentType(r.paymentType)
                .setAccountDRName("${me.givenName} ${me.familyName}").setDebitAccount(c.dr.accountDisplayNumber)
                .setCreditAccFullNAme(p.accountCRName.ifEmpty { accounts.firstOrNull { it.cbsAccount == p.accountCRID }?.proizvod.orEmpty() })
                .setCreditAccount(p.accountCRID)
            resp.bookMeResultDataBuilder.isError = false
            // The server keeps what it validated in the opaque paymentData and books that: the app
            // sends back a payment rebuilt from its form (without the P2P code and phone number; the
            // fund screen with an empty receiver).
            resp.paymentDataBuilder.unknownFields = UnknownFieldSet.newBuilder()
                .addField(1, UnknownFieldSet.Field.newBuilder().addLengthDelimited(p.toByteString()).build()).build()
        } catch (e: Refused) {
            resp.bookMeResultDataBuilder.setIsError(true).friendlyMessage = e.message.orEmpty()
        }
        return resp.build()
    }

    /** Executes a validated payment; one with a later value date is reserved and waits (cancellable). */
    fun book(resp: Api.PaymentResp): Api.BookMeFinalResp {
        val p = resp.paymentData.unknownFields.getField(1).lengthDelimitedList.firstOrNull()
            ?.let { Api.PaymentReq.parseFrom(it) } ?: resp.payment
        val c = try { price(p) } catch (e: Refused) { throw BankError(e.message!!) }
        val now = now()
        val doc = nextDocument++
        val scheduled = p.valueDate > endOfToday()
        val drCur = c.dr.getBalances(0).currencyCode
        if (scheduled) move(c.dr, -(c.amountDr + c.fee), c.amountDr + c.fee) else {
            move(c.dr, -(c.amountDr + c.fee))
            post(c.dr, p.description.ifEmpty { p.accountCRName }, c.amountDr + c.fee, true, doc, now)
            accounts.firstOrNull { it.cbsAccount == p.accountCRID }?.let {
                val credit = round2(convert(p.amount, c.crCur, it.getBalances(0).currencyCode))
                move(it, credit)
                post(it, p.description, credit, false, doc, now)
            }
        }
        archive.add(0, typed(p).toBuilder().setTemplateId(doc).setPurpose(p.description).setAmountDisplay(p.amount)
            .setCurrencyName(rate(c.crCur).name).setTemplateStatus(if (scheduled) "10" else "4")
            .setAmountDRDisplay(c.amountDr + c.fee).setCurrencyDRName(rate(drCur).name).setAmountCRDisplay(p.amount)
            .setCurrencyCRName(rate(c.crCur).name).setStatusDescription(if (scheduled) "Zakazan" else "Izvršen")
            .setCanCancel(scheduled).setValueDate(if (p.valueDate > 0) p.valueDate else now)
            .setTransactionProcessingDate(if (scheduled) 0 else now).build())
        when (c.kind) {
            FOREIGN -> inoPayments.add(0, Api.InoPayment.newBuilder().setIBan(p.accountCRID).setSwift(p.inoPayment.swift)
                .setAmount(p.amount).setDescription(p.description).setDescription1(p.description1).setDescription2(p.description2)
                .setAccountCRName(p.accountCRName).setAccountCRAdress(p.accountCRAdress).setAccountCROther(p.accountCROther)
                .setValuePaymentDate(p.inoPayment.valuePaymentDate).setInoBankExpenses(p.inoPayment.inoBankExpenses)
                .setCurrency(c.crCur).setCurrencyName(rate(c.crCur).name).setAccountDRID(p.accountDRID).setDatumNal(now)
                .setStatus("-4").setStatusDES("U obradi").setBrdokum(doc.toString()).setUnosTimestamp(now).build())
            P2P -> {
                contacts.removeAll { it.phoneNumber == p.accountCROther }
                contacts.add(0, Api.P2PContact.newBuilder().setName(p.accountCRName).setPhoneNumber(p.accountCROther).build())
            }
        }
        funds.entries.firstOrNull { it.value == p.accountCRID }?.let { invest(it.key, convert(p.amount, c.crCur, BAM), now) }
        val templateError = when {
            p.templateName.isEmpty() -> ""
            templates.any { it.templateName == p.templateName } -> "A template with this name already exists."
            else -> { saveTemplate(p, false); "" }
        }
        return Api.BookMeFinalResp.newBuilder().setBrDokum(doc.toString()).setTemplateError(templateError)
            .setFrendlyMessage(if (scheduled) "The payment is scheduled for ${date(p.valueDate)}." else "The payment has been executed.").build()
    }

    private fun move(a: Api.AccountDetails.Builder, delta: Double, reserved: Double = 0.0) {
        val b = a.getBalancesBuilder(0)
        b.saldoWithoutOVD = round2(b.saldoWithoutOVD + delta)
        b.currSaldo = round2(b.currSaldo + delta)
        b.cekanjeSaldo = round2(b.cekanjeSaldo + reserved)
    }

    /** Books a transaction on the account's ledger; a debit's amounts are below zero. */
    private fun post(a: Api.AccountDetails.Builder, text: String, amount: Double, out: Boolean, doc: Long, time: Long) {
        val cur = a.getBalances(0)
        val signed = if (out) -amount else amount
        ledger.getValue(a.cbsAccount) += Api.Transaction.newBuilder().setOpis(text).setVrijemeTransakcije(time)
            .setValuta(cur.valuta).setIznos(round2(signed)).setVrstaTransakcije(if (out) OUT else IN).setStatus("Izvršena")
            .setBrojNaloga(doc.toString()).setVrijemeProcesiranjaTransakcije(time)
            .setIznosBAM(round2(convert(signed, cur.currencyCode, BAM))).build()
    }

    // ------------------------------------------------------------------ templates and standing orders
    private fun typed(p: Api.PaymentReq): Api.PaymentReq {
        val own = accounts.firstOrNull { it.cbsAccount == p.accountCRID }
        val (id, text) = when {
            p.hasRevenue() -> "5" to "Javni prihodi"
            own != null && own.getBalances(0).currencyCode != p.currencyDR -> "2" to "Konverzija"
            own != null -> "1" to "Prenos između računa"
            p.accountCRID.startsWith(bankCode) -> "3" to "TRN RBBH"
            else -> "4" to "TRN druga banka"
        }
        return p.toBuilder().setTemplateTypeId(id).setTemplateType(text).build()
    }

    /** Filtered for a debit account: the app sends that account's currency in currencyCR; paymentType UJP or INO. */
    fun templates(r: Api.GetTemplatesReq) = Api.GetTemplatesResp.newBuilder().addAllTemplates(templates.filter {
        it.hasStandingOrder() == r.isStandingOrder && (r.accountDRID.isEmpty() || it.accountDRID == r.accountDRID) &&
            (r.currencyCR.isEmpty() || it.currencyDR == r.currencyCR) &&
            when (r.paymentType) { "UJP" -> it.templateTypeId == "5"; "INO" -> it.inoPayment.swift.isNotEmpty(); else -> true }
    }).build()

    fun saveTemplate(p: Api.PaymentReq, edit: Boolean): Api.GetTemplatesResp {
        if (p.templateName.isBlank()) throw BankError("Enter a name.")
        val i = templates.indexOfFirst { it.templateId == p.templateId }
        if (edit && i < 0) throw BankError("404")
        val saved = typed(p.toBuilder().setTemplateId(if (edit) p.templateId else nextTemplate++).setValueDate(0)
            .setUrgency(false).setExtCode("").build())
        if (edit) templates[i] = saved else templates += saved
        return Api.GetTemplatesResp.newBuilder().addTemplates(saved).build()
    }

    fun deleteTemplate(id: Long): Api.DeleteTemplateReq {
        if (!templates.removeIf { it.templateId == id }) throw BankError("404")
        return Api.DeleteTemplateReq.newBuilder().setId(id).build()
    }

    // ------------------------------------------------------------------ archive and documents
    /** An order still waiting for a later value date (never processed) is dated today. */
    fun archive(r: Api.GetWarrantReq) = Api.GetWarrantResp.newBuilder().paged(archive.filter {
        r.filter.accepts(if (it.transactionProcessingDate == 0L) minOf(it.valueDate, now()) else it.valueDate,
            it.amountDRDisplay, true, it.purpose + " " + it.accountCRName, it.templateStatus)
    }, r.pageIndex, r.pageSize)

    fun warrantPdf(r: Api.GetWarrantPDFReq): Api.GetWarrantPDFResp {
        val p = archive.firstOrNull { it.templateId.toString() == r.warrantID } ?: throw BankError("404")
        return Api.GetWarrantPDFResp.newBuilder().setDocumentUrl(pdf(r.filePath, "payment_${p.templateId}.pdf", "Payment order ${p.templateId}", listOf(
            "Payer account: ${p.accountDRID}", "Receiver: ${p.accountCRName}", "Receiver account: ${p.accountCRID}",
            "Purpose: ${p.purpose}", "Amount: %.2f %s".format(p.amountDisplay, p.currencyName),
            "Value date: ${date(p.valueDate)}", "Status: ${p.statusDescription}"))).build()
    }

    fun decline(r: Api.DeclinePaymentReq): Api.DeclinePaymentResp {
        val i = archive.indexOfFirst { it.templateId.toString() == r.brdokum }
        val p = archive.getOrNull(i)
        if (p == null || !p.canCancel) return Api.DeclinePaymentResp.newBuilder().setFriendlyMessage("This payment can't be cancelled.").build()
        accounts.firstOrNull { it.cbsAccount == p.accountDRID }?.let { move(it, p.amountDRDisplay, -p.amountDRDisplay) }
        archive[i] = p.toBuilder().setTemplateStatus("0").setStatusDescription("Opozvan").setCanCancel(false).build()
        return Api.DeclinePaymentResp.newBuilder().setFriendlyMessage("The payment has been cancelled.").build()
    }

    fun instructions(r: Api.GetPaymentInstructionsReq): Api.GetPaymentInstructionsResp {
        val a = accounts.firstOrNull { it.cbsAccount == r.accountCR || it.iban == r.accountCR } ?: throw BankError("404")
        val lines = if (r.type == "INO") listOf("Beneficiary: ${me.givenName} ${me.familyName}", "IBAN: ${a.iban}", "SWIFT/BIC: RZBABA2S")
        else listOf("Receiver: ${me.givenName} ${me.familyName}", "Account: ${a.accountDisplayNumber}")
        return Api.GetPaymentInstructionsResp.newBuilder().setDocumentUrl(
            pdf(r.filePath, "instructions_${r.type}_${a.cbsAccount}.pdf", "Payment instructions (${r.type})", lines)).build()
    }

    // ------------------------------------------------------------------ foreign payments
    fun ibanValid(iban: String): Boolean {
        val s = iban.replace(" ", "").uppercase()
        if (s.length !in 15..34 || !s.all { it.isLetterOrDigit() }) return false
        val n = (s.drop(4) + s.take(4)).map { if (it.isDigit()) "$it" else "${it - 'A' + 10}" }.joinToString("")
        return n.toBigInteger().mod(97.toBigInteger()).toInt() == 1
    }

    fun inoCodes() = inoCodes

    fun inoPayments(r: Api.GetInoPaymentsReq) = Api.GetInoPaymentsResp.newBuilder().paged(inoPayments.filter {
        r.filter.accepts(it.datumNal, it.amount, true, it.description + " " + it.accountCRName, it.status)
    }, r.pageIndex, r.pageSize)

    // ------------------------------------------------------------------ offers
    fun offers() = Api.OCRMResp.newBuilder().addAllList(offers).build()

    fun closeOffer(id: Long) {
        if (!offers.removeIf { it.offerId == id }) throw BankError("404")
    }

    fun orgParts() = orgParts

    // ------------------------------------------------------------------ branches and ATMs
    fun geo(r: Api.GetGeoLocationsReq) = Api.GetGeoLocationsResp.newBuilder().addAllList(branches.filter {
        (if (r.view == 1) r.cityName.isEmpty() || it.city.name.equals(r.cityName, true)
        else r.radius <= 0 || distance(r.latitude, r.longitude, it.latitude, it.longitude) <= r.radius) &&
            (r.branchTypesCount + r.atmTypesCount == 0 ||
                (it.hasBranchType() && it.branchType.id in r.branchTypesList) || (!it.hasBranchType() && r.atmTypesCount > 0))
    }).build()

    fun cities() = cities

    // ------------------------------------------------------------------ maintenance and versions
    fun maintenanceInfo(): Api.GetMaintenanceResp = if (maintenance)
        Api.GetMaintenanceResp.newBuilder().setMessage(conf.getProperty("maintenanceMessage")).build() else throw BankError("404")

    fun version(r: Api.CheckAppVersionReq): Api.CheckAppVersionResp {
        val urgency = when {
            newer(conf.getProperty("requiredVersion"), r.appVersion) -> 3L
            newer(conf.getProperty("latestVersion"), r.appVersion) -> 2L
            else -> 0L
        }
        return Api.CheckAppVersionResp.newBuilder().setUpdateRequired(urgency)
            .setMessage(if (urgency > 0) conf.getProperty("versionMessage") else "").build()
    }

    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }; val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it) ?: 0) - (y.getOrNull(it) ?: 0) }.firstOrNull { it != 0 }?.let { it > 0 } ?: false
    }

    // ------------------------------------------------------------------ P2P (payments to a phone number)
    /** Starts a P2P change that its OTP (sent by SMS) confirms; returns the OTP. */
    fun p2pStart(kind: String, phone: String, uniqueID: String, apply: () -> Unit): Pair<String, String> {
        val reg = p2p.firstOrNull { it.phone == phone }
        val error = when {
            phone.isBlank() -> "400"
            kind == "register" && reg != null -> "409"
            kind != "register" && (reg == null || reg.uniqueID != uniqueID) -> "404"
            else -> ""
        }
        if (error.isNotEmpty()) return error to ""
        return "" to code(6, "0123456789").also { p2pPending[phone] = Pending(it, kind, apply) }
    }

    fun p2pRegister(uniqueID: String, first: String, last: String, phone: String, account: String): Pair<String, String> {
        if (uniqueID != me.jmbg || owner(account).isEmpty()) return "403" to ""
        return p2pStart("register", phone, uniqueID) { p2p += P2p(phone, first, last, account, uniqueID) }
    }

    fun p2pEdit(uniqueID: String, phone: String, account: String): Pair<String, String> =
        if (owner(account) != uniqueID) "403" to "" else p2pStart("edit", phone, uniqueID) { p2p.first { it.phone == phone }.account = account }

    fun p2pDelete(uniqueID: String, phone: String) = p2pStart("delete", phone, uniqueID) { p2p.removeIf { it.phone == phone } }

    fun p2pConfirm(phone: String, otp: String): String {
        val p = p2pPending[phone] ?: return "404"
        if (p.otp != otp) return "401"
        p2pPending.remove(phone)
        p.apply()
        return ""
    }

    fun p2pOwnerOf(phone: String) = p2p.firstOrNull { it.phone == phone }?.uniqueID.orEmpty()

    fun p2pMine(): Api.CheckP2PRegistrationResp {
        val mine = p2p.filter { it.uniqueID == me.jmbg && p2pPending[it.phone]?.kind != "register" }
        return Api.CheckP2PRegistrationResp.newBuilder().addAllList(mine.map {
            Api.P2PRegistration.newBuilder().setPhoneNumber(it.phone).setFirstName(it.first).setLastName(it.last)
                .setChargeAccount(it.account).setStatusCode("200").build()
        }.ifEmpty { listOf(Api.P2PRegistration.newBuilder().setStatusCode("404").build()) }).build()
    }

    fun p2pPayee(phone: String): Api.CheckP2PPaymentResp {
        val r = p2p.firstOrNull { it.phone == phone && p2pPending[it.phone]?.kind != "register" }
            ?: return Api.CheckP2PPaymentResp.newBuilder().setErrorCode("404").setMessage("The number is not registered.").build()
        return Api.CheckP2PPaymentResp.newBuilder().setFirstName(r.first).setLastName(r.last).setPhoneNumber(r.phone)
            .setChargeAccount(r.account).build()
    }

    fun p2pContacts() = Api.GetP2PLastPaymentContactsResp.newBuilder().addAllList(contacts).build()

    // ------------------------------------------------------------------ cards
    fun cards() = Api.GetCardInfoResp.newBuilder().addAllList(cards.map { it.build() }).build()

    /** Blocks (or unblocks) the client's cards; only cards blocked by the client ("R") unblock. */
    fun block(client: String, masked: String?, block: Boolean): Pair<String, String> {
        val hit = cards.filter { it.clientId == client && (masked == null || it.maskedCardNumber == masked) }
        if (hit.isEmpty()) return "404" to "The card was not found."
        val able = hit.filter { if (block) it.cardStatus == "0" else it.cardStatus == "1" && it.stopCause == "R" }
        if (able.isEmpty()) return "409" to if (block) "The card is already blocked." else "The card can't be unblocked."
        able.forEach {
            if (block) it.setCardStatus("1").setCardStatusName("Blokirana").stopCause = "R"
            else it.setCardStatus("0").setCardStatusName("Aktivna").stopCause = ""
        }
        return "200" to ""
    }

    // ------------------------------------------------------------------ investment funds
    fun fundIdentification() = fundClient

    fun fundBalances(r: Api.GetRaiInvestBalancesReq): Api.GetRaiInvestBalancesResp =
        if (r.clientId != fundClient.clientId) Api.GetRaiInvestBalancesResp.getDefaultInstance()
        else fundBalances[r.fundId]?.build() ?: throw BankError("404")

    fun fundOrders(r: Api.GetRaiInvestTransactionsReq): Api.GetRaiInvestTransactionsResp {
        if (r.clientId != fundClient.clientId) return Api.GetRaiInvestTransactionsResp.getDefaultInstance()
        val list = (fundOrders[r.fundId] ?: throw BankError("404")).listList.filter {
            (r.dateFrom == 0L || it.unitPriceDate >= r.dateFrom) && (r.dateTo == 0L || it.unitPriceDate < r.dateTo + DAY)
        }.reversed()
        val size = if (r.pageSize > 0) r.pageSize.toInt() else list.size.coerceAtLeast(1)
        return Api.GetRaiInvestTransactionsResp.newBuilder().addAllList(list.drop((r.pageNumber.toInt().coerceAtLeast(1) - 1) * size).take(size)).build()
    }

    /** A payment to a fund's account issues units at the fund's last unit price, to 4 decimals so the balance rises by the amount. */
    private fun invest(fund: String, amountBam: Double, time: Long) {
        val orders = fundOrders.getValue(fund)
        val price = orders.listList.lastOrNull()?.unitPrice ?: return
        val units = round4(amountBam / price)
        orders.addList(Api.RaiInvestTransaction.newBuilder().setOrderCategoryId("U").setOrderCategoryName("Uplata")
            .setIssuingAmount(round2(amountBam)).setUnitsIssued(units).setUnitPriceDate(time).setUnitPrice(price))
        val b = fundBalances.getValue(fund).let { if (it.balancesCount == 0) it.addBalancesBuilder().setFundCurrencyId("BAM") else it.getBalancesBuilder(0) }
        b.setBalanceDate(time).setNumberOfInvestmentUnits(round4(b.numberOfInvestmentUnits + units)).balanceInFundCurrency =
            round2((b.numberOfInvestmentUnits) * price)
    }

    companion object {
        const val BAM = "977"
        const val OUT = "Isplata"
        const val IN = "Uplata"
        private const val DAY = 86400L
        private const val P2P = 1; private const val FOREIGN = 2; private const val REVENUE = 3
        private const val OWN = 4; private const val SAME_BANK = 5; private const val OTHER_BANK = 6
        private val PAYING = listOf("Racuni")
        private val random = SecureRandom()
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "syrorix-standin").apply { isDaemon = true } }

        @Volatile
        private var bank: Bank? = null

        @JvmStatic
        fun get(): Bank = bank ?: synchronized(this) { bank ?: load().also { bank = it } }

        private fun load(): Bank {
            val file = File(System.getProperty("syrorix.seed") ?: "stubs/bank-seed.txtpb")
            val sections = LinkedHashMap<String, StringBuilder>()
            var current = StringBuilder()
            file.readLines().forEach { line ->
                if (line.startsWith("== ")) {
                    val head = line.removePrefix("== ").trim().split(Regex("\\s+"))
                    current = StringBuilder().also { sections[head[0]] = it }
                } else if (!line.trimStart().startsWith("#")) current.append(line).append('\n')
            }
            return Bank(sections.mapValues { it.value.toString() })
        }

        private fun props(text: String?) = Properties().apply { load(StringReader(text.orEmpty())) }

        private fun <B : Message.Builder> parse(seed: Map<String, String>, name: String, b: B): B =
            b.also { TextFormat.merge(seed[name].orEmpty(), it) }

        /** Replies as the native client does: later, on its own thread; an error goes to onError. */
        fun answer(cb: Callback?, work: () -> Message) = worker.execute {
            val reply = try {
                synchronized(Companion) { work() }.toByteArray()
            } catch (e: BankError) {
                e
            } catch (e: Exception) {
                BankError(e.toString())
            }
            if (reply is BankError) cb?.onError(reply.message) else cb?.onSuccess(reply as ByteArray)
        }

        fun now() = System.currentTimeMillis() / 1000
        private fun endOfToday() = (now() / DAY + 1) * DAY
        fun round2(x: Double) = Math.round(x * 100) / 100.0
        private fun round4(x: Double) = Math.round(x * 10000) / 10000.0
        private fun date(t: Long) = if (t <= 0) "" else java.time.LocalDate.ofEpochDay(t / DAY).toString()
        fun code(n: Int, alphabet: String) = (1..n).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")

        /** HOTP (RFC 4226): the OTP a registered device derives for counter. */
        fun otp(secret: ByteArray, counter: Long): String {
            val h = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(secret, "HmacSHA1")) }
                .doFinal(java.nio.ByteBuffer.allocate(8).putLong(counter).array())
            val o = h[h.size - 1].toInt() and 0xf
            val bin = ((h[o].toInt() and 0x7f) shl 24) or ((h[o + 1].toInt() and 0xff) shl 16) or
                ((h[o + 2].toInt() and 0xff) shl 8) or (h[o + 3].toInt() and 0xff)
            return "%06d".format(bin % 1_000_000)
        }

        private fun distance(la1: Double, lo1: Double, la2: Double, lo2: Double): Double {
            val dLa = Math.toRadians(la2 - la1); val dLo = Math.toRadians(lo2 - lo1)
            val a = sin(dLa / 2).pow(2) + cos(Math.toRadians(la1)) * cos(Math.toRadians(la2)) * sin(dLo / 2).pow(2)
            return 6_371_000 * 2 * atan2(sqrt(a), sqrt(1 - a))
        }

        private fun Api.Filter.accepts(time: Long, amount: Double, outgoing: Boolean, text: String, state: String) =
            (startDate == 0L || time >= startDate) && (endDate == 0L || time < endDate + DAY) &&
                (typeOutgoing == typeIncoming || typeOutgoing == outgoing) &&
                (description.isBlank() || text.contains(description.trim(), true)) &&
                (fromAmount <= 0 || amount >= fromAmount) && (toAmount <= 0 || amount <= toAmount) &&
                // the app's filter asks for "2" (processed: "2" and "4") and "-1" (in progress: "-1" and "-4")
                (status.isEmpty() || status == state || (status == "2" && state == "4") || (status == "-1" && state == "-4"))

        /** Fills the paged reply fields (list, page numbers, totals) shared by the paged replies. */
        private fun <B : Message.Builder> B.paged(items: List<Message>, index: Long, size: Long): Message {
            val d = descriptorForType
            val n = items.size.toLong()
            val sz = if (size > 0) size else n.coerceAtLeast(1)
            val pages = (n + sz - 1) / sz
            items.drop((index * sz).toInt()).take(sz.toInt()).forEach { addRepeatedField(d.findFieldByName("list"), it) }
            setField(d.findFieldByName("hasNextPage"), index + 1 < pages)
            setField(d.findFieldByName("hasPreviousPage"), index > 0)
            setField(d.findFieldByName("nextPageNumber"), if (index + 1 < pages) index + 1 else -1L)
            setField(d.findFieldByName("previousPageNumber"), if (index > 0) index - 1 else -1L)
            setField(d.findFieldByName("totalPages"), pages)
            setField(d.findFieldByName("totalItems"), n)
            return build()
        }

        /** Writes a one-page PDF with the lines given under dir and returns its path. */
        fun pdf(dir: String, name: String, title: String, lines: List<String>): String {
            val file = File(dir.ifEmpty { "." }, name)
            file.parentFile?.mkdirs()
            fun ascii(s: String) = Normalizer.normalize(s.replace("đ", "dj").replace("Đ", "Dj"), Normalizer.Form.NFD)
                .replace(Regex("[^\\x20-\\x7e]"), "").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            val text = (listOf(title) + lines).mapIndexed { i, l ->
                "BT /F1 ${if (i == 0) 16 else 11} Tf 50 ${790 - i * 20} Td (${ascii(l)}) Tj ET"
            }.joinToString("\n")
            val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length ${text.length} >>\nstream\n$text\nendstream")
            val out = ByteArrayOutputStream()
            val offsets = ArrayList<Int>()
            out.write("%PDF-1.4\n".toByteArray())
            objects.forEachIndexed { i, o -> offsets += out.size(); out.write("${i + 1} 0 obj\n$o\nendobj\n".toByteArray()) }
            val xref = out.size()
            out.write(("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) } +
                "trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toByteArray())
            file.writeBytes(out.toByteArray())
            return file.absolutePath
        }
    }
}

/** An error the server answers with; its message is the code the app gets in Callback.onError. */
class BankError(code: String) : Exception(code)
