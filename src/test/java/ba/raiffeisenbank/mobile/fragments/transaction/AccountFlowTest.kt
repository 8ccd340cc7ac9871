/*
 * Robolectric flow tests that start from the signed-in dashboard returned by AppFlowTest's home(),
 * open an account or the transaction list, and check what each screen shows and where its controls
 * lead. openAccount finds the account's page in the dashboard pager, taps it and hands back the
 * AccountDetailsFragment's view. The other tests go from the list through FilterFragment and
 * TransactionDetailsListFragment. After every tap that changes the screen the test calls idle()
 * and then reads the new fragment through shownTab. Content that loads later is awaited with
 * waitFor before it is asserted.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.adapters.transaction.TransactionAdapter
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.fragments.cards.CardManagerFragment
import ba.raiffeisenbank.mobile.fragments.navigation.AccountFragment
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment
import ba.raiffeisenbank.mobile.fragments.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An account's details and its transactions, opened from the dashboard of the stand-in bank's demo customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class AccountFlowTest : AppFlowTest() {

    /** Swipes the dashboard's account pager to the account and taps its page. */
    private fun openAccount(postLogin: PostLoginActivity, home: View, title: String): View {
        val pager = home.findViewById<ViewPager2>(R.id.viewPager)
        // Searches the fragment manager again on every call, because the pager attaches pages only
        // as it moves; requiring isResumed picks the page now in front over other attached
        // CardAccountFragments.
        fun page() = postLogin.supportFragmentManager.fragments.filterIsInstance<CardAccountFragment>().firstOrNull {
            it.isResumed && it.requireView().findViewById<TextView>(R.id.txtAccountTitle).text.toString() == title
        }
        repeat(10) {
            if (page() == null) pager.setCurrentItem(pager.currentItem + 1, false)
            idle()
        }
        // Tapping the page's root view opens the account details; idle lets that fragment
        // transaction finish before shownTab is read.
        page()!!.requireView().performClick()
        idle()
        // The cast throws ClassCastException if the tap led to any other screen, which fails the
        // test at the point of navigation.
        return (shownTab(postLogin) as AccountDetailsFragment).requireView()
    }

    @Test
    fun accountDetailsCopyTheNumberAndFetchThePaymentInstructions() {
        val (postLogin, home) = home()
        val details = openAccount(postLogin, home, "Tekući račun")
        assertEquals("1610000012345686", details.findViewById<TextView>(R.id.tvAccountNumber).text.toString())
        // The copy icon writes the same digits shown in the account-number field to the system
        // clipboard, which the next lines read back.
        details.findViewById<View>(R.id.ivCopyAccountNumber).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1610000012345686", clipboard.primaryClip!!.getItemAt(0).text.toString())
        details.findViewById<View>(R.id.llUppInstructions).performClick()
        // The file name reported by pdfOpened carries the account number, so this also checks that
        // the right account's instructions were fetched.
        assertEquals("instructions_UPP_1610000012345686.pdf", pdfOpened())
    }

    @Test
    fun foreignCurrencyAccountShowsItsIban() {
        val (postLogin, home) = home()
        // Position 0 of a foreign-currency account's detail list holds the IBAN row.
        val row = openAccount(postLogin, home, "Devizni račun").findViewById<RecyclerView>(R.id.rvContainer).row(0)
        // The label is compared with the string resource, not a literal, so the check holds under
        // any app locale.
        assertEquals(app.getString(R.string.iban), row.findViewById<TextView>(R.id.tvDetailName).text.toString())
        assertEquals("BA391610000065432137", row.findViewById<TextView>(R.id.tvDetailValue).text.toString())
    }

    @Test
    fun aCardAccountListsItsOwnTransactionsAndOpensTheCardManager() {
        val (postLogin, home) = home()
        val details = openAccount(postLogin, home, "Visa Classic")
        // For a card account, detail row 1 is the card account number.
        val cardAccount = details.findViewById<RecyclerView>(R.id.rvContainer).row(1)
        assertEquals(app.getString(R.string.card_account_number), cardAccount.findViewById<TextView>(R.id.tvDetailName).text.toString())
        assertEquals("100200300807788870", cardAccount.findViewById<TextView>(R.id.tvDetailValue).text.toString())
        details.findViewById<View>(R.id.llTransactions).performClick()
        idle()
        val rows = (shownTab(postLogin) as TransactionListFragment).requireView().findViewById<RecyclerView>(R.id.rvContainer)
        // The adapter is set once loading finishes; as? gives null until then, so the condition
        // reads false instead of throwing, and it passes only at exactly two child items.
        waitFor("the card's transactions") { (rows.adapter as? TransactionAdapter)?.getChildItemsCount() == 2 }
        // Transaction rows are nested: each outer row holds its own RecyclerView, and the test
        // reads inner position 1 of the first outer row.
        assertEquals("BH Telecom", rows.row(0).findViewById<RecyclerView>(R.id.rvContainer).row(1).findViewById<TextView>(R.id.txtTitle).text.toString())
        // Back returns to the same details screen, which is why the details view captured earlier
        // is reused for the cards icon.
        postLogin.onBackPressedDispatcher.onBackPressed()
        idle()
        details.findViewById<View>(R.id.imgCards).performClick()
        idle()
        assertTrue(shownTab(postLogin) is CardManagerFragment)
    }

    @Test
    fun aTermDepositShowsItsTermAndInterestRate() {
        val (postLogin, home) = home()
        val rows = openAccount(postLogin, home, "Oročena štednja").findViewById<RecyclerView>(R.id.rvContainer)
        // Builds a label-to-value map over every row so the asserts do not depend on row order; if
        // two rows shared a label, associate would keep the last one.
        val shown = (0 until rows.adapter!!.itemCount).associate {
            rows.row(it).findViewById<TextView>(R.id.tvDetailName).text.toString() to rows.row(it).findViewById<TextView>(R.id.tvDetailValue).text.toString()
        }
        assertEquals("12", shown[app.getString(R.string.deposit_period)])
        assertEquals("2.5%", shown[app.getString(R.string.interest_rate)])
    }

    @Test
    fun aLoansDebtIsPaidFromItsDetails() {
        val (postLogin, home) = home()
        openAccount(postLogin, home, "Nenamjenski kredit").findViewById<View>(R.id.llDebtPayment).performClick()
        idle()
        val payment = (shownTab(postLogin) as NewPaymentFragment).requireView()
        // The receiver field is filled after the fragment opens, so it is polled rather than read
        // once.
        waitFor("the prefilled payment") { payment.findViewById<EditText>(R.id.etReceiver).text.toString() == "1610000055522229" }
    }

    @Test
    fun filteredTransactionListOpensTheTransactionAndItsPdf() {
        val (postLogin, home) = home()
        // The dashboard's last-transactions container opens the full transaction list.
        home.findViewById<View>(R.id.lastThreeTransactionContainer).performClick()
        idle()
        val list = (shownTab(postLogin) as TransactionListFragment).requireView()
        val rows = list.findViewById<RecyclerView>(R.id.rvContainer)
        waitFor("the transactions") { (rows.adapter as TransactionAdapter).getChildItemsCount() > 0 }
        list.findViewById<View>(R.id.imgFilter).performClick()
        idle()
        val filter = (shownTab(postLogin) as FilterFragment).requireView()
        // Clears the from-date so the description is the only filter value entered.
        filter.findViewById<EditText>(R.id.etFromDate).setText("")
        filter.findViewById<EditTextWithCounter>(R.id.etDescription).setTextValue("Bingo")
        filter.findViewById<View>(R.id.btnFilters).performClick()
        idle()
        // The hidden progress bar marks the end of the filtered reload, and after it exactly one
        // child item must remain.
        waitFor("the filtered list") { list.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        assertEquals(1, (rows.adapter as TransactionAdapter).getChildItemsCount())
        val row = rows.row(0).findViewById<RecyclerView>(R.id.rvContainer).row(1)
        assertEquals("Bingo Sarajevo", row.findViewById<TextView>(R.id.txtTitle).text.toString())
        // The expected amount goes through the same toCurrency extension the screen uses, so
        // number formatting matches whatever the locale is.
        assertEquals((-54.20).toCurrency(), row.findViewById<TextView>(R.id.txtPrice).text.toString())
        row.performClick()
        idle()
        val details = (shownTab(postLogin) as TransactionDetailsListFragment).requireView()
        assertEquals("Bingo Sarajevo", details.findViewById<TextView>(R.id.titleHeader).text.toString())
        details.findViewById<View>(R.id.btnDownload).performClick()
        // The downloaded PDF's name carries the transaction's number.
        assertEquals("transaction_100003.pdf", pdfOpened())
    }

    @Test
    fun aTransactionsDetailsCountThePagesAsTheyAreSwiped() {
        val (postLogin, home) = home()
        home.findViewById<View>(R.id.lastThreeTransactionContainer).performClick()
        idle()
        val rows = (shownTab(postLogin) as TransactionListFragment).requireView().findViewById<RecyclerView>(R.id.rvContainer)
        waitFor("the transactions") { (rows.adapter as TransactionAdapter).getChildItemsCount() >= 5 }
        rows.row(0).findViewById<RecyclerView>(R.id.rvContainer).row(1).performClick()
        idle()
        val details = (shownTab(postLogin) as TransactionDetailsListFragment).requireView()
        val counter = details.findViewById<TextView>(R.id.tvPageCounter)
        // The counter reads "1 / N" on the first page; if that prefix is missing, substringAfter
        // returns "none", toInt throws and the test fails there.
        val total = counter.text.toString().substringAfter("1 / ", "none").toInt() // the account's transactions (payments add to them)
        assertTrue(total >= 5)
        // Moving the pager directly to index 1 should change the counter to "2 / N" with the same
        // total.
        details.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        idle()
        assertEquals("2 / $total", counter.text.toString())
    }

    @Test
    fun filterFlagsAnInvertedAmountRangeAndReportsNoMatch() {
        val (postLogin, home) = home()
        home.findViewById<View>(R.id.lastThreeTransactionContainer).performClick()
        idle()
        val list = (shownTab(postLogin) as TransactionListFragment).requireView()
        waitFor("the transactions") { list.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        list.findViewById<View>(R.id.imgFilter).performClick()
        idle()
        val filter = (shownTab(postLogin) as FilterFragment).requireView()
        // The to-amount is entered first so that typing a larger from-amount breaks the range. The
        // amounts use a decimal comma, and the error appears on the from field as soon as its text
        // is set, with no idle needed.
        filter.findViewById<EditText>(R.id.etToAmount).setText("10,00")
        filter.findViewById<EditText>(R.id.etFromAmount).setText("50,00")
        val error = filter.findViewById<EditText>(R.id.etFromAmount).error.toString()
        // The expected message is formatted with the to-field's current text.
        assertEquals(app.getString(R.string.amount_error_message_lesser, filter.findViewById<EditText>(R.id.etToAmount).text), error)
        // Both amounts are cleared so the invalid range is not part of the filter that is applied.
        filter.findViewById<EditText>(R.id.etFromAmount).setText("")
        filter.findViewById<EditText>(R.id.etToAmount).setText("")
        filter.findViewById<EditText>(R.id.etFromDate).setText("")
        filter.findViewById<EditTextWithCounter>(R.id.etDescription).setTextValue("Nobody we know")
        filter.findViewById<View>(R.id.btnFilters).performClick()
        idle()
        // The no-transactions layout becoming visible shows that the filter finished with no
        // matches.
        waitFor("the empty list") { list.findViewById<View>(R.id.noTransactionsLayout).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_transaction_filter_message), list.findViewById<TextView>(R.id.noTransactionsSubtitle).text.toString())
    }
}
