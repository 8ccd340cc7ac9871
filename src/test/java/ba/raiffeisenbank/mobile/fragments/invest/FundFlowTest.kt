/*
 * Signs in through AppFlowTest and works the investment fund screens opened from profile item 140,
 * which first shows an AlertDialog of choices. units() reads the fund's investment units straight
 * from the Bank state, so both the screen and the payment's effect are checked against it.
 * fundDetails() picks the fund row in that dialog and waits until the details have loaded. The
 * payment test runs the whole path: details, amount, payment details, PIN, success, then the
 * details again and the transaction list.
 */
package ba.raiffeisenbank.mobile.fragments.invest

import android.view.View
import android.widget.EditText
import android.widget.TextView
import ba.raiffeisenbank.mobile.R
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.fragments.navigation.ProfileFragment
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.network.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import standin.syrorix.Bank

/** Raiffeisen Invest (profile menu): a fund's balance and a payment into the fund confirmed with the PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class FundFlowTest : AppFlowTest() {

    /**
     * Asks the bank for the balances of fund RIEB under the client id that the bank's fund
     * identification returns; getBalances(0) throws if the list is empty.
     */
    private fun units() = Bank.get().fundBalances(Api.GetRaiInvestBalancesReq.newBuilder()
        .setClientId(Bank.get().fundIdentification().clientId).setFundId("RIEB").build()).getBalances(0).numberOfInvestmentUnits

    private fun fundDetails(postLogin: PostLoginActivity): View {
        profileItem(postLogin, 140)
        // The dialog that profile item 140 shows holds the fund choices, and this row leads to the
        // fund's details.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.llInvestEuroBond).performClick()
        idle()
        val fund = (shownTab(postLogin) as FundDetailsFragment).requireView()
        // Loaded means both conditions: the new-payment button is enabled and the progress bar is
        // no longer visible.
        waitFor("the fund") { fund.findViewById<View>(R.id.btnNewPayment).isEnabled && fund.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        return fund
    }

    @Test
    fun aFundTheCustomerHoldsNoneOfOffersToBecomeItsClient() {
        val postLogin = signedIn()
        profileItem(postLogin, 140)
        // For a customer who holds none of the fund, this choice opens the help screen instead of
        // a balance.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.llInvestBalance).performClick()
        waitFor("the become-client help") { shownTab(postLogin) is BecomeClientHelpFragment }
        val help = shownTab(postLogin)!!.requireView()
        assertEquals(app.getString(R.string.invest_become_client), help.findViewById<TextView>(R.id.tvHeader).text.toString())
        help.findViewById<View>(R.id.imgBack).performClick()
        idle()
        // The back arrow leaves the help screen and the profile tab shows again.
        assertTrue(shownTab(postLogin) is ProfileFragment)
    }

    @Test
    fun aPaymentIntoTheFundWithThePinShowsInItsBalanceAndTransactions() {
        val postLogin = signedIn()
        val before = units()
        val fund = fundDetails(postLogin)
        // The shares text must equal the Double's own toString, so 12.5 would have to show as
        // "12.5".
        assertEquals(before.toString(), fund.findViewById<TextView>(R.id.tvShareNumber).text.toString())
        val balance = fund.findViewById<TextView>(R.id.tvCurrencyValue).text.toString().toDouble()
        fund.findViewById<View>(R.id.btnNewPayment).performClick()
        idle()
        val payment = (shownTab(postLogin) as FundNewPaymentFragment).requireView()
        waitFor("the paying account") { payment.findViewById<TextView>(R.id.tvAccountNumber).text.isNotEmpty() }
        val amount = payment.findViewById<EditText>(R.id.etSenderAmount)
        amount.setText("9999") // the fund takes 100 BAM or more
        assertEquals("99.99", amount.text.toString()) // the digits as typed, read as cents
        // At 99.99 the details button stays disabled.
        assertFalse(payment.findViewById<View>(R.id.btnPaymentDetails).isEnabled)
        amount.setText("13000")
        assertEquals("130.00", amount.text.toString())
        // 130.00 passes the minimum and enables the button.
        assertTrue(payment.findViewById<View>(R.id.btnPaymentDetails).isEnabled)
        payment.findViewById<View>(R.id.btnPaymentDetails).performClick()
        waitFor("the payment details") { shownTab(postLogin) is FundPaymentDetailsFragment }
        shownTab(postLogin)!!.requireView().findViewById<View>(R.id.btnConfirmPayment).performClick()
        // The PIN screen started by the confirm gets the test PIN, and the payment goes on.
        typePin(follow(PinActivity::class.java), PIN)
        waitFor("the payment") { shownTab(postLogin) is FundSuccessfulPaymentFragment }
        assertEquals(before + 10.0, units(), 0.005) // 130 BAM at the last unit price of 13.00

        shownTab(postLogin)!!.requireView().findViewById<View>(R.id.btnFinishPayment).performClick()
        idle()
        val again = fundDetails(postLogin)
        // The reopened details show the balance grown by exactly the 130 paid, within 0.001.
        assertEquals(balance + 130.0, again.findViewById<TextView>(R.id.tvCurrencyValue).text.toString().toDouble(), 0.001)
        again.findViewById<View>(R.id.lastTwoTransactionContainer).performClick()
        idle()
        val list = (shownTab(postLogin) as FundTransactionListFragment).requireView().findViewById<RecyclerView>(R.id.rvTransactionContainer)
        // The list fills asynchronously, and a null adapter counts as empty.
        waitFor("the fund transactions") { (list.adapter?.itemCount ?: 0) > 0 }
        // The first row carries the 130 paid.
        assertTrue(list.row(0).findViewById<TextView>(R.id.txtPrice).text.contains("130"))
    }
}
