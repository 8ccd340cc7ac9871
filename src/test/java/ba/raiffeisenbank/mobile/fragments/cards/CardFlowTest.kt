/*
 * Signs in through AppFlowTest, opens the card manager from the profile menu, and drives the block
 * and unblock screens while reading each card's status back from the Bank state. cardManager() is
 * the common start: it returns the activity and the manager's view once loading is over.
 * Confirmations go through confirm(), which checks the latest dialog's message before pressing its
 * confirm button. Tests that change block state put it back in finally with Bank.get().block(...,
 * null, false), so one failing assert does not leave blocked cards behind.
 */
package ba.raiffeisenbank.mobile.fragments.cards

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.fragments.row
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.syrorix.Bank

/** The card manager (profile menu): the demo customer's debit and credit cards, blocked and unblocked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class CardFlowTest : AppFlowTest() {

    /**
     * The cast throws ClassCastException if profile item 141 leads anywhere but
     * CardManagerFragment; loading counts as over once the progress bar stops being visible.
     */
    private fun cardManager(): Pair<PostLoginActivity, View> {
        val postLogin = signedIn()
        profileItem(postLogin, 141)
        val manager = (shownTab(postLogin) as CardManagerFragment).requireView()
        waitFor("the cards") { manager.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        return postLogin to manager
    }

    /**
     * The status is read from the bank's card list, not from the screen; in these tests "1"
     * follows a block and "0" an unblock, and first throws if no card has that masked number.
     */
    private fun status(masked: String) = Bank.get().cards().listList.first { it.maskedCardNumber == masked }.cardStatus

    /**
     * Works on the most recent dialog, so it must run right after the action that opens it; the
     * message check fails first if a different dialog came up.
     */
    private fun confirm(message: Int) {
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertEquals(app.getString(message), dialog.findViewById<TextView>(R.id.tvDialogMessage).text.toString())
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
    }

    @Test
    fun aDebitCardIsBlockedAndUnblocked() {
        val (postLogin, manager) = cardManager()
        val cards = manager.findViewById<RecyclerView>(R.id.rvCardManager)
        // The debit tab, shown first, holds a single card.
        assertEquals(1, cards.adapter!!.itemCount)
        cards.row(0).performClick()
        idle()
        val card = (shownTab(postLogin) as BlockSelectedCardFragment).requireView()
        assertEquals("6703 **** **** 5678", card.findViewById<TextView>(R.id.tvCardNumber).text.toString())
        card.findViewById<View>(R.id.btnBlockCard).performClick()
        confirm(R.string.block_this_card_message)
        // The block is over when the latest dialog shows the success message.
        waitFor("the block") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvDialogMessage)?.text == app.getString(R.string.blocked_card_successfully) }
        assertEquals("1", status("6703 **** **** 5678"))
        // Only the chosen card changed.
        assertEquals("0", status("4567 **** **** 1234"))
        confirm(R.string.blocked_card_successfully) // back to the dashboard

        profileItem(postLogin, 141)
        val again = (shownTab(postLogin) as CardManagerFragment).requireView()
        waitFor("the cards") { again.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        again.findViewById<View>(R.id.ivBlockAllCards).performClick() // the credit card is still active
        idle()
        // With one card still active, the screen's button offers to block all.
        val all = (shownTab(postLogin) as BlockAllCardsFragment).requireView().findViewById<Button>(R.id.btnBlockAllCards)
        assertEquals(app.getString(R.string.block_all_cards), all.text.toString())
        // Back returns to the manager, whose view is still the one held in again.
        postLogin.onBackPressedDispatcher.onBackPressed()
        idle()
        again.findViewById<RecyclerView>(R.id.rvCardManager).row(0).performClick()
        idle()
        (shownTab(postLogin) as BlockSelectedCardFragment).requireView().findViewById<View>(R.id.btnBlockCard).performClick()
        // On a blocked card the same button asks to unblock, with its own confirm message.
        confirm(R.string.unblock_this_card_message)
        waitFor("the unblock") { status("6703 **** **** 5678") == "0" }
    }

    @Test
    fun aBlockThatTheBankRefusesShowsItsMessage() {
        val (postLogin, manager) = cardManager()
        manager.findViewById<RecyclerView>(R.id.rvCardManager).row(0).performClick()
        idle()
        val card = (shownTab(postLogin) as BlockSelectedCardFragment).requireView()
        // Blocking the card in the bank after the screen opened means the app's block request
        // meets a card that is already blocked.
        Bank.get().block("10020030", "6703 **** **** 5678", true) // blocked meanwhile elsewhere
        try {
            card.findViewById<View>(R.id.btnBlockCard).performClick()
            confirm(R.string.block_this_card_message)
            waitFor("the bank's message") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            // The bank's refusal text is shown as the message of an AlertDialog.
            assertEquals("The card is already blocked.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        } finally {
            // Runs even when an assert above fails, so the next test starts from the seeded
            // statuses.
            Bank.get().block("10020030", null, false)
        }
    }

    @Test
    fun theTabsSplitDebitFromCreditCardsAndAllCardsAreBlockedAndUnblockedAtOnce() {
        val (postLogin, manager) = cardManager()
        // The credit tab lists only the credit card.
        manager.findViewById<View>(R.id.rbCreditCards).performClick()
        idle()
        val cards = manager.findViewById<RecyclerView>(R.id.rvCardManager)
        assertEquals(1, cards.adapter!!.itemCount)
        assertEquals("4567 **** **** 1234", cards.row(0).findViewById<TextView>(R.id.tvCardNumber).text.toString())
        manager.findViewById<View>(R.id.ivBlockAllCards).performClick()
        idle()
        (shownTab(postLogin) as BlockAllCardsFragment).requireView().findViewById<View>(R.id.btnBlockAllCards).performClick()
        // Block all asks once more in an AlertDialog, and its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Done only when every card in the bank, debit and credit alike, has status "1".
        waitFor("the cards blocked") { Bank.get().cards().listList.all { it.cardStatus == "1" } }
        try {
            profileItem(postLogin, 141) // reopened with every card blocked: its button unblocks them
            val again = (shownTab(postLogin) as CardManagerFragment).requireView()
            waitFor("the cards") { again.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
            again.findViewById<View>(R.id.ivBlockAllCards).performClick()
            idle()
            val unblock = (shownTab(postLogin) as BlockAllCardsFragment).requireView().findViewById<Button>(R.id.btnBlockAllCards)
            // With no card active, the same screen offers to unblock all.
            assertEquals(app.getString(R.string.unblock_all_cards), unblock.text.toString())
            unblock.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor("the cards unblocked") { Bank.get().cards().listList.all { it.cardStatus == "0" } }
        } finally {
            Bank.get().block("10020030", null, false) // as the seed has them, for the other tests
        }
    }
}
