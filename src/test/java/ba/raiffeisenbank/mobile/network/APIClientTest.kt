/*
 * Robolectric tests that call APIClient and the repositories directly against the Syrorix core and
 * its seeded demo bank. Each test first calls login, which starts activation and reads the code
 * from the file syrorix-sms.txt in the data directory. login then finishes activation with a PIN,
 * shows that an OTP made from a wrong PIN is refused, and signs in with the right PIN's OTP.
 * Answers arrive on other threads, so await and repo pass each callback's value through a blocking
 * queue and wait up to ten seconds. On a timeout poll returns null and the !! throws.
 */
package ba.raiffeisenbank.mobile.network

import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.models.CardInfoItem
import ba.raiffeisenbank.mobile.network.cards.CardManagerRepository
import ba.raiffeisenbank.mobile.network.payment.PaymentArchiveRepository
import ba.raiffeisenbank.mobile.network.payment.PaymentTemplateRepository
import ba.raiffeisenbank.mobile.network.transaction.DashboardRepository
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import syrorix.Syrorix

/**
 * The network jobs through APIClient and the repositories, answered by the native core's
 * stand-in (stubs/standin/syrorix) and its demo bank (stubs/bank-seed.txtpb).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class APIClientTest {
    private val dir = File("target/syrorix-test").absoluteFile

    /** APIClient keeps its first Client, so every test's app uses the same data directory. */
    @Before
    fun setUp() {
        RBBank.dbPath = dir.path
    }

    /** Waits for the answer that arrives off the main thread. */
    private fun <T> await(call: (NetworkCallback<T>) -> Unit): Pair<String, T?> {
        val answers = LinkedBlockingQueue<Pair<String, T?>>()
        call(NetworkCallback { error, items -> answers.put(error to items) })
        return answers.poll(10, TimeUnit.SECONDS)!!
    }

    private fun <T> repo(call: (RepositoryCallback<T>) -> Unit): T? {
        // The value is wrapped in a list because LinkedBlockingQueue rejects null, and a
        // repository may pass null items.
        val answers = LinkedBlockingQueue<List<T?>>()
        call(object : RepositoryCallback<T> {
            override fun callback(items: T?) = answers.put(listOf(items))
        })
        return answers.poll(10, TimeUnit.SECONDS)!![0]
    }

    /**
     * Presses each digit through reflection on a method named "press" plus that character; a
     * character with no such method throws NoSuchMethodException.
     */
    private fun pin(digits: String) = Syrorix.newPinReader().apply {
        digits.forEach { javaClass.getMethod("press$it").invoke(this) }
    }.pin

    private fun login(user: String = "demo", password: String = "Demo2026!"): Pair<String, Api.LoginResponse?> {
        assertEquals("", await<Api.OTPLoginResp> { APIClient.beginActivation(user, password, it) }.first)
        val code = File(dir, "syrorix-sms.txt").readLines().last().substringAfterLast(": ")
        assertEquals("", await<Api.FinishActivationResp> { APIClient.finishActivation(code.lowercase(), pin("274913"), it) }.first)
        // An OTP is issued even for a wrong PIN, and the refusal comes only at login.
        val wrong = await<Api.GetOTPResp> { APIClient.getOTP(pin("111111"), it) }.second!!.otp
        assertNotEquals("", await<Api.LoginResponse> { APIClient.loginWithOTP(wrong, it) }.first) // a wrong PIN's OTP
        // The right PIN is supplied through Syrorix.insecureWrap instead of the PIN reader.
        val otp = await<Api.GetOTPResp> { APIClient.getOTP(Syrorix.insecureWrap("274913"), it) }.second!!.otp
        return await { APIClient.loginWithOTP(otp, it) }
    }

    private fun account(cbs: String) =
        await<Api.GetAccountsResp> { APIClient.getAccountList(it) }.second!!.accountDetailsList.first { it.cbsAccount == cbs }

    @Test
    fun activationPinOtpLogin() {
        assertNotEquals("", await<Api.OTPLoginResp> { APIClient.beginActivation("demo", "wrong", it) }.first)
        // The blocked user's login ends with error code "490".
        assertEquals("490", login("blocked", "Blocked2026!").first)
        val (error, user) = login()
        assertEquals("", error)
        assertEquals("1503985175000", user!!.jmbg)
    }

    @Test
    fun accountsAndTransactions() {
        login()
        val (error, cards) = repo<Pair<String, ArrayList<ba.raiffeisenbank.mobile.models.AccountDashBoardItem>>> {
            DashboardRepository.getData(null, it)
        }!!
        assertEquals("", error)
        assertEquals(5, cards.size)
        val eur = cards.first { it.cbsAccount == EUR }
        assertEquals(1200.0, eur.currencyValue!!, 0.001)
        val page = repo<ba.raiffeisenbank.mobile.models.TransactionViewItem> {
            // Page 0, with a filter whose startDate is 0, holds two transactions for the EUR
            // account.
            TransactionRepository.getListOfAllTransaction(eur.currID, eur.cardAccount, EUR, eur.accountType, 0,
                filter = TransactionRepository.getFilter(startDate = 0), listener = it)
        }!!
        assertEquals(2L, page.totalItems)
        assertEquals("Booking.com", page.transactionList[0].transactionList[1].title)
    }

    @Test
    fun paymentIsValidatedBookedAndArchived() {
        login()
        // The balance before the payment; the asserts that follow expect it to drop by the amount
        // plus the fee.
        val before = account(BAM).getBalances(0).saldoWithoutOVD
        val (_, priced) = await<Api.PaymentResp> {
            APIClient.validatedPayment(BAM, OTHER_BANK, 40.0, "977", "977", "Invoice 12", "", "", "Sarajevo Gas",
                "", "", false, false, 0, "Gas", null, it)
        }
        assertEquals(false, priced!!.bookMeResultData.isError)
        assertEquals(1.0, priced.displayValidationData.feeForPay, 0.001)
        val (error, booked) = await<Api.BookMeFinalResp> { APIClient.bookMeFinal(priced, it) }
        assertEquals("", error)

        val after = account(BAM)
        assertEquals(before - 41.0, after.getBalances(0).saldoWithoutOVD, 0.001)
        assertEquals("Invoice 12", after.getRecentTransactions(0).opis)
        val archive = repo<ba.raiffeisenbank.mobile.models.ArchiveViewItem> {
            PaymentArchiveRepository.getArchives(0, 10, Api.Filter.getDefaultInstance(), it)
        }!!.archiveList
        // The newest archive entry's templateId matches the booked document's number.
        assertEquals(booked!!.brDokum, archive[0].templateId.toString())
        val pdf = repo<Api.GetWarrantPDFResp> { PaymentArchiveRepository.getWarrantPDF(booked.brDokum, 0, it) }!!
        // The warrant PDF is written to a local file path, and the file must begin with the PDF
        // header.
        assertTrue(File(pdf.documentUrl).readText().startsWith("%PDF"))
        // The template name "Gas" passed with the payment is also saved as a template.
        assertTrue(repo<ArrayList<Api.PaymentReq>> { PaymentTemplateRepository.getTemplates(it) }!!.any { it.templateName == "Gas" })

        val (_, refused) = await<Api.PaymentResp> {
            APIClient.validatedPayment(BAM, OTHER_BANK, 1_000_000.0, "977", "977", "Car", "", "", "Dealer",
                "", "", false, false, 0, "", null, it)
        }
        assertTrue(refused!!.bookMeResultData.isError)
        assertNotEquals("", await<Api.BookMeFinalResp> { APIClient.bookMeFinal(refused, it) }.first)
        assertEquals(before - 41.0, account(BAM).getBalances(0).saldoWithoutOVD, 0.001)
    }

    @Test
    fun templateCreateEditDelete() {
        login()
        fun templates() = repo<ArrayList<Api.PaymentReq>> { PaymentTemplateRepository.getTemplates(it) }!!
        await<Api.GetTemplatesResp> {
            APIClient.postTemplate(BAM, OTHER_BANK, 25.0, "977", "977", "Water", "", "", "Vodovod", "", "", false, false, 0,
                "Water bill", null, it, templateID = 0)
        }
        val created = templates().first { it.templateName == "Water bill" }
        // The template type is not passed in; it comes back set for a receiver in another bank.
        assertEquals("TRN druga banka", created.templateType)
        await<Api.GetTemplatesResp> {
            APIClient.postTemplate(BAM, OTHER_BANK, 30.0, "977", "977", "Water", "", "", "Vodovod", "", "", false, false, 0,
                "Water bill", null, it, isEdit = true, templateID = created.templateId)
        }
        assertEquals(30.0, templates().first { it.templateId == created.templateId }.amount, 0.001)
        // Deletion reports success with an empty string.
        assertEquals("", repo<String> { PaymentTemplateRepository.deleteTemplate(created.templateId, it) })
        assertTrue(templates().none { it.templateId == created.templateId })
    }

    @Test
    fun cardBlockUnblock() {
        login()
        fun visa() = repo<ArrayList<CardInfoItem>> { CardManagerRepository.getCardsObjectList(it) }!!
            .first { it.maskedCardNumber == "4567 **** **** 1234" }
        // Block and unblock both answer status "200", and the card's status reads "1" while it is
        // blocked and "0" after it is unblocked.
        assertEquals("200", repo<Api.BlockCardResp> { CardManagerRepository.blockCard(visa().maskedCardNumber!!, "10020030", it) }!!.status)
        assertEquals("1", visa().cardStatus)
        assertEquals("200", repo<Api.DeblockCardResp> { CardManagerRepository.unblockCard(visa().maskedCardNumber!!, "10020030", it) }!!.status)
        assertEquals("0", visa().cardStatus)
    }

    /**
     * The customer's own BAM and EUR account numbers, and a receiver account in another bank.
     */
    private companion object {
        const val BAM = "1610000012345686"
        const val EUR = "1610000065432137"
        const val OTHER_BANK = "1380000011122279"
    }
}
