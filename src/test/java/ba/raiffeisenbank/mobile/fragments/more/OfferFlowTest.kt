/*
 * Tests the personal-offer flow of the signed-in app under Robolectric. offer() opens the
 * dashboard's offer of one product kind and checks that the details screen shows it. pick()
 * chooses the first entry of a branch dialog. Each test then answers the offer and checks through
 * Bank.get() that the offer's id is gone from the bank's list. The loan test reads the installment
 * for a typed term and then declines. The card test accepts at a chosen headquarters and office
 * and expects the credit-offer link to be started.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.fragments.navigation.AccountFragment
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.network.Api
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.syrorix.Bank

/** A personal offer from the dashboard, answered by the demo customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class OfferFlowTest : AppFlowTest() {

    /** The dashboard's offer of the product kind [code] (L/L a loan, C/C a card), opened. */
    private fun offer(code: String): Pair<PostLoginActivity, Api.OCRMDetails> {
        val postLogin = signedIn()
        val home = (shownTab(postLogin) as AccountFragment).requireView()
        val offers = home.findViewById<RecyclerView>(R.id.rvOffers)
        // The offers list may still be empty right after sign-in, so the count must be positive
        // before a row is clicked; a missing adapter counts as zero.
        waitFor("the offers") { (offers.adapter?.itemCount ?: 0) > 0 }
        val all = Bank.get().offers().listList
        // first throws when the bank has no offer of that code, so the test fails here instead of
        // clicking some other row.
        val offer = all.first { it.productLevel4Code == code }
        // The row is picked by the offer's index in the bank's list, so this relies on the
        // dashboard listing the offers in that same order.
        offers.row(all.indexOf(offer)).performClick()
        idle()
        val details = (shownTab(postLogin) as CRMOfferFragment).requireView()
        // Both sides are trimmed, so the bank's product name and the shown one may differ only in
        // surrounding whitespace.
        assertEquals(offer.productName.trim(), details.findViewById<TextView>(R.id.tvProductName).text.toString().trim())
        return postLogin to offer
    }

    /** Picks the first row of the branch dialog that [container] opens. */
    private fun pick(details: View, container: Int) {
        details.findViewById<View>(container).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<RecyclerView>(R.id.rvContainer).row(0).findViewById<View>(R.id.currencyName).performClick()
        // idleFor advances the main looper's clock by 60 ms and runs whatever the click scheduled
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
    }

    @Test
    fun aLoanOffersInstallmentFollowsTheTermAndADeclinedOfferLeavesTheBanksOffers() {
        val (postLogin, offer) = offer("L/L")
        val details = shownTab(postLogin)!!.requireView()
        // Only the text is set, and no button is pressed before the monthly rate is read, so the
        // shown installment must follow the typed term by itself.
        details.findViewById<EditText>(R.id.etRepayment).setText("24")
        idle()
        // 15,000 BAM over 24 months at the offer's 6.5 % a year
        assertEquals("${668.19.toCurrency()} ${app.getString(R.string.bam_code)}", details.findViewById<TextView>(R.id.tvMonthlyRate).text.toString())
        details.findViewById<View>(R.id.btnBack).performClick()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // declined: OK
        waitFor("the dashboard") { shownTab(postLogin) is AccountFragment }
        // Checks the bank's own offer list, not the screen, so the decline must have reached the
        // bank.
        assertFalse(Bank.get().offers().listList.any { it.offerId == offer.offerId })
    }

    @Test
    fun anOfferIsAcceptedAtTheChosenBranch() {
        val (postLogin, offer) = offer("C/C")
        val details = shownTab(postLogin)!!.requireView()
        // The confirm button is checked only after the progress bar stops showing, so its disabled
        // state is judged with the branches loaded.
        waitFor("the branches") { details.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        val confirm = details.findViewById<View>(R.id.btnConfirm)
        assertFalse(confirm.isEnabled)
        pick(details, R.id.headquartersContainer)
        assertFalse(confirm.isEnabled) // not before an office is chosen too
        pick(details, R.id.officeContainer)
        // The first row of the office dialog must be this branch, and its name ends up in the
        // office field.
        assertEquals("Filijala Sarajevo - Centar", details.findViewById<TextView>(R.id.etOffice).text.toString())
        confirm.performClick()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // accepted: apply now, online
        idle()
        // Accepting starts an intent whose data string is the credit-offer link resource.
        assertEquals(app.getString(R.string.credit_offer_link), nextStarted()!!.dataString)
        waitFor("the dashboard") { shownTab(postLogin) is AccountFragment }
        assertFalse(Bank.get().offers().listList.any { it.offerId == offer.offerId })
    }
}
