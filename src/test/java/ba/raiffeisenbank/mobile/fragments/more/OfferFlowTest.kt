package ba.raiffeisenbank.mobile.fragments.more

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.fragments.navigation.AccountFragment
import ba.raiffeisenbank.mobile.fragments.row
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.syrorix.Bank

/** A personal offer from the dashboard, answered by the demo customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class OfferFlowTest : AppFlowTest() {

    @Test
    fun aDeclinedOfferLeavesTheBanksOffers() {
        activate()
        val postLogin = login()
        nextStarted() // WhatsNew
        val home = (shownTab(postLogin) as AccountFragment).requireView()
        val offers = home.findViewById<RecyclerView>(R.id.rvOffers)
        waitFor("the offers") { (offers.adapter?.itemCount ?: 0) > 0 }
        val offer = Bank.get().offers().getList(0)
        offers.row(0).performClick()
        idle()
        val details = (shownTab(postLogin) as CRMOfferFragment).requireView()
        assertEquals(offer.productName.trim(), details.findViewById<TextView>(R.id.tvProductName).text.toString().trim())
        details.findViewById<View>(R.id.btnBack).performClick()
        waitFor("the dashboard") { shownTab(postLogin) is AccountFragment }
        assertFalse(Bank.get().offers().listList.any { it.offerId == offer.offerId })
    }
}
