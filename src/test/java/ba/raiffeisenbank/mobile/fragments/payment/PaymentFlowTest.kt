package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.adapters.payment.PaymentArchiveAdapter
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoArchivesListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentArchiveDetailsFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentArchivesDetailsListFragment
import ba.raiffeisenbank.mobile.fragments.payment.ino.InoPaymentCodeListFragment
import ba.raiffeisenbank.mobile.fragments.payment.p2p.P2pNewPaymentFragment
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
        postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_payment
        idle()
        val list = (shownTab(postLogin) as MenuFragment).requireView().findViewById<RecyclerView>(R.id.rvContainer)
        val position = MenuRepository.getData(postLogin, 8).listItems.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        return shownTab(postLogin)
    }

    /** The row of [list] showing [text], once the list has it. */
    private fun row(list: RecyclerView, text: String): View {
        fun find(): View? = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { i ->
            list.scrollToPosition(i)
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { r ->
                ArrayList<View>().also { r.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
            }
        }
        waitFor("the row $text") { find() != null }
        return find()!!
    }

    private inline fun <reified T : Fragment> shown(postLogin: PostLoginActivity): T {
        waitFor(T::class.java.simpleName) { shownTab(postLogin) is T }
        return shownTab(postLogin) as T
    }

    private fun latestAlert(): AlertDialog {
        waitFor("a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()!!
    }

    private fun NewPaymentFragment.fill(receiver: String, name: String, purpose: String, amount: String) {
        waitFor("the sender account") { accountDetails != null }
        itemView.findViewById<EditText>(R.id.etReceiver).setText(receiver)
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setTextValue(name)
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setTextValue(purpose)
        itemView.findViewById<EditText>(R.id.etSenderAmount).setText(amount)
        idle()
    }

    private fun NewPaymentFragment.check() {
        val check = itemView.findViewById<Button>(R.id.btnCheck)
        assertTrue(check.isEnabled)
        check.performClick()
        idle()
    }

    private fun pickDate(form: NewPaymentFragment, icon: Int, daysAhead: Int) {
        form.itemView.findViewById<View>(icon).performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun archived(text: String) = (Bank.get().archive(Api.GetWarrantReq.newBuilder().setPageSize(1000).build())
        as Api.GetWarrantResp).listList.filter { it.description == text }

    private fun templates(standingOrders: Boolean) = Bank.get().templates(Api.GetTemplatesReq.newBuilder()
        .setIsStandingOrder(standingOrders).build()).templatesList.map { it.templateName }

    @Test
    fun domesticPaymentIsBookedAfterTheTransactionPin() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 62) as NewPaymentFragment
        form.fill("1380000011122279", "Elektroprivreda BiH", "Struja novembar", "25")
        form.check()
        shown<PaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        val done = latestAlert()
        assertEquals(1, archived("Struja novembar").size)
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // finish
        idle()
        assertEquals(R.id.navigation_home, postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }

    @Test
    fun publicRevenuePaymentWithItsFieldsAtFullLengthIsBooked() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 115) as NewPaymentFragment
        pickDate(form, R.id.ivTaxPeriodFrom, -30)
        pickDate(form, R.id.ivTaxPeriodTo, 0)
        mapOf(R.id.etIdentityNumber to "1503985175000", R.id.etRevenueType to "712112", R.id.etMunicipality to "077",
            R.id.etBudgetOrganization to "9999999", R.id.etReferenceNumber to "1234567890")
            .forEach { (id, value) -> form.itemView.findViewById<EditTextWithCounter>(id).setTextValue(value) }
        form.fill("3380000044455560", "Porezna uprava FBiH", "Porez na dohodak", "120")
        form.check()
        shown<PaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        latestAlert()
        val revenue = archived("Porez na dohodak").single().revenue
        assertEquals("1503985175000" to "1234567890", revenue.number to revenue.referenceNumber)
    }

    @Test
    fun templateRowOpensTheFilledPaymentAndItsConfirmation() {
        val postLogin = signedIn()
        val list = (paymentItem(postLogin, 72) as TemplatePaymentFragment).requireView().findViewById<RecyclerView>(R.id.rvTemplates)
        row(list, "Najam").findViewById<View>(R.id.llParent).performClick()
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        waitFor("the sender account") { form.accountDetails != null }
        assertEquals("Najam stana", form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text)
        form.check()
        val details = shown<PaymentDetailsFragment>(postLogin).requireView()
        assertEquals("Mirza Kovac", text(details, R.id.tvReceiverName))
    }

    @Test
    fun newTemplateIsSavedAndDeletedFromTheList() {
        val postLogin = signedIn()
        val templatesScreen = paymentItem(postLogin, 72) as TemplatePaymentFragment
        templatesScreen.requireView().findViewById<View>(R.id.imgAddTemplate).performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 0, 0) // domestic
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        form.fill("5510000033344410", "Mirza Kovac", "Kirija", "450")
        form.itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setTextValue("Kirija")
        idle()
        form.check()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue("Kirija" in templates(false))

        val list = shown<TemplatePaymentFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvTemplates)
        row(list, "Kirija").findViewById<View>(R.id.delete).performClick()
        idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the deletion") { "Kirija" !in templates(false) }
    }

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
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue("Stednja sedmicna" in templates(true))
        val list = shown<StandingOrderListFragment>(postLogin).requireView().findViewById<RecyclerView>(R.id.rvStandingOrders)
        row(list, "Stednja sedmicna").findViewById<View>(R.id.delete).performClick()
        idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the deletion") { "Stednja sedmicna" !in templates(true) }
    }

    @Test
    fun editedStandingOrderIsSavedWithThePin() {
        val postLogin = signedIn()
        Bank.get().saveTemplate(Api.PaymentReq.newBuilder().setTemplateName("Kirija mjesecno").setAccountDRID("1610000012345686")
            .setAccountCRID("5510000033344410").setAmount(300.0).setCurrencyDR("977").setCurrencyCR("977").setDescription("Kirija")
            .setAccountCRName("Mirza Kovac").setStandingOrder(Api.StandingOrderDetails.newBuilder().setValidFrom(Bank.now() + 86400)
                .setValidUntil(Bank.now() + 200 * 86400).setBookingFrequency("M").setBookingDay(5)).build(), false)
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
        val saved = Bank.get().templates(Api.GetTemplatesReq.newBuilder().setIsStandingOrder(true).build()).templatesList
            .filter { it.templateName == "Kirija mjesecno" }
        assertEquals(listOf("Kirija i rezije"), saved.map { it.description })
        assertEquals(5L, saved.single().standingOrder.bookingDay)
        shown<StandingOrderListFragment>(postLogin)
    }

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
        assertTrue(shownTab(postLogin) === form)
        assertEquals(210L, form.paymentCode)
        form.itemView.findViewById<EditText>(R.id.etIban).setText("DE89370400440532013000")
        form.itemView.findViewById<EditText>(R.id.etSwift).setText("COBADEFFXXX")
        form.itemView.findViewById<CheckBox>(R.id.cbSha).isChecked = true
        form.fill("", "Hotel Berlin GmbH", "Hotel januar", "30000")
        form.check()
        waitFor("the notice") { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.tvDialogMessage) != null } == true }
        val notice = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.ino_payment_dialog_message), notice.findViewById<TextView>(R.id.tvDialogMessage).text.toString())
        notice.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        shown<PaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        latestAlert()
        val booked = (Bank.get().inoPayments(Api.GetInoPaymentsReq.newBuilder().setPageSize(1000).build()) as Api.GetInoPaymentsResp)
            .listList.first { it.description == "Hotel januar" }
        assertEquals("SHA", booked.inoBankExpenses)
        assertEquals("COBADEFFXXX", booked.swift)
    }

    @Test
    fun p2pToAnUnregisteredNumberShowsTheWrongNumberScreen() {
        val postLogin = signedIn()
        val start = paymentItem(postLogin, 84)!!.requireView()
        start.findViewById<EditText>(R.id.etPhoneNumber).setText("+38765000111")
        start.findViewById<Button>(R.id.btnContinue).performClick()
        val result = shown<P2pSetupResultFragment>(postLogin).requireView()
        assertTrue(ArrayList<View>().also { result.findViewsWithText(it, "The number is not registered.", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
    }

    @Test
    fun archivedPaymentOpensItsDetailsAndRepeats() {
        val postLogin = signedIn()
        val bank = Bank.get()
        bank.book(bank.validate(Api.PaymentReq.newBuilder().setAccountDRID("1610000012345686").setAccountCRID("1380000011122279")
            .setAmount(42.5).setCurrencyDR("977").setCurrencyCR("977").setDescription("Struja decembar")
            .setAccountCRName("Elektroprivreda BiH").build()))
        val list = (paymentItem(postLogin, 71) as PaymentArchiveFragment).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        val items = (list.adapter as PaymentArchiveAdapter).items
        waitFor("the archive") { items.any { it.templateStatus == "4" } }
        val executed = items.first { it.templateStatus == "4" } // the one booked above
        row(list, executed.purpose).findViewById<View>(R.id.llParent).performClick()
        idle()
        shown<PaymentArchivesDetailsListFragment>(postLogin)
        fun page() = postLogin.supportFragmentManager.fragments.filterIsInstance<PaymentArchiveDetailsFragment>()
            .firstOrNull { it.view != null && text(it.requireView(), R.id.tvAccountNumber) == executed.templateId.toString() }
        waitFor("the archived payment's page") { page() != null }
        val page = page()!!
        assertEquals(executed.statusDescription, text(page.requireView(), R.id.tvAccountStatus))
        page.requireView().findViewById<Button>(R.id.btnPay).performClick()
        idle()
        val form = shown<NewPaymentFragment>(postLogin)
        assertEquals(executed.accountCRID, form.itemView.findViewById<EditText>(R.id.etReceiver).text.toString().filter { it.isDigit() })
        assertEquals(42.5.toCurrency(), form.itemView.findViewById<EditText>(R.id.etSenderAmount).text.toString())
        assertEquals("Elektroprivreda BiH", form.itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text)
        assertEquals("Struja decembar", form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text)
    }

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
        waitFor("the charge account") { idle(); form.findViewById<Button>(R.id.btnP2pAction).isEnabled }
        form.findViewById<Button>(R.id.btnP2pAction).performClick()
        shown<P2pPaymentDetailsFragment>(postLogin).requireView().findViewById<Button>(R.id.btnConfirm).performClick()
        typePin(follow(PinActivity::class.java), PIN)
        shown<P2pSetupResultFragment>(postLogin)
        assertEquals("38762333444", Bank.get().p2pContacts().listList.first().phoneNumber)
    }

    @Test
    fun receiverFromATemplateAndSenderFromTheAccountPickers() {
        val postLogin = signedIn()
        val form = paymentItem(postLogin, 62) as NewPaymentFragment
        waitFor("the sender account") { form.accountDetails != null }
        form.itemView.findViewById<View>(R.id.ivAddReceiver).performClick()
        idle()
        val receivers = shown<AvailableAccountsAndTemplatesFragment>(postLogin).requireView()
        receivers.findViewById<ToggleButton>(R.id.toggleTemplates).isChecked = true
        idle()
        row(receivers.findViewById(R.id.rvContainer), "Najam").performClick()
        idle()
        assertTrue(shownTab(postLogin) === form)
        assertEquals("5510000033344410", form.itemView.findViewById<EditText>(R.id.etReceiver).text.toString())
        assertEquals("Najam stana", form.itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text)

        form.itemView.findViewById<View>(R.id.ivAddSender).performClick()
        idle()
        val senders = shown<AvailableAccountsFragment>(postLogin).requireView()
        row(senders.findViewById(R.id.rvContainer), "1610000065432137").performClick()
        idle()
        assertTrue(shownTab(postLogin) === form)
        waitFor("the chosen sender") { form.accountDetails?.cbsAccount == "1610000065432137" }
        assertEquals("1610000065432137", text(form.itemView, R.id.tvAccountNumber))
    }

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
        val saved = Bank.get().templates(Api.GetTemplatesReq.getDefaultInstance()).templatesList.first { it.templateName == "Najam" }
        assertEquals("Najam stana i rezije", saved.description)
        assertTrue(shownTab(postLogin) is TemplatePaymentFragment)
    }

    @Test
    fun archiveFilterByTextNarrowsTheList() {
        val postLogin = signedIn()
        val archive = paymentItem(postLogin, 71) as PaymentArchiveFragment
        val list = archive.requireView().findViewById<RecyclerView>(R.id.rvArchives)
        row(list, "Racun za struju")
        archive.requireView().findViewById<View>(R.id.imgFilter).performClick()
        idle()
        val filter = shown<PaymentFilterFragment>(postLogin).requireView()
        filter.findViewById<EditTextWithCounter>(R.id.etDescription).setTextValue("najam")
        filter.findViewById<View>(R.id.btnFilters).performClick()
        idle()
        assertTrue(shown<PaymentArchiveFragment>(postLogin) === archive)
        val filtered = archive.requireView().findViewById<RecyclerView>(R.id.rvArchives) // the view is made anew
        row(filtered, "Najam stana - decembar")
        val shownItems = (filtered.adapter as PaymentArchiveAdapter).items
        assertTrue(shownItems.all { "najam" in (it.purpose + " " + it.accountCRName).lowercase() })
    }

    @Test
    fun scheduledPaymentIsCancelledFromTheArchive() {
        val postLogin = signedIn()
        val bank = Bank.get()
        bank.book(bank.validate(Api.PaymentReq.newBuilder().setAccountDRID("1610000012345686").setAccountCRID("1380000011122279")
            .setAmount(12.0).setCurrencyDR("977").setCurrencyCR("977").setDescription("Zakazano placanje")
            .setAccountCRName("Elektroprivreda BiH").setValueDate(Bank.now() + 10 * 86400).build()))
        val list = (paymentItem(postLogin, 71) as PaymentArchiveFragment).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        row(list, "Zakazano placanje").findViewById<View>(R.id.llParent).performClick()
        idle()
        shown<PaymentArchivesDetailsListFragment>(postLogin)
        fun cancel() = postLogin.supportFragmentManager.fragments.filterIsInstance<PaymentArchiveDetailsFragment>()
            .mapNotNull { it.view?.findViewById<Button>(R.id.btnCancel) }.firstOrNull { it.isShown }
        waitFor("the cancel button") { cancel() != null }
        cancel()!!.performClick()
        idle()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the cancellation") { archived("Zakazano placanje").single().templateStatus == "0" }
        assertEquals("The payment has been cancelled.", shadowOf(latestAlert()).message.toString())
    }

    @Test
    fun foreignArchiveRowRepeatsThePayment() {
        val postLogin = signedIn()
        val list = (paymentItem(postLogin, 131) as InoArchivesListFragment).requireView().findViewById<RecyclerView>(R.id.rvArchives)
        row(list, "Hotel reservation").findViewById<View>(R.id.llParent).performClick()
        idle()
        shown<InoPaymentArchivesDetailsListFragment>(postLogin)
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
        profileItem(postLogin, 129)
        val accounts = shown<P2pPostLoginAccountListFragment>(postLogin).requireView()
        waitFor("the registrations") { accounts.findViewById<View>(R.id.ivAddP2pAccount).isEnabled }
        accounts.findViewById<View>(R.id.ivAddP2pAccount).performClick()
        idle()
        val form = shown<P2pPostLoginAccountRegistrationFragment>(postLogin).requireView()
        form.findViewById<View>(R.id.accountContainer).performClick()
        idle()
        row(shown<AvailableAccountsFragment>(postLogin).requireView().findViewById(R.id.rvContainer), "1610000012345686").performClick()
        idle()
        form.findViewById<EditText>(R.id.etPhoneNumber).setText("38761999888")
        idle()
        form.findViewById<Button>(R.id.btnP2pAction).performClick()
        val otp = shown<P2pOtpFragment>(postLogin).requireView()
        otp.findViewById<EditText>(R.id.etOTP).setText(File(dir, "syrorix-sms.txt").readLines().last().substringAfterLast(": "))
        otp.findViewById<Button>(R.id.btnContinue).performClick()
        shown<P2pSetupResultFragment>(postLogin)
        assertTrue(Bank.get().p2pMine().listList.any { it.phoneNumber == "38761999888" && it.chargeAccount == "1610000012345686" })
    }

    @Test
    fun p2pRegistrationBeforeLoginIsConfirmedByTheSmsCode() {
        val preLogin = preLogin()
        preLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_more
        idle()
        val menu = preLogin.supportFragmentManager.findFragmentById(R.id.fragment_container) as MenuFragment
        val rows = menu.requireView().findViewById<RecyclerView>(R.id.rvContainer)
        val position = MenuRepository.getData(preLogin, 4).listItems.indexOfFirst { it.id == 128 }
        rows.scrollToPosition(position)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 20000)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        fun top() = preLogin.supportFragmentManager.findFragmentById(R.id.fragment_container)
        top()!!.requireView().findViewById<View>(R.id.tvRegister).performClick()
        idle()
        val form = top()!!.requireView()
        form.findViewById<EditText>(R.id.etUniqueId).setText("1503985175000")
        form.findViewById<EditText>(R.id.etName).setText("Amra")
        form.findViewById<EditText>(R.id.etSurname).setText("Hadzic")
        form.findViewById<EditText>(R.id.etNumber).setText("38761555666")
        form.findViewById<EditText>(R.id.etTrn).setText("1610000012345686")
        idle()
        form.findViewById<Button>(R.id.btnRegister).performClick()
        waitFor("the code screen") { top() is P2pOtpFragment }
        val otp = top()!!.requireView()
        otp.findViewById<EditText>(R.id.etOTP).setText(File(dir, "syrorix-sms.txt").readLines().last().substringAfterLast(": "))
        otp.findViewById<Button>(R.id.btnContinue).performClick()
        waitFor("the result") { top() is P2pSetupResultFragment }
        assertTrue(Bank.get().p2pPayee("38761555666").chargeAccount == "1610000012345686")
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
