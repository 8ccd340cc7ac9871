/*
 * Drives the payment screens of the app under Robolectric with clicks and typed text, then checks
 * each outcome twice: on screen, and by asking the in-process Bank object for what it stored.
 * Navigation helpers open a menu row after or before login. Locating helpers wait until a given
 * fragment or list row exists. Form helpers fill fields, pick dates, press check and answer the
 * SMS code. archived() and templates() read the Bank back under its lock. Most tests run in one
 * order: sign in, open a menu row, fill and check, confirm on the details screen, type the PIN,
 * then query the Bank. Several tests first seed the Bank with validate/book, saveTemplate or p2p
 * calls so the screens have something to list.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.Manifest
import android.content.Intent
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.database.MatrixCursor
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.adapters.payment.InoPaymentArchiveAdapter
import ba.raiffeisenbank.mobile.adapters.payment.PaymentArchiveAdapter
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pContactsListFragment
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.fragments.swipeLeft
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoArchivesListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentArchiveDetailsFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentArchivesDetailsListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentCodeListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentFilterFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pNewPaymentFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pNumberSelectionFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pOtpFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPostLoginAccountListFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPostLoginAccountRegistrationFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pPaymentDetailsFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pSetupResultFragment
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.syrorix.Bank

/**
 * The payment jobs of the signed-in app, reached from the payments tab's menu as a user would,
 * against the stand-in bank and its demo customer (stubs/bank-seed.txtpb).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class PaymentFlowTest : AppFlowTest() {

    /** The payments tab, then its menu row [id]; returns what the fragment container shows. */
    private fun paymentItem(postLogin: PostLoginActivity, id: Int): Fragment? {
        // Selecting the payments item on the bottom navigation puts the payments MenuFragment into
        // the container; idle() lets that transaction and its views settle before the list is
        // read.
        postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_payment
        idle()
        val list = (shownTab(postLogin) as MenuFragment).requireView().findViewById<RecyclerView>(R.id.rvContainer)
        // The row is located by its id in the data MenuRepository returns for this activity, so
        // the position follows the menu's current order rather than a fixed index; an id missing
        // from that data gives -1, no holder is found, and the !! below fails the test.
        val position = MenuRepository.getData(postLogin, 8).listItems.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        // Robolectric does not run a layout pass on its own, so the list is measured and laid out
        // by hand; without it no view holders are bound and findViewHolderForAdapterPosition
        // returns null. The 20000-pixel height leaves room for many rows at once.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        // Callers cast the result to the fragment they expect, so a menu id that opens a different
        // screen fails with a ClassCastException at the call site.
        return shownTab(postLogin)
    }

    /** The row of [list] showing [text], once the list has it. */
    private fun row(list: RecyclerView, text: String): View {
        // Walks every adapter position in order, scrolling to each and laying it out so its holder
        // is bound, and keeps the first bound row holding a view whose text contains [text].
        // FIND_VIEWS_WITH_TEXT matches case-insensitively and by substring, so "Najam" also finds
        // "Najam stana". A null or empty adapter gives null.
        fun find(): View? = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
            list.scrollToPosition(i)
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { r ->
                ArrayList<View>().also { r.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
            }
        }
        // The list may still be loading from the bank, so the search repeats inside waitFor;
        // find() then runs once more so the row returned comes from a fresh layout pass.
        waitFor("the row $text") { find() != null }
        return find()!!
    }

    private inline fun <reified T : Fragment> shown(postLogin: PostLoginActivity): T {
        // The reified type lets the wait test `is T` at runtime, and T's simple name labels the
        // wait; the cast below repeats the same check on the container.
        waitFor(T::class.java.simpleName) { shownTab(postLogin) is T }
        return shownTab(postLogin) as T
    }

    private fun NewPaymentFragment.fill(receiver: String, name: String, purpose: String, amount: String) {
        // Typing starts only after accountDetails is set, so every test that calls fill works on a
        // form whose sender account has loaded.
        waitFor("the sender account") { accountDetails != null }
        itemView.findViewById<EditText>(R.id.etReceiver).setText(receiver)
        // Receiver name and purpose are EditTextWithCounter components and are set through
        // setTextValue, while the receiver account and amount are plain EditTexts.
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setTextValue(name)
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setTextValue(purpose)
        itemView.findViewById<EditText>(R.id.etSenderAmount).setText(amount)
        // idle() lets the form's text listeners run before the caller reads its state or presses
        // check.
        idle()
    }

    private fun NewPaymentFragment.check() {
        val check = itemView.findViewById<Button>(R.id.btnCheck)
        // The assertion makes a form the app still treats as incomplete fail the test at this
        // point, rather than at a later wait.
        assertTrue(check.isEnabled)
        check.performClick()
        idle()
    }

    private fun pickDate(form: NewPaymentFragment, icon: Int, daysAhead: Int) {
        // The icon opens the date picker; the latest dialog is cast to DatePickerDialog, so the
        // cast fails if some other dialog is on top.
        form.itemView.findViewById<View>(icon).performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.add rolls over months and years, so -30 from the 10th of a month lands in the
        // previous month. MONTH is zero-based in both Calendar and DatePickerDialog, so the value
        // passes straight through.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        // The positive button delivers the chosen date to the form's listener, as a user
        // confirming the picker would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The public-revenue fields at full length and a tax period of the last 30 days. */
    private fun fillRevenue(form: NewPaymentFragment) {
        // The tax period is set before the text fields, running from 30 days back to today, so
        // "from" never falls after "to".
        pickDate(form, R.id.ivTaxPeriodFrom, -30)
        pickDate(form, R.id.ivTaxPeriodTo, 0)
        // Each value goes to its EditTextWithCounter in the map's insertion order. Tests later
        // compare the same literals with what the bank stored: identity and reference number in
        // one test, revenue type in another.
        mapOf(R.id.etIdentityNumber to "1503985175000", R.id.etRevenueType to "712112", R.id.etMunicipality to "077",
            R.id.etBudgetOrganization to "9999999", R.id.etReferenceNumber to "1234567890")
            .forEach { (id, value) -> form.itemView.findViewById<EditTextWithCounter>(id).setTextValue(value) }
    }

    /**
     * Locks on the Bank object while reading one page of up to 1000 archive entries, and keeps
     * those whose description equals [text] exactly. Callers count the result or call single(), so
     * a duplicate booking fails their assertion.
     */
    private fun archived(text: String) = synchronized(Bank) { (Bank.get().archive(Api.GetWarrantReq.newBuilder().setPageSize(1000).build())
        as Api.GetWarrantResp).listList.filter { it.description == text } }

    // Read under the bank's lock, as its own thread changes them.
    private fun templates(standingOrders: Boolean) = synchronized(Bank) { Bank.get().templates(Api.GetTemplatesReq.newBuilder()
        .setIsStandingOrder(standingOrders).build()).templatesList.map { it.templateName } }

    /**
     * Goes from the form through the details screen, the PIN and the closing alert, then expects
     * exactly one archived entry with the typed purpose.
     */
    @Test
    fun domesticPaymentIsBookedAfterTheTransactionPin() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 62) as NewPaymentFragment
        form.fill("1380000011122279", "Elektroprivreda BiH", "Struja novembar", "25")
        form.check()
        shown<PaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        // The closing alert is captured here but pressed only after the archive check, so the bank
        // is queried while the app still shows its result.
        val done = latestAlert()
        assertEquals(1, archived("Struja novembar").size)
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // finish
        idle()
        // Finishing returns the bottom navigation to its home item.
        assertEquals(R.id.navigation_home, postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }

    /**
     * The revenue fields and dates are set before fill, and the stored entry's revenue block must
     * carry the identity number and reference number typed in fillRevenue.
     */
    @Test
    fun publicRevenuePaymentWithItsFieldsAtFullLengthIsBooked() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 115) as NewPaymentFragment
        fillRevenue(form)
        form.fill("3380000044455560", "Porezna uprava FBiH", "Porez na dohodak", "120")
        form.check()
        shown<PaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        latestAlert()
        // single() also requires exactly one entry with this purpose.
        val revenue = archived("Porez na dohodak").single().revenue
        assertEquals("1503985175000" to "1234567890", revenue.number to revenue.referenceNumber)
    }

    /**
     * A template row opens a prefilled new payment form: the purpose comes from the template, and
     * so does the receiver name the details screen shows after check.
     */
    @Test
    fun templateRowOpensTheFilledPaymentAndItsConfirmation() {
        val postLogin = signedIn()
        val list = (paymentItem(postLogin, 72) as TemplatePaymentFragment).requireView().findViewById<RecyclerView>(R.id.rvTemplates)
        // The click goes to llParent inside the row, the view that handles taps on the row body.
        row(list, "Najam").findViewById<View>(R.id.llParent).performClick()
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        // The template's values are read only once the sender account has loaded, as in fill.
        waitFor("the sender account") { form.accountDetails != null }
        assertEquals("Najam stana", form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text)
        form.check()
        val details = shown<PaymentDetailsFragment>(postLogin).requireView()
        assertEquals("Mirza Kovac", text(details, R.id.tvReceiverName))
    }

    /**
     * Saves a new domestic template from the templates screen, then removes it through its row's
     * delete button and the confirmation alert.
     */
    @Test
    fun newTemplateIsSavedAndDeletedFromTheList() {
        val postLogin = signedIn()
        val templatesScreen = paymentItem(postLogin, 72) as TemplatePaymentFragment
        templatesScreen.requireView().findViewById<View>(R.id.imgAddTemplate).performClick()
        idle()
        // performItemClick on position 0 selects the chooser's first entry, as a tap would.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 0, 0) // domestic
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        form.fill("5510000033344410", "Mirza Kovac", "Kirija", "450")
        // With a template name on the form, check is followed by an alert whose positive button
        // saves the template; the test types no PIN on this path.
        form.itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setTextValue("Kirija")
        idle()
        form.check()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // templates(false) reads the names of templates that are not standing orders.
        assertTrue("Kirija" in templates(false))

        val list = shown<TemplatePaymentFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvTemplates)
        row(list, "Kirija").findViewById<View>(R.id.delete).performClick()
        idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion is confirmed asynchronously, so the bank is polled until the name is gone.
        waitFor("the deletion") { "Kirija" !in templates(false) }
    }

    /**
     * Creates a standing order from menu row 130, valid from tomorrow to 200 days ahead and
     * confirmed with the PIN. It must then appear in the bank's standing-order templates and in
     * the list, and is deleted from there.
     */
    @Test
    fun newStandingOrderIsConfirmedWithThePinAndListed() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 130) as NewPaymentFragment
        form.fill("1610000099911175", "Amra Hadzic", "Stednja", "50")
        form.itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setTextValue("Stednja sedmicna")
        pickDate(form, R.id.ivStandingOrderPeriodFrom, 1)
        pickDate(form, R.id.ivStandingOrderPeriodTo, 200)
        form.check()
        shown<StandingOrderDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        // After the PIN, the alert's positive button leads to StandingOrderListFragment, which is
        // read next.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue("Stednja sedmicna" in templates(true))
        val list = shown<StandingOrderListFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvStandingOrders)
        val order = row(list, "Stednja sedmicna").apply { swipeLeft() } // uncovers the row's edit and delete
        // The rightWrapper holding edit and delete must be visible after the swipe before delete
        // is pressed.
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.rightWrapper).visibility)
        order.findViewById<View>(R.id.delete).performClick()
        idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the deletion") { "Stednja sedmicna" !in templates(true) }
    }

    @Test
    fun editedStandingOrderIsSavedWithThePin() {
        val postLogin = signedIn()
        // The seed's validFrom and validUntil are offsets from Bank.now(), so the order is current
        // whenever the test runs. Booking frequency "Y" and day 5 are what the final assertion
        // expects to survive the edit.
        Bank.get().saveTemplate(Api.PaymentReq.newBuilder().setTemplateName("Kirija mjesecno").setAccountDRID("1610000012345686")
            .setAccountCRID("5510000033344410").setAmount(300.0).setCurrencyDR("977").setCurrencyCR("977").setDescription("Kirija")
            .setAccountCRName("Mirza Kovac").setStandingOrder(Api.StandingOrderDetails.newBuilder().setValidFrom(Bank.now() + 86400)
                .setValidUntil(Bank.now() + 200 * 86400).setBookingFrequency("Y").setBookingDay(5)).build(), false)
        // The fragment returned for menu row 125 is not used; the wait on the next line fixes
        // which screen it must lead to.
        paymentItem(postLogin, 125)
        val list = shown<StandingOrderListFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvStandingOrders)
        row(list, "Kirija mjesecno").findViewById<View>(R.id.edit).performClick()
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        waitFor("the sender account") { form.accountDetails != null }
        form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setTextValue("Kirija i rezije")
        idle()
        form.check()
        shown<StandingOrderDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // All templates with this name are kept, so comparing to a one-element list also proves
        // there is only one.
        val saved = Bank.get().templates(Api.GetTemplatesReq.newBuilder().setIsStandingOrder(true).build()).templatesList
            .filter { it.templateName == "Kirija mjesecno" }
        assertEquals(listOf("Kirija i rezije"), saved.map { it.description })
        assertEquals("Y" to 5L, saved.single().standingOrder.run { bookingFrequency to bookingDay }) // yearly: the last of 5 frequencies
        // The last call asserts the app returned to the standing-order list after saving.
        shown<StandingOrderListFragment>(postLogin)
    }

    /**
     * Chooses a payment code from InoPaymentCodeListFragment and fills IBAN, SWIFT and SHA
     * charges. It then passes the notice dialog, the details screen and the PIN, and reads the
     * booked entry from the bank's foreign payments.
     */
    @Test
    fun foreignPaymentWithAPaymentCodeIsBooked() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 63) as NewPaymentFragment
        waitFor("the sender account") { form.accountDetails != null }
        form.itemView.findViewById<View>(R.id.ivAddPaymentCode).performClick()
        idle()
        val codes = shown<InoPaymentCodeListFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvContainer)
        row(codes, "Usluge").performClick()
        idle()
        // The code list hands its choice back to the same form instance, checked by identity, and
        // the "Usluge" row sets paymentCode to 210.
        assertTrue(shownTab(postLogin) === form)
        assertEquals(210L, form.paymentCode)
        form.itemView.findViewById<EditText>(R.id.etIban).setText("DE89370400440532013000")
        form.itemView.findViewById<EditText>(R.id.etSwift).setText("COBADEFFXXX")
        form.itemView.findViewById<CheckBox>(R.id.cbSha).isChecked = true
        // The receiver account field is left empty because the IBAN field carries the account;
        // fill still sets name, purpose and amount.
        form.fill("", "Hotel Berlin GmbH", "Hotel januar", "30000")
        form.check()
        // Other dialogs can be the latest one at times, so the wait requires the latest dialog
        // both to be showing and to contain the notice's message view.
        waitFor("the notice") { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.tvDialogMessage) != null } == true }
        val notice = ShadowDialog.getLatestDialog()
        // The text is compared with the app's own string resource, not a literal.
        assertEquals(app.getString(R.string.ino_payment_dialog_message), notice.findViewById<TextView>(R.id.tvDialogMessage).text.toString())
        notice.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        shown<PaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        latestAlert()
        // Found by purpose with first(), so a missing booking fails the test here.
        val booked = (Bank.get().inoPayments(Api.GetInoPaymentsReq.newBuilder().setPageSize(1000).build()) as Api.GetInoPaymentsResp)
            .listList.first { it.description == "Hotel januar" }
        // The SHA choice and the SWIFT typed on the form must both be stored on the booked
        // payment.
        assertEquals("SHA", booked.inoBankExpenses)
        assertEquals("COBADEFFXXX", booked.swift)
    }

    /**
     * A well-formed number that has no registration at the bank ends on P2pSetupResultFragment,
     * showing the not-registered message.
     */
    @Test
    fun p2pToAnUnregisteredNumberShowsTheWrongNumberScreen() {
        val postLogin = signedIn()
        val start = paymentItem(postLogin, 84)!!.requireView()
        start.findViewById<EditText>(R.id.etPhoneNumber).setText("+38765000111")
        start.findViewById<Button>(R.id.btnContinue).performClick()
        val result = shown<P2pSetupResultFragment>(postLogin).requireView()
        // findViewsWithText searches the whole result view for the message as a substring.
        assertTrue(ArrayList<View>().also { result.findViewsWithText(it, "The number is not registered.", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
    }

    /**
     * Books one payment in the bank before opening the archive, then opens its page, compares its
     * status text and repeats it into a new payment form.
     */
    @Test
    fun archivedPaymentOpensItsDetailsAndRepeats() {
        val postLogin = signedIn()
        val bank = Bank.get()
        // validate builds the request that book accepts; booking before navigating means the
        // archive's first load already includes it.
        bank.book(bank.validate(Api.PaymentReq.newBuilder().setAccountDRID("1610000012345686").setAccountCRID("1380000011122279")
            .setAmount(42.5).setCurrencyDR("977").setCurrencyCR("977").setDescription("Struja decembar")
            .setAccountCRName("Elektroprivreda BiH").build()))
        val list = (paymentItem(postLogin, 71) as PaymentArchiveFragment).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        // The adapter's items are read directly, so the wait sees entries as soon as the adapter
        // holds them.
        val items = (list.adapter as PaymentArchiveAdapter).items
        waitFor("the archive") { items.any { it.templateStatus == "4" } }
        val executed = items.first { it.templateStatus == "4" } // the one booked above
        row(list, executed.purpose).findViewById<View>(R.id.llParent).performClick()
        idle()
        shown<PaymentArchivesDetailsListFragment>(postLogin)
        // Several PaymentArchiveDetailsFragment instances can be attached at once. The page used
        // is one that has a view and whose tvAccountNumber shows the item's templateId.
        fun page() = postLogin.supportFragmentManager.fragments.filterIsInstance<PaymentArchiveDetailsFragment>()
            .firstOrNull { it.view != null && text(it.requireView(), R.id.tvAccountNumber) == executed.templateId.toString() }
        waitFor("the archived payment's page") { page() != null }
        val page = page()!!
        assertEquals(executed.statusDescription, text(page.requireView(), R.id.tvAccountStatus))
        page.requireView().findViewById<Button>(R.id.btnPay).performClick()
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        // Only digits are compared, so separators the form puts into the account number do not
        // matter.
        assertEquals(executed.accountCRID, form.itemView.findViewById<EditText>(R.id.etReceiver).text.toString().filter { it.isDigit() })
        // The expected text comes from the app's own toCurrency, so it matches the form's
        // formatting of 42.5.
        assertEquals(42.5.toCurrency(), form.itemView.findViewById<EditText>(R.id.etSenderAmount).text.toString())
        assertEquals("Elektroprivreda BiH", form.itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text)
        assertEquals("Struja decembar", form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text)
    }

    /**
     * The typed local number 062333444 resolves to a registered receiver, and the payment is
     * confirmed with the PIN. The bank then lists the contact as 38762333444, and a second visit
     * finds it among recent numbers.
     */
    @Test
    fun p2pPaymentToARegisteredNumberIsBooked() {
        val postLogin = signedIn()
        val start = paymentItem(postLogin, 84)!!.requireView()
        start.findViewById<EditText>(R.id.etPhoneNumber).setText("062333444")
        start.findViewById<Button>(R.id.btnContinue).performClick()
        val form = shown<P2pNewPaymentFragment>(postLogin).requireView()
        assertEquals("Emir Hodžić", text(form, R.id.tvReceiverName))
        form.findViewById<EditText>(R.id.etPaymentAmount).setText("15")
        form.findViewById<EditText>(R.id.etDescription).setText("Rucak")
        // The action button enables only once the charge account has loaded; idle() inside the
        // condition lets that work progress between checks.
        waitFor("the charge account") { idle(); form.findViewById<Button>(R.id.btnP2pAction).isEnabled }
        form.findViewById<Button>(R.id.btnP2pAction).performClick()
        shown<P2pPaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        shown<P2pSetupResultFragment>(postLogin)
        // first() takes the bank's first P2P contact, which must be this number.
        assertEquals("38762333444", Bank.get().p2pContacts().listList.first().phoneNumber)
        // next time the number is among the recent contacts, and a tap on it goes on to the payment form
        val again = paymentItem(postLogin, 84)!!.requireView()
        // The recent row is matched by the spaced form +387 62 333 444 of the stored 38762333444.
        row(again.findViewById(R.id.rvP2PNumberSelection), "+387 62 333 444").performClick()
        assertEquals("Emir Hodžić", text(shown<P2pNewPaymentFragment>(postLogin).requireView(), R.id.tvReceiverName))
    }

    /**
     * Takes the receiver from the templates side of AvailableAccountsAndTemplatesFragment and the
     * sender from AvailableAccountsFragment; each picker returns to the same form instance.
     */
    @Test
    fun receiverFromATemplateAndSenderFromTheAccountPickers() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 62) as NewPaymentFragment
        waitFor("the sender account") { form.accountDetails != null }
        form.itemView.findViewById<View>(R.id.ivAddReceiver).performClick()
        idle()
        val receivers = shown<AvailableAccountsAndTemplatesFragment>(postLogin).requireView()
        // Checking the toggle switches the picker's list to templates; idle() lets it reload
        // before the row search.
        receivers.findViewById<ToggleButton>(R.id.toggleTemplates).isChecked = true
        idle()
        row(receivers.findViewById(R.id.rvContainer), "Najam").performClick()
        idle()
        assertTrue(shownTab(postLogin) === form)
        // The receiver account and purpose must come from the "Najam" template.
        assertEquals("5510000033344410", form.itemView.findViewById<EditText>(R.id.etReceiver).text.toString())
        assertEquals("Najam stana", form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text)

        form.itemView.findViewById<View>(R.id.ivAddSender).performClick()
        idle()
        val senders = shown<AvailableAccountsFragment>(postLogin).requireView()
        row(senders.findViewById(R.id.rvContainer), "1610000065432137").performClick()
        idle()
        assertTrue(shownTab(postLogin) === form)
        // The chosen sender loads into accountDetails asynchronously, so the wait comes before the
        // displayed account number is checked.
        waitFor("the chosen sender") { form.accountDetails?.cbsAccount == "1610000065432137" }
        assertEquals("1610000065432137", text(form.itemView, R.id.tvAccountNumber))
    }

    /**
     * Edits template "Najam" through its row's edit button. The alert's positive button saves it,
     * and the app must return to the templates list.
     */
    @Test
    fun editedTemplateIsSavedInTheBank() {
        val postLogin = signedIn()
        val list = (paymentItem(postLogin, 72) as TemplatePaymentFragment).requireView().findViewById<RecyclerView>(R.id.rvTemplates)
        row(list, "Najam").findViewById<View>(R.id.edit).performClick()
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        waitFor("the sender account") { form.accountDetails != null }
        form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setTextValue("Najam stana i rezije")
        idle()
        form.check()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A default GetTemplatesReq is sent, and the template is matched by name with first().
        val saved = Bank.get().templates(Api.GetTemplatesReq.getDefaultInstance()).templatesList.first { it.templateName == "Najam" }
        assertEquals("Najam stana i rezije", saved.description)
        assertTrue(shownTab(postLogin) is TemplatePaymentFragment)
    }

    @Test
    fun archiveFilterByTextNarrowsTheList() {
        val postLogin = signedIn()
        val archive = paymentItem(postLogin, 71) as PaymentArchiveFragment
        val list = archive.requireView().findViewById<RecyclerView>(R.id.rvArchives)
        // Waiting for a known row first ensures the archive has loaded before the filter opens.
        row(list, "Racun za struju")
        archive.requireView().findViewById<View>(R.id.imgFilter).performClick()
        idle()
        val filter = shown<PaymentFilterFragment>(postLogin).requireView()
        filter.findViewById<EditTextWithCounter>(R.id.etDescription).setTextValue("najam")
        filter.findViewById<View>(R.id.btnFilters).performClick()
        idle()
        // The filter returns to the same fragment instance, checked by identity.
        assertTrue(shown<PaymentArchiveFragment>(postLogin) === archive)
        val filtered = archive.requireView().findViewById<RecyclerView>(R.id.rvArchives) // the view is made anew
        row(filtered, "Najam stana - decembar")
        val shownItems = (filtered.adapter as PaymentArchiveAdapter).items
        // Every remaining item must contain the filter text in its purpose or receiver name, in
        // lower case; for example, "Najam stana - decembar" passes through its purpose.
        assertTrue(shownItems.all { "najam" in (it.purpose + " " + it.accountCRName).lowercase() })
    }

    /**
     * Books a payment whose value date lies after Bank.now() and checks its row colour in the
     * archive. It then cancels the payment from its page and waits until the bank stores status
     * "0" for it.
     */
    @Test
    fun scheduledPaymentIsCancelledFromTheArchive() {
        val postLogin = signedIn()
        val bank = Bank.get()
        bank.book(bank.validate(Api.PaymentReq.newBuilder().setAccountDRID("1610000012345686").setAccountCRID("1380000011122279")
            .setAmount(12.0).setCurrencyDR("977").setCurrencyCR("977").setDescription("Zakazano placanje")
            .setAccountCRName("Elektroprivreda BiH").setValueDate(Bank.now() + 10 * 86400).build()))
        val list = (paymentItem(postLogin, 71) as PaymentArchiveFragment).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        // an on-hold row in the on-hold colour, as its page shows it
        val status = row(list, "Zakazano placanje").findViewById<View>(R.id.statusView).background as? ColorDrawable
        assertEquals(postLogin.getColor(R.color.materialOrange), status?.color)
        row(list, "Zakazano placanje").findViewById<View>(R.id.llParent).performClick()
        idle()
        shown<PaymentArchivesDetailsListFragment>(postLogin)
        // Among the attached detail pages, the cancel button used is the one currently shown.
        fun cancel() = postLogin.supportFragmentManager.fragments.filterIsInstance<PaymentArchiveDetailsFragment>()
            .mapNotNull { it.view?.findViewById<Button>(R.id.btnCancel) }.firstOrNull { it.isShown }
        waitFor("the cancel button") { cancel() != null }
        cancel()!!.performClick()
        idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The bank is polled for the new status; single() also requires exactly one entry with
        // this purpose.
        waitFor("the cancellation") { archived("Zakazano placanje").single().templateStatus == "0" }
        // After the cancellation, the latest alert is the app's notice.
        assertEquals("The payment has been cancelled.", shadowOf(latestAlert()).message.toString())
    }

    @Test
    fun foreignArchiveRowRepeatsThePayment() {
        val postLogin = signedIn()
        // Menu row 131 must open InoArchivesListFragment, whose rows are matched by their visible
        // text.
        val list = (paymentItem(postLogin, 131) as InoArchivesListFragment).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        row(list, "Hotel reservation").findViewById<View>(R.id.llParent).performClick()
        idle()
        shown<InoPaymentArchivesDetailsListFragment>(postLogin)
        // The page is picked by its recipient text. Its pay button must open a new payment form
        // carrying the archived IBAN and SWIFT.
        fun repeat() = postLogin.supportFragmentManager.fragments.filterIsInstance<InoPaymentArchiveDetailsFragment>()
            .firstOrNull { it.view != null && text(it.requireView(), R.id.tvRecepient) == "Hotel Berlin GmbH" }
            ?.requireView()?.findViewById<Button>(R.id.btnPay)
        waitFor("the archived payment's page") { repeat() != null }
        repeat()!!.performClick()
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        assertEquals("DE89370400440532013000", form.itemView.findViewById<EditText>(R.id.etIban).text.toString())
        assertEquals("COBADEFFXXX", form.itemView.findViewById<EditText>(R.id.etSwift).text.toString())
    }

    @Test
    fun p2pRegistrationFromTheProfileIsConfirmedByTheSmsCode() {
        val postLogin = signedIn()
        // Profile row 129 must lead to the list of the customer's P2P registrations.
        profileItem(postLogin, 129)
        val accounts = shown<P2pPostLoginAccountListFragment>(postLogin).requireView()
        // The add button enables only after the existing registrations load.
        waitFor("the registrations") { accounts.findViewById<View>(R.id.ivAddP2pAccount).isEnabled }
        accounts.findViewById<View>(R.id.ivAddP2pAccount).performClick()
        idle()
        val form = shown<P2pPostLoginAccountRegistrationFragment>(postLogin).requireView()
        form.findViewById<View>(R.id.accountContainer).performClick()
        idle()
        // The account picker returns its choice to the same registration form, which stays held in
        // `form` across the pick.
        row(shown<AvailableAccountsFragment>(postLogin).requireView().findViewById(R.id.rvContainer), "1610000012345686").performClick()
        idle()
        form.findViewById<EditText>(R.id.etPhoneNumber).setText("38761999888")
        idle()
        form.findViewById<Button>(R.id.btnP2pAction).performClick()
        // shownTab is passed as the screen source, so confirmBySms watches the post-login
        // container.
        confirmBySms { shownTab(postLogin) }
        // Success means the bank's own registrations hold the typed number with the chosen charge
        // account.
        assertTrue(Bank.get().p2pMine().listList.any { it.phoneNumber == "38761999888" && it.chargeAccount == "1610000012345686" })
    }

    @Test
    fun foreignArchiveFilteredByStatusShowsAPendingPaymentsDetails() {
        val bank = Bank.get()
        // Seeded before signedIn(), so the foreign archive's first load already includes this
        // payment.
        bank.book(bank.validate(Api.PaymentReq.newBuilder().setAccountDRID("1610000065432137").setAccountCRID("DE89370400440532013000")
            .setAmount(40.0).setCurrencyCR("978").setDescription("Hotel dorucak").setAccountCRName("Hotel Berlin GmbH")
            .setInoPayment(Api.INODetails.newBuilder().setSwift("COBADEFFXXX").setInoBankExpenses("SHA")).build()))
        val postLogin = signedIn()
        val archive = paymentItem(postLogin, 131) as InoArchivesListFragment
        // Waiting for a known row first ensures the list loaded before the filter opens.
        row(archive.requireView().findViewById(R.id.rvArchives), "Hotel reservation")
        archive.requireView().findViewById<View>(R.id.imgFilter).performClick()
        idle()
        val filter = shown<InoPaymentFilterFragment>(postLogin).requireView()
        filter.findViewById<ToggleButton>(R.id.toggleInProgress).isChecked = true
        filter.findViewById<View>(R.id.btnFilters).performClick()
        idle()
        val list = shown<InoArchivesListFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        row(list, "Hotel dorucak").findViewById<View>(R.id.llParent).performClick()
        // The adapter is read right after the tap, before idle() lets the details screen take
        // over.
        assertTrue((list.adapter as InoPaymentArchiveAdapter).items.all { it.status == "-4" }) // in progress only
        idle()
        shown<InoPaymentArchivesDetailsListFragment>(postLogin)
        // Pages are matched by a title starting with the payment's purpose.
        fun page() = postLogin.supportFragmentManager.fragments.filterIsInstance<InoPaymentArchiveDetailsFragment>()
            .firstOrNull { it.view != null && text(it.requireView(), R.id.titleHeader).startsWith("Hotel dorucak") }?.requireView()
        waitFor("the payment's page") { page() != null }
        // The page must show status "U obradi" and hide the repeat buttons.
        assertEquals("U obradi", text(page()!!, R.id.tvAccountStatus))
        assertEquals(View.GONE, page()!!.findViewById<View>(R.id.buttonParent).visibility) // no repeat while in progress
    }

    @Test
    fun archivedPaymentsPdfOpensInAViewerFromItsRowAndItsPage() {
        val postLogin = signedIn()
        val list = (paymentItem(postLogin, 71) as PaymentArchiveFragment).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        // The row's pdf button is pressed directly, without opening the payment's page.
        row(list, "Racun za struju").findViewById<View>(R.id.pdf).performClick()
        // pdfOpened() must report a file named after the entry's number, 100002 for this row.
        assertEquals("payment_100002.pdf", pdfOpened())
        row(list, "Najam stana - decembar").findViewById<View>(R.id.llParent).performClick()
        idle()
        shown<PaymentArchivesDetailsListFragment>(postLogin)
        fun page() = postLogin.supportFragmentManager.fragments.filterIsInstance<PaymentArchiveDetailsFragment>()
            .firstOrNull { it.view != null && text(it.requireView(), R.id.tvAccountNumber) == "100004" }?.requireView()
        waitFor("the payment's page") { page() != null }
        page()!!.findViewById<Button>(R.id.btnSend).performClick()
        assertEquals("payment_100004.pdf", pdfOpened())
    }

    @Test
    fun quickPaymentDialogOpensItsThreeScreens() {
        val (postLogin, home) = home()
        // Each quick-payment option is paired with the exact fragment class it must open.
        listOf(R.id.llNewPayment to NewPaymentFragment::class.java, R.id.llP2p to P2pNumberSelectionFragment::class.java,
            R.id.llPaymentArchive to PaymentArchiveFragment::class.java).forEach { (option, screen) ->
            home.findViewById<View>(R.id.fabQuickPayments).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(option).performClick()
            idle()
            // javaClass equality requires that exact class, not a subclass.
            assertEquals(screen, shownTab(postLogin)!!.javaClass)
            // The dialog must have closed itself after the choice.
            assertTrue(!dialog.isShowing)
            // Back leaves the opened screen before the next round clicks the FAB on the same home
            // view again.
            postLogin.onBackPressedDispatcher.onBackPressed()
            idle()
        }
    }

    @Test
    fun publicRevenueTemplateIsSavedFromTheTemplatesChooser() {
        val postLogin = signedIn()
        (paymentItem(postLogin, 72) as TemplatePaymentFragment).requireView().findViewById<View>(R.id.imgAddTemplate).performClick()
        idle()
        // Position 1 of the chooser; fillRevenue and the template name are set before fill here.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 1, 1) // public revenue
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        fillRevenue(form)
        form.itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setTextValue("Porez")
        form.fill("3380000044455560", "Porezna uprava FBiH", "Porez na imovinu", "75")
        form.check()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val saved = Bank.get().templates(Api.GetTemplatesReq.getDefaultInstance()).templatesList.first { it.templateName == "Porez" }
        // The saved template keeps the revenue type typed in fillRevenue, and its templateTypeId
        // must be "5".
        assertEquals("712112" to "5", saved.revenue.type to saved.templateTypeId)
    }

    @Test
    fun domesticPaymentConvertedToAnotherCurrencyIsBooked() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 62) as NewPaymentFragment
        // The amount is left empty, so the only amount is the one typed after conversion is
        // switched on.
        form.fill("1380000011122279", "Elektroprivreda BiH", "Struja januar", "")
        form.itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked = true
        // Switching conversion on loads the receiver currency asynchronously.
        waitFor("the currencies") { form.currencyReceiver != null }
        val currency = form.currencyReceiver!!
        // The expected receiver amount is the bank's own conversion of 100.0 from "977" to the
        // form's receiver currency, formatted with toCurrency, so the test follows the bank's rate
        // instead of a fixed number.
        val converted = Bank.get().calculate(Api.CurrencyCalculatorReq.newBuilder().setAmount(100.0).setCurrID("977")
            .setToCurrID(currency.id).build()).currenciesList.single().conversionValue.toCurrency()
        form.itemView.findViewById<EditText>(R.id.etSenderAmount).apply { requestFocus(); setText("10000") } // typed as cents: 100.00
        val receiverAmount = form.itemView.findViewById<EditText>(R.id.etReceiverAmount)
        // The form converts by itself; the wait ends when the receiver field shows exactly that
        // text.
        waitFor("the converted amount $converted") { receiverAmount.text.toString() == converted }
        form.check()
        shown<PaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        latestAlert()
        val booked = archived("Struja januar").single()
        // The booked entry must carry the receiver currency's name.
        assertEquals(currency.name, booked.currencyCRName)
    }

    /** Before login: the more tab's P2P row, the menu's [entry], its form's [fields], its [button], the SMS code. */
    private fun p2pBeforeLogin(entry: Int, fields: Map<Int, String>, button: Int,
                               confirm: (PreLoginActivity, () -> Fragment?) -> Unit = { _, top -> confirmBySms(top) }) {
        val preLogin = preLogin()
        // Before login the more tab's menu holds the P2P row, found by id 128 in the data
        // MenuRepository returns for this activity.
        preLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_more
        idle()
        // top() reads the container on every call, so it follows each screen change; it is also
        // handed to confirm as a function reference.
        fun top() = preLogin.supportFragmentManager.findFragmentById(R.id.fragment_container)
        val rows = (top() as MenuFragment).requireView().findViewById<RecyclerView>(R.id.rvContainer)
        rows.row(MenuRepository.getData(preLogin, 4).listItems.indexOfFirst { it.id == 128 }).performClick()
        idle()
        top()!!.requireView().findViewById<View>(entry).performClick()
        idle()
        val form = top()!!.requireView()
        // Fields are typed in the map's order, then idle() lets the form react before its button
        // is pressed.
        fields.forEach { (id, value) -> form.findViewById<EditText>(id).setText(value) }
        idle()
        form.findViewById<Button>(button).performClick()
        // The default confirm types the SMS code; a caller may pass its own, as the SMS-consent
        // test does.
        confirm(preLogin, ::top)
    }

    /** The SMS code screen (before or after login) with the last code sent; returns when [result] shows. */
    private fun confirmBySms(result: () -> Fragment?) {
        // result() is polled until it returns the code screen.
        waitFor("the code screen") { result() is P2pOtpFragment }
        val otp = result()!!.requireView()
        // The code is the text after the last ": " on the last line of syrorix-sms.txt in dir, so
        // a line ending in ": 4821" gives "4821". An empty file makes last() throw.
        otp.findViewById<EditText>(R.id.etOTP).setText(File(dir, "syrorix-sms.txt").readLines().last().substringAfterLast(": "))
        otp.findViewById<Button>(R.id.btnContinue).performClick()
        // Returns only once the result screen has replaced the code screen.
        waitFor("the result") { result() is P2pSetupResultFragment }
    }

    /** A P2P number of the demo customer's, registered at the bank. */
    private fun registered(phone: String, account: String) = Bank.get().run {
        // p2pRegister returns a pair whose second value goes to p2pConfirm, completing the
        // registration directly in the bank without the UI.
        p2pConfirm(phone, p2pRegister("1503985175000", "Amra", "Hadzic", phone, account).second)
    }

    @Test
    fun p2pRegistrationBeforeLoginIsConfirmedByTheSmsCode() {
        p2pBeforeLogin(R.id.tvRegister, mapOf(R.id.etUniqueId to "1503985175000", R.id.etName to "Amra", R.id.etSurname to "Hadzic",
            R.id.etNumber to "38761555666", R.id.etTrn to "1610000012345686"), R.id.btnRegister)
        // p2pPayee looks the number up in the bank; its chargeAccount must be the account typed
        // into etTrn.
        assertTrue(Bank.get().p2pPayee("38761555666").chargeAccount == "1610000012345686")
    }

    @Test
    fun p2pCodeIsTakenFromTheSmsWhenThePersonAllowsIt() {
        // The custom confirm types no code: after allowTheSms, the result screen must appear
        // without the code field being filled.
        p2pBeforeLogin(R.id.tvRegister, mapOf(R.id.etUniqueId to "1503985175000", R.id.etName to "Amra", R.id.etSurname to "Hadzic",
            R.id.etNumber to "38761555777", R.id.etTrn to "1610000012345686"), R.id.btnRegister) { preLogin, top ->
            waitFor("the code screen") { top() is P2pOtpFragment }
            allowTheSms(preLogin)
            waitFor("the result") { top() is P2pSetupResultFragment }
        }
        assertEquals("1610000012345686", Bank.get().p2pPayee("38761555777").chargeAccount)
    }

    @Test
    fun p2pAccountIsChangedBeforeLogin() {
        // The number is registered directly in the bank first, so the edit form has a registration
        // to change.
        registered("38761444000", "1610000012345686")
        p2pBeforeLogin(R.id.tvEdit, mapOf(R.id.etUniqueId to "1503985175000", R.id.etNumber to "38761444000",
            R.id.etTrn to "1610000065432137"), R.id.btnUpdate)
        assertEquals("1610000065432137", Bank.get().p2pPayee("38761444000").chargeAccount)
    }

    @Test
    fun p2pNumberIsDeletedBeforeLogin() {
        registered("38761444111", "1610000012345686")
        // Deleting takes only the number on the form.
        p2pBeforeLogin(R.id.tvDelete, mapOf(R.id.etNumber to "38761444111"), R.id.btnDelete)
        // After the deletion, the bank's lookup answers with errorCode "404".
        assertEquals("404", Bank.get().p2pPayee("38761444111").errorCode)
    }

    @Test
    fun p2pChargeAccountIsChangedFromTheProfile() {
        // p2pEdit followed by p2pConfirm sets up the number with charge account 1610000065432137
        // before the UI changes it.
        Bank.get().run { p2pConfirm("38761111222", p2pEdit("1503985175000", "38761111222", "1610000065432137").second) }
        val postLogin = signedIn()
        profileItem(postLogin, 129)
        val accounts = shown<P2pPostLoginAccountListFragment>(postLogin).requireView()
        row(accounts.findViewById(R.id.rvContainer), "38761111222").findViewById<View>(R.id.numberContainer).performClick()
        idle()
        val form = shown<P2pPostLoginAccountRegistrationFragment>(postLogin).requireView()
        // The form must first show the current charge account.
        assertEquals("1610000065432137", text(form, R.id.tvAccountSubtitle))
        form.findViewById<View>(R.id.accountContainer).performClick()
        idle()
        row(shown<AvailableAccountsFragment>(postLogin).requireView().findViewById(R.id.rvContainer), "1610000012345686").performClick()
        idle()
        form.findViewById<Button>(R.id.btnP2pAction).performClick()
        confirmBySms { shownTab(postLogin) }
        assertEquals("1610000012345686", Bank.get().p2pPayee("38761111222").chargeAccount)
    }

    @Test
    fun p2pNumberIsDeactivatedFromTheProfile() {
        registered("38761444222", "1610000012345686")
        val postLogin = signedIn()
        profileItem(postLogin, 129)
        val accounts = shown<P2pPostLoginAccountListFragment>(postLogin).requireView()
        // The row's deactivation link asks for confirmation through an alert, then for an SMS
        // code.
        row(accounts.findViewById(R.id.rvContainer), "38761444222").findViewById<View>(R.id.tvDeactivation).performClick()
        idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        confirmBySms { shownTab(postLogin) }
        assertEquals("404", Bank.get().p2pPayee("38761444222").errorCode)
    }

    @Test
    fun p2pPaymentToADeviceContact() {
        // The granted permission and a provider registered under ContactsContract.AUTHORITY make
        // the app's contact queries reach DeviceContacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        val postLogin = signedIn()
        val start = paymentItem(postLogin, 84)!!.requireView()
        start.findViewById<View>(R.id.ivContacts).performClick()
        idle()
        val contacts = shown<P2pContactsListFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvContainer)
        // The provider holds "+387 62 333-444"; the list must show "+387 62 333 444", and picking
        // the contact puts "+38762333444" into the number field.
        assertEquals("+387 62 333 444", text(row(contacts, "Emir Hodzic"), R.id.tvNumber))
        row(contacts, "Emir Hodzic").performClick()
        idle()
        assertEquals("+38762333444", start.findViewById<EditText>(R.id.etPhoneNumber).text.toString())
        start.findViewById<Button>(R.id.btnContinue).performClick()
        assertEquals("Emir Hodžić", text(shown<P2pNewPaymentFragment>(postLogin).requireView(), R.id.tvReceiverName))
    }

    /** The device's contacts (a contacts provider): Emir, with one name row and one phone row. */
    class DeviceContacts : ContentProvider() {
        /**
         * Values keyed by column name; query builds its one row from them in projection order.
         */
        private val columns = mapOf(ContactsContract.Data.RAW_CONTACT_ID to 10L, ContactsContract.Data.CONTACT_ID to 7L,
            ContactsContract.Data.DISPLAY_NAME to "Emir Hodzic", ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME to "Emir",
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME to "Hodzic", ContactsContract.CommonDataKinds.Phone.NUMBER to "+387 62 333-444")
        override fun onCreate() = true
        /**
         * Ignores uri, selection, args and sort, so every query returns the same single row.
         * Columns not in the map come back as null, and a null projection makes the !! throw.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { addRow(projection!!.map { columns[it] }) }
        /**
         * None of the write methods store anything; insert returns null, and delete and update
         * report zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Reads a TextView's text as a String; an id not found under [view] makes findViewById return
     * null and the call fails.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
