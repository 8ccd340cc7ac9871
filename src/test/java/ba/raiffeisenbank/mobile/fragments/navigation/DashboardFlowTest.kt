/*
 * Tests the home tab of the signed-in app and the widget manager it opens. homeWithOffers() builds
 * on home() and also waits until the offers list has rows. The tests compare the shown account,
 * last transaction and offer count with Bank.get(). They decode the web widget's URL fragment to
 * check the query it carries. They also follow the quick-payment dialog, the all-widgets page with
 * its FAQ link, and the manager's switches, which are read back from Prefs and from the
 * dashboard's visibility.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.content.DialogInterface
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.fragments.help.FAQFragment
import ba.raiffeisenbank.mobile.fragments.payment.NewPaymentFragment
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.utils.Prefs
import ba.raiffeisenbank.mobile.widget.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import standin.syrorix.Bank

/** The dashboard (home tab) and its widget manager, signed in as the stand-in bank's demo customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class DashboardFlowTest : AppFlowTest() {

    /** The home tab with its accounts and offers loaded. */
    private fun homeWithOffers(): Pair<PostLoginActivity, View> = home().also { (_, home) ->
        waitFor("the offers") { (home.findViewById<RecyclerView>(R.id.rvOffers).adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun dashboardShowsAccountsLastTransactionsOffersAndQuickPayments() {
        val (postLogin, home) = homeWithOffers()
        // The title and first transaction shown must be those of the bank's first account, at
        // index 0.
        val first = Bank.get().accounts().getAccountDetails(0)
        assertEquals(first.proizvod, home.findViewById<TextView>(R.id.txtAccountTitle).text.toString())
        assertEquals(first.getRecentTransactions(0).opis, home.findViewById<TextView>(R.id.txtTitle1).text.toString())
        // Every offer the bank holds gets a row, so the adapter count equals the bank's offer
        // count.
        assertEquals(Bank.get().offers().listCount, home.findViewById<RecyclerView>(R.id.rvOffers).adapter!!.itemCount)
        val widget = shadowOf(home.findViewById<WebView>(R.id.widgetWebViewWVOne))
        waitFor("the web widget") { widget.lastLoadedUrl != null }
        // The URL fragment after '#' is URL-safe Base64; decoded, it must contain the demo user's
        // id as a query field followed by '&', so a longer id starting with "demo" would not
        // match.
        assertTrue("userId=demo&" in String(Base64.decode(widget.lastLoadedUrl.substringAfter('#'), Base64.URL_SAFE)))
        home.findViewById<View>(R.id.fabQuickPayments).performClick()
        idle()
        // The quick-payments button opens an alert dialog whose new-payment entry leads to the
        // payment screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.llNewPayment).performClick()
        idle()
        assertTrue(shownTab(postLogin) is NewPaymentFragment)
    }

    @Test
    fun theWebWidgetOpensAllWidgetsWhoseInfoLeadsToTheFaq() {
        val (postLogin, home) = home()
        val widget = home.findViewById<WebView>(R.id.widgetWebViewWVOne)
        waitFor("the web widget") { shadowOf(widget).lastLoadedUrl != null }
        // Reports full progress to the widget's chrome client, which the assertion below needs
        // before the "more" link is shown.
        shadowOf(widget).webChromeClient.onProgressChanged(widget, 100) // the page has loaded
        assertTrue(home.findViewById<View>(R.id.widgetWebViewTvMore).isShown)
        home.findViewById<View>(R.id.widgetWebViewTvMore).performClick()
        idle()
        val page = (shownTab(postLogin) as WebViewFragment).requireView()
        val all = shadowOf(page.findViewById<WebView>(R.id.fragmentWebViewWV)).lastLoadedUrl
        // With no widgetIds field in the decoded fragment, the page is taken to request every
        // widget rather than a chosen set.
        assertFalse("widgetIds=" in String(Base64.decode(all.substringAfter('#'), Base64.URL_SAFE))) // every widget
        page.findViewById<View>(R.id.ivWidgetInfo).performClick()
        // The negative button of the widget-info dialog is the one that leads to the FAQ tab.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(shownTab(postLogin) is FAQFragment)
    }

    @Test
    fun widgetManagerSwitchesHideTheDashboardParts() {
        val (postLogin, home) = homeWithOffers()
        home.findViewById<View>(R.id.btnPlus).performClick()
        idle()
        val manager = shownTab(postLogin) as WidgetManagerFragment
        val list = manager.requireView().findViewById<RecyclerView>(R.id.rvContainer)
        // A row's switch is looked up again at each call through the list's row helper.
        fun switch(position: Int) = list.row(position).findViewById<SwitchCompat>(R.id.btnSwitch)
        // Positions 0 and 2 are the transactions and quick-payments switches; each click must
        // store false in Prefs at once, before leaving the manager.
        switch(0).performClick() // transactions
        switch(2).performClick() // quick payments
        assertFalse(Prefs(app).showTransaction)
        assertFalse(Prefs(app).showQuickPayments)
        // Going back through the dispatcher returns to the dashboard, which must read the stored
        // switches and hide both parts.
        postLogin.onBackPressedDispatcher.onBackPressed()
        idle()
        val back = (shownTab(postLogin) as AccountFragment).requireView()
        assertEquals(View.GONE, back.findViewById<View>(R.id.lastThreeTransactionContainer).visibility)
        assertEquals(View.GONE, back.findViewById<View>(R.id.fabQuickPayments).visibility)
    }
}
