/*
 * Stands in for the device and client halves of the native core, keeping per data directory a
 * device record file and a log of SMS texts. Device turns activation into a record that holds the
 * user, device id, a counter that getOTP raises and saves before each OTP, and the secret
 * XOR-sealed with a SHA-256 of the device id and the unwrapped PIN; changePIN checks the opened
 * secret against its stored SHA-256, reports the result to Bank, and only then reseals it. Session
 * remembers the logged-in user and sends each method name to a Bank call. While Bank is in
 * maintenance, every method except getMaintenanceInfo and checkAppVersion fails with BankError
 * 503. Without a login, any method outside PUBLIC fails with 401, and an unknown name fails with
 * 501. Bank.answer carries both the results and these errors back through the Callback.
 */
package standin.syrorix

import ba.raiffeisenbank.mobile.network.Api
import com.google.protobuf.Message
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import java.util.Properties
import standin.phone.Sms
import syrorix.Callback

/**
 * Stand-in for the native side of the app's device: what the SMS the bank sends would show, and
 * the activation secret kept under the client's data directory (dataDir/syrorix-device.properties,
 * the secret sealed by a hash of the PIN). Each SMS is logged ("SYRORIX SMS ...") and appended to
 * dataDir/syrorix-sms.txt, where a tester reads the activation code and the P2P codes, and it goes
 * to the device over the phone network's stand-in (standin.phone.Sms).
 */
internal class Phone(private val dataDir: String) {
    private val file get() = File(dataDir, "syrorix-device.properties")

    fun sms(text: String) {
        println("SYRORIX SMS $text")
        File(dataDir).mkdirs()
        File(dataDir, "syrorix-sms.txt").appendText(text + "\n")
        Sms.send(text)
    }

    fun load(): Properties? = file.takeIf { it.exists() }?.let { f -> Properties().apply { f.reader().use { load(it) } } }

    fun save(p: Properties) {
        File(dataDir).mkdirs()
        file.writer().use { p.store(it, "syrorix device") }
    }

    /** Seals the secret with the PIN, or opens it: XOR with a hash of the device id and the PIN. */
    fun seal(deviceId: String, pin: String, secret: ByteArray): ByteArray {
        val key = sha256("$deviceId:${Rules.unwrap(pin)}".toByteArray())
        return ByteArray(secret.size) { (secret[it].toInt() xor key[it].toInt()).toByte() }
    }
}

private fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b)
private fun base64(b: ByteArray) = Base64.getEncoder().encodeToString(b)

/** Stand-in for the native Activator: activation, the PIN and the OTP it derives. */
class Device(dataDir: String) {
    private val phone = Phone(dataDir)

    fun call(method: String, cb: Callback?, req: ByteArray) = Bank.answer(cb) {
        val bank = Bank.get()
        when (method) {
            "beginActivation" -> {
                val r = Api.OTPLoginReq.parseFrom(req)
                phone.sms(bank.beginActivation(r.username, r.password)) // the code alone: the activation screen takes the whole SMS as its code
                Api.OTPLoginResp.getDefaultInstance()
            }
            "finishActivation" -> {
                val r = Api.FinishActivationReq.parseFrom(req)
                val (user, id, secret) = bank.finishActivation(r.activationCode)
                phone.save(Properties().apply {
                    setProperty("user", user); setProperty("device", id); setProperty("counter", "0")
                    setProperty("secret", base64(phone.seal(id, r.pin, secret))); setProperty("check", base64(sha256(secret)))
                })
                Api.FinishActivationResp.getDefaultInstance()
            }
            "getOTP" -> {
                // No check here: a wrong PIN opens a wrong secret, whose OTP the bank refuses at login.
                val d = phone.load() ?: throw BankError("404")
                val counter = d.getProperty("counter").toLong()
                d.setProperty("counter", (counter + 1).toString())
                phone.save(d)
                Api.GetOTPResp.newBuilder().setOtp(Bank.otp(opened(d, Api.GetOTPReq.parseFrom(req).pin), counter)).build()
            }
            "changePIN" -> {
                val r = Api.ChangePINReq.parseFrom(req)
                val d = phone.load() ?: throw BankError("404")
                val secret = opened(d, r.oldPin)
                val ok = base64(sha256(secret)) == d.getProperty("check")
                Bank.get().pinChecked(d.getProperty("user"), ok)
                if (!ok) throw BankError("401")
                d.setProperty("secret", base64(phone.seal(d.getProperty("device"), r.newPin, secret)))
                phone.save(d)
                Api.ChangePINResp.getDefaultInstance()
            }
            else -> throw BankError("501")
        }
    }

    /** The secret of the device's record as [pin] opens it (another one for a wrong PIN). */
    private fun opened(d: Properties, pin: String) =
        phone.seal(d.getProperty("device"), pin, Base64.getDecoder().decode(d.getProperty("secret")))
}

/** Stand-in for the native Client: one customer's session with the bank (Bank). */
class Session(private val dataDir: String) {
    private val phone = Phone(dataDir)

    @Volatile
    private var user: String? = null
    private var language = "ba"

    fun call(method: String, cb: Callback?, req: ByteArray) = Bank.answer(cb) { handle(Bank.get(), method, req) }

    private fun sent(r: Pair<String, String>, what: String): Pair<String, String> {
        if (r.first.isEmpty()) phone.sms("Your code to $what: ${r.second}")
        return r.first to if (r.first.isEmpty()) "The code was sent by SMS." else "The request was refused."
    }

    private fun handle(bank: Bank, method: String, b: ByteArray): Message {
        if (bank.maintenance && method != "getMaintenanceInfo" && method != "checkAppVersion") throw BankError("503")
        if (method !in PUBLIC && user == null) throw BankError("401")
        val jmbg = user?.let { bank.profile(it).jmbg }.orEmpty()
        return when (method) {
            "loginWithOTP" -> {
                val device = phone.load() ?: throw BankError("480")
                user = bank.login(device.getProperty("device"), Api.LoginWithOTPReq.parseFrom(b).otp)
                bank.profile(user!!).toBuilder().setAccessToken(bank.accessToken(user!!)).build()
            }
            "logout" -> Api.LogoutResp.getDefaultInstance().also { user = null }
            "recordActivity" -> Api.ActivityResp.getDefaultInstance().also { bank.record(Api.ActivityReq.parseFrom(b)) }
            "setLanguage" -> Api.GetLanguageReq.parseFrom(b).also { language = it.localization }
            "getAccounts" -> bank.accounts()
            "getAllowedTransactionsDebit" -> bank.allowedDebit(Api.GetAccountsReq.parseFrom(b))
            "getAllowedTransactionsCredit" -> bank.allowedCredit(Api.GetAccountsReq.parseFrom(b))
            "getTransactions" -> bank.transactions(Api.GetTransactionsReq.parseFrom(b))
            "getTransactionPDF" -> bank.transactionPdf(Api.GetTransactionPDFReq.parseFrom(b))
            "getUnauthCurrency" -> bank.rates(Api.UnauthCurrencyReq.parseFrom(b).date)
            "calculateCurrency" -> bank.calculate(Api.CurrencyCalculatorReq.parseFrom(b))
            "validatePayment" -> bank.validate(Api.PaymentReq.parseFrom(b))
            "bookMeFinal" -> bank.book(Api.PaymentResp.parseFrom(b))
            "getTemplates" -> bank.templates(Api.GetTemplatesReq.parseFrom(b))
            "postTemplate" -> bank.saveTemplate(Api.PaymentReq.parseFrom(b), false)
            "putTemplate" -> bank.saveTemplate(Api.PaymentReq.parseFrom(b), true)
            "deleteTemplate" -> bank.deleteTemplate(Api.DeleteTemplateReq.parseFrom(b).id)
            "getWarrant" -> bank.archive(Api.GetWarrantReq.parseFrom(b))
            "getWarrantPDF" -> bank.warrantPdf(Api.GetWarrantPDFReq.parseFrom(b))
            "declinePayment" -> bank.decline(Api.DeclinePaymentReq.parseFrom(b))
            "getPaymentInstructions" -> bank.instructions(Api.GetPaymentInstructionsReq.parseFrom(b))
            "checkIBAN" -> Api.CheckIBANResp.newBuilder().setCorrect(bank.ibanValid(Api.CheckIBANReq.parseFrom(b).iban)).build()
            "getInoPaymentCodes" -> bank.inoCodes()
            "getInoPayments" -> bank.inoPayments(Api.GetInoPaymentsReq.parseFrom(b))
            "getUserOCRM" -> bank.offers()
            "acceptOffer" -> Api.AcceptOfferReq.parseFrom(b).also { bank.closeOffer(it.offerID) }
            "declineOffer" -> Api.DeclineOfferResp.getDefaultInstance().also { bank.closeOffer(Api.DeclineOfferReq.parseFrom(b).id) }
            "getOrganizationParts" -> bank.orgParts()
            "getGeoLocations" -> bank.geo(Api.GetGeoLocationsReq.parseFrom(b))
            "getCityLocations" -> bank.cities()
            "getMaintenanceInfo" -> bank.maintenanceInfo()
            "checkAppVersion" -> bank.version(Api.CheckAppVersionReq.parseFrom(b))
            "getCardInfo" -> bank.cards()
            "blockCard" -> Api.BlockCardReq.parseFrom(b).let { r ->
                bank.block(r.clientNumber, r.maskedCard, true).let { Api.BlockCardResp.newBuilder().setStatus(it.first).setFriendlyMessage(it.second).build() }
            }
            "deblockCard" -> Api.DeblockCardReq.parseFrom(b).let { r ->
                bank.block(r.clientNumber, r.maskedCard, false).let { Api.DeblockCardResp.newBuilder().setStatus(it.first).setFriendlyMessage(it.second).build() }
            }
            "blockAllCards" -> Api.BlockAllCardsResp.newBuilder().setStatus(bank.block(Api.BlockAllCardsdReq.parseFrom(b).clientNumber, null, true).first).build()
            "deblockAllCards" -> Api.DeblockAllCardsResp.newBuilder().setStatus(bank.block(Api.DeblockAllCardsdReq.parseFrom(b).clientNumber, null, false).first).build()
            "getRaiInvestClientIdentification" -> bank.fundIdentification()
            "getRaiInvestClientBalances" -> bank.fundBalances(Api.GetRaiInvestBalancesReq.parseFrom(b))
            "getRaiInvestClientTransactions" -> bank.fundOrders(Api.GetRaiInvestTransactionsReq.parseFrom(b))
            // P2P before login: the customer names themselves by uniqueID (JMBG); each step is confirmed by an SMS code
            "sendP2PRegistrationPreLogin" -> Api.SendP2PRegistrationPreLoginReq.parseFrom(b).let { r ->
                sent(bank.p2pRegister(r.uniqueID, r.firstName, r.lastName, r.phoneNumber, r.chargeAccount), "register for payments to your phone number")
                    .let { Api.SendP2PRegistrationPreLoginResp.newBuilder().setErrorCode(it.first).setMessage(it.second).build() }
            }
            "confirmP2PRegistrationPreLogin" -> Api.ConfirmP2PRegistrationPreLoginReq.parseFrom(b).let { r ->
                Api.ConfirmP2PRegistrationPreLoginResp.newBuilder().setErrorCode(bank.p2pConfirm(r.phoneNumber, r.otp)).build()
            }
            "editP2PChargeAccountPreLogin" -> Api.EditP2PChargeAccountPreLoginReq.parseFrom(b).let { r ->
                sent(bank.p2pEdit(r.uniqueID, r.phoneNumber, r.chargeAccount), "change the account of your phone number")
                    .let { Api.EditP2PChargeAccountPreLoginResp.newBuilder().setErrorCode(it.first).setMessage(it.second).build() }
            }
            "confirmEditP2PChargeAccountPreLogin" -> Api.ConfirmP2PEditChargeAccountPreLoginReq.parseFrom(b).let { r ->
                Api.ConfirmP2PEditChargeAccountPreLoginResp.newBuilder().setErrorCode(bank.p2pConfirm(r.phoneNumber, r.otp)).build()
            }
            "deleteP2PUserPreLogin" -> Api.DeleteP2PUserFromPreLoginReq.parseFrom(b).let { r ->
                sent(bank.p2pDelete(bank.p2pOwnerOf(r.phoneNumber), r.phoneNumber), "remove your phone number from payments")
                    .let { Api.DeleteP2PUserFromPreLoginResp.newBuilder().setErrorCode(it.first).setMessage(it.second).build() }
            }
            "confirmDeleteP2PUserPreLogin" -> Api.ConfirmationDeleteServicePreLoginReq.parseFrom(b).let { r ->
                Api.ConfirmationDeleteServicePreLoginResp.newBuilder().setErrorCode(bank.p2pConfirm(r.phoneNumber, r.otp)).build()
            }
            // P2P after login, as the session's customer
            "sendP2PRegistration" -> Api.SendP2PRegistrationReq.parseFrom(b).let { r ->
                val p = bank.profile(user!!)
                sent(bank.p2pRegister(jmbg, p.givenName, p.familyName, r.phoneNumber, r.chargeAccount), "register for payments to your phone number")
                    .let { Api.SendP2PRegistrationResp.newBuilder().setErrorCode(it.first).setMessage(it.second).build() }
            }
            "confirmP2PRegistration" -> Api.ConfirmP2PRegistrationReq.parseFrom(b).let { r ->
                Api.ConfirmP2PRegistrationResp.newBuilder().setErrorCode(bank.p2pConfirm(r.phoneNumber, r.otp)).build()
            }
            "checkP2PRegistration" -> bank.p2pMine()
            "editP2PChargeAccount" -> Api.EditP2PChargeAccountReq.parseFrom(b).let { r ->
                sent(bank.p2pEdit(jmbg, r.phoneNumber, r.chargeAccount), "change the account of your phone number")
                    .let { Api.EditP2PChargeAccountResp.newBuilder().setErrorCode(it.first).setMessage(it.second).build() }
            }
            "confirmEditP2PChargeAccount" -> Api.ConfirmP2PEditChargeAccountReq.parseFrom(b).let { r ->
                Api.ConfirmP2PEditChargeAccountResp.newBuilder().setErrorCode(bank.p2pConfirm(r.phoneNumber, r.otp)).build()
            }
            "deactivateP2PService" -> Api.DeactivateP2PServiceReq.parseFrom(b).let { r ->
                sent(bank.p2pDelete(jmbg, r.phoneNumber), "remove your phone number from payments")
                    .let { Api.DeactivateP2PServiceResp.newBuilder().setErrorCode(it.first).setMessage(it.second).build() }
            }
            "confirmDeactivateP2PService" -> Api.ConfirmDeactivateP2PServiceReq.parseFrom(b).let { r ->
                Api.ConfirmDeactivateP2PServiceResp.newBuilder().setErrorCode(bank.p2pConfirm(r.phoneNumber, r.otp)).build()
            }
            "checkP2PPayment" -> bank.p2pPayee(Api.CheckP2PPaymentReq.parseFrom(b).phoneNumberReciever)
            "getP2PLastPaymentContacts" -> bank.p2pContacts()
            else -> throw BankError("501")
        }
    }

    private companion object {
        /** What answers without a session. */
        val PUBLIC = setOf("loginWithOTP", "logout", "recordActivity", "setLanguage", "getUnauthCurrency", "calculateCurrency",
            "getGeoLocations", "getCityLocations", "getMaintenanceInfo", "checkAppVersion", "sendP2PRegistrationPreLogin",
            "confirmP2PRegistrationPreLogin", "editP2PChargeAccountPreLogin", "confirmEditP2PChargeAccountPreLogin",
            "deleteP2PUserPreLogin", "confirmDeleteP2PUserPreLogin")
    }
}
