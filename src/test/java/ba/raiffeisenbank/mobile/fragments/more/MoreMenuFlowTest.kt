/*
 * Covers the screens reached from the pre-login bottom navigation, plus one signed-in pass over
 * the same screens. menu() selects the products or the more tab, and menuRow() finds a row by item
 * id through the position MenuRepository gives it. open() clicks that row and returns the fragment
 * then shown in the container. Asserts read the screens' text views, the intents the app starts,
 * and the Prefs and Bank state. The calculator and converter fields reformat what is typed, so the
 * text typed and the text read back differ.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.IntroActivity
import ba.raiffeisenbank.mobile.activities.PreIntroActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithShorterMonth
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.fragments.help.FAQFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MaintenanceFragment
import ba.raiffeisenbank.mobile.fragments.navigation.MenuFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProductInfoFragment
import ba.raiffeisenbank.mobile.fragments.navigation.ProductInfoWebViewFragment
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.network.intro.IntroRepository
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.Prefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Calendar
import java.util.GregorianCalendar
import net.cachapa.expandablelayout.ExpandableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.syrorix.Bank

/**
 * The pre-login menu's jobs (products tab, more tab): calculators, currency converter, exchange
 * rates, product info, contact, social networks, basic info, FAQ and the theme switch, without logging in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class MoreMenuFlowTest : AppFlowTest() {

    /**
     * The fragment currently in the container, or null before one has been added.
     */
    private fun shown(activity: PreLoginActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The pre-login screen with the menu of [type] (2 products, 4 more) shown. */
    private fun menu(type: Int): PreLoginActivity = preLogin().also {
        // Setting selectedItemId acts like a tap on the tab, so the navigation's listener swaps
        // the fragment; any type other than 2 selects the more tab.
        it.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
            if (type == 2) R.id.navigation_products else R.id.navigation_more
        idle()
    }

    /**
     * The position comes from the same data the list is built from; an id missing from it gives
     * -1, for which row() finds no holder and fails.
     */
    private fun menuRow(activity: PreLoginActivity, type: Int, id: Int): View =
        shown(activity)!!.requireView().findViewById<RecyclerView>(R.id.rvContainer)
            .row(MenuRepository.getData(activity, type).listItems.indexOfFirst { it.id == id })

    /** Opens menu row [id] of [type] and returns the screen it shows. */
    private fun open(type: Int, id: Int): Pair<PreLoginActivity, View> {
        val activity = menu(type)
        menuRow(activity, type, id).performClick()
        idle()
        // The screen is read after idle, once the row's click has replaced the menu.
        return activity to shown(activity)!!.requireView()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Formats an amount as the screens do: toCurrency followed by the BAM code.
     */
    private fun bam(amount: Double) = "${amount.toCurrency()} ${app.getString(R.string.bam_code)}"

    @Test
    fun calculatorsWorkOutTheAnnuityAndTheSavingsInterest() {
        val (_, screen) = open(4, 101)
        screen.findViewById<EditText>(R.id.etRequestedAmount).setText("120000") // the digits as typed, read as cents
        screen.findViewById<EditText>(R.id.etRepayment).setText("12")
        screen.findViewById<EditText>(R.id.etInterestRate).setText("600")
        idle()
        // The digits "120000", read as cents, become 1200.00.
        assertEquals(1200.0.toCurrency(), text(screen, R.id.etRequestedAmount))
        assertEquals(6.0.toCurrency(), text(screen, R.id.etInterestRate))
        // Annuity for 1200 over 12 months at 6% a year: the monthly rate is 0.005, and 1200 ×
        // 0.005 / (1 − 1.005^−12) = 6 / 0.0581 ≈ 103.28.
        assertEquals(bam(103.28), text(screen, R.id.tvMonthlyAnnuity))

        assertFalse(screen.findViewById<View>(R.id.etDepositAmount).isShown) // one calculator at a time
        // The savings toggle shows the savings layout and hides the loan fields.
        screen.findViewById<ToggleButton>(R.id.toggleSavings).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.savingsLayout).visibility)
        assertFalse(screen.findViewById<View>(R.id.etRequestedAmount).isShown)
        screen.findViewById<EditText>(R.id.etDepositAmount).setText(10000.0.toCurrency())
        screen.findViewById<EditText>(R.id.etTimeDeposit).setText("24")
        screen.findViewById<EditText>(R.id.etYearlyInterestRate).setText(3.0.toCurrency())
        idle()
        // Simple interest: 10000 × 3% × 24/12 years = 600.
        assertEquals(bam(600.0), text(screen, R.id.tvInterestAmount))
    }

    @Test
    fun calculatorClampsTooLargeInputsAndKeepsTheLastResultForInvalidOnes() {
        val (_, screen) = open(4, 101)
        val amount = screen.findViewById<EditText>(R.id.etRequestedAmount)
        amount.setText(500000.0.toCurrency())
        // An amount above the maximum is cut to 200000.00 in the field itself.
        assertEquals(200000.0.toCurrency(), amount.text.toString())
        assertEquals(19960, screen.findViewById<SeekBar>(R.id.sbRequestedAmount).progress)
        screen.findViewById<EditText>(R.id.etRepayment).setText("400")
        idle()
        // The number of months is capped at 300.
        assertEquals("300", text(screen, R.id.etRepayment))
        // 200000 / 300 = 666.67, the plain split with no interest, since this test has not set a
        // rate yet.
        assertEquals(bam(666.67), text(screen, R.id.tvMonthlyAnnuity))
        screen.findViewById<EditText>(R.id.etRepayment).setText("2") // under the 3-month minimum
        screen.findViewById<EditText>(R.id.etInterestRate).setText(5.0.toCurrency())
        idle()
        // Two months is invalid, so the result keeps the last valid value and the new 5% rate is
        // not applied.
        assertEquals(bam(666.67), text(screen, R.id.tvMonthlyAnnuity))
    }

    @Test
    fun currencyConverterConvertsAtNonCashAndCashRates() {
        val (_, screen) = open(4, 102)
        val list = screen.findViewById<RecyclerView>(R.id.rvContainer)
        // Four entries in the receiving spinner mark the currencies as loaded.
        waitFor("the currencies") { screen.findViewById<Spinner>(R.id.spinnerReceiverCurrency).count == 4 }
        // BAM is preselected as the receiving currency.
        assertEquals("BAM", screen.findViewById<Spinner>(R.id.spinnerReceiverCurrency).selectedItem)
        screen.findViewById<EditText>(R.id.etAmount).setText(100.0.toCurrency())
        // 100 BAM bought as EUR at the bank's selling rate 1.97 (cash 1.98).
        waitFor("the conversion") { list.adapter!!.itemCount == 3 && text(list.row(0), R.id.tvCurrencyValue) == 50.76.toCurrency() }
        assertEquals("EUR", text(list.row(0), R.id.tvCurrencyCode))
        // The flag counts as set once its image has been decoded into a bitmap.
        waitFor("the selected currency's flag") { screen.findViewById<ImageView>(R.id.selectedImgItem).drawable is BitmapDrawable }
        screen.findViewById<ToggleButton>(R.id.toggleCash).performClick()
        // At the cash rate of 1.98, 100 / 1.98 = 50.505, which shows as 50.51.
        waitFor("the cash conversion") { text(list.row(0), R.id.tvCurrencyValue) == 50.51.toCurrency() }
    }

    @Test
    fun currencyConverterOnDemandAnswersWhatTheAmountCostsAndCapsTheAmount() {
        val (_, screen) = open(4, 102)
        val list = screen.findViewById<RecyclerView>(R.id.rvContainer)
        waitFor("the currencies") { screen.findViewById<Spinner>(R.id.spinnerReceiverCurrency).count == 4 }
        // The switch turns the question around: the amount becomes what is wanted, and each row
        // shows its cost.
        screen.findViewById<SwitchCompat>(R.id.btnConvertSwitch).performClick()
        assertEquals(app.getString(R.string.is_demand), text(screen, R.id.tvAmountSubtitle))
        screen.findViewById<EditText>(R.id.etAmount).setText(100.0.toCurrency())
        // 100 BAM wanted costs 100 / 1.94 EUR (the bank buys EUR).
        waitFor("the cost") { list.adapter!!.itemCount == 3 && text(list.row(0), R.id.tvCurrencyValue) == 51.55.toCurrency() }
        assertEquals(app.getString(R.string.is_demand_adapter), text(list.row(0), R.id.tvCurrencySubtitle))
        screen.findViewById<EditText>(R.id.etAmount).setText(2000000.0.toCurrency())
        // Above the cap, the field is set to 1000000.00.
        assertEquals(1000000.0.toCurrency(), text(screen, R.id.etAmount))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the currencies' flags are decoded as on a device
    fun exchangeRatesShowAPickedDateAndTheCashRates() {
        val (_, screen) = open(4, 103)
        val list = screen.findViewById<RecyclerView>(R.id.rvExchangeRate)
        // Three rows, one for each foreign currency, priced against the 1 BAM in the header.
        waitFor("the rates") { list.adapter!!.itemCount == 3 }
        assertEquals("1 BAM", text(screen, R.id.tvCurrency))
        assertEquals("1 EUR", text(list.row(0), R.id.tvCurrency))
        // The non-cash buying rate for EUR; the cash toggle switches the same row to 1.93.
        assertEquals("1.94", text(list.row(0), R.id.tvBuyingValue))
        screen.findViewById<ToggleButton>(R.id.toggleCash).performClick()
        idle()
        assertEquals("1.93", text(list.row(0), R.id.tvBuyingValue))

        screen.findViewById<View>(R.id.imgCalendar).performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val twoYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -2) }.timeInMillis
        // minDate is compared within one day (86,400,000 ms) of now minus two years, since the
        // picker and the test read the clock at different moments.
        assertTrue(Math.abs(picker.datePicker.minDate - twoYearsAgo) < 86_400_000) // at most two years back
        val picked = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }
        // Three months back lies inside the allowed range.
        picker.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The expected header is built from midnight of the picked day and passed through the same
        // date formatter the screen uses.
        val day = GregorianCalendar(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)).time
        val expected = app.getString(R.string.today_date, day.getCalendarDateWithShorterMonth())
        waitFor("the rates of the picked day") { text(screen, R.id.tvCurrencyDate) == expected }
    }

    @Test
    fun exchangeRatesCalendarNeedsTheNetworkAndNoMaintenance() {
        // Reset in finally, so a failure here leaves no maintenance mode for the next test.
        Bank.get().maintenance = true
        try {
            val (activity, screen) = open(4, 103)
            // The activity must hold the maintenance info before the calendar tap, since that
            // tap's outcome is what gets checked.
            waitFor("the maintenance info") { activity.getMaintenanceInfo() != null }
            screen.findViewById<View>(R.id.imgCalendar).performClick()
            idle()
            // Instead of the date picker, the maintenance screen takes the container.
            assertTrue(shown(activity) is MaintenanceFragment)
        } finally {
            Bank.get().maintenance = false
        }
        // With no active network, a freshly opened rates screen hides the calendar.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val (_, offline) = open(4, 103)
        assertEquals(View.GONE, offline.findViewById<View>(R.id.imgCalendar).visibility)
    }

    @Test
    fun productInfoLinksToTheProductPage() {
        val (activity, screen) = open(2, 11)
        assertTrue(shown(activity) is ProductInfoFragment)
        assertEquals(app.getString(R.string.credit_cards), text(screen, R.id.tvHeader))
        screen.findViewById<View>(R.id.tvMoreInfo).performClick()
        // The product page opens outside the app, as an ACTION_VIEW of the credit card link.
        val browser = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse(app.getString(R.string.credit_card_link)), browser.data)
    }

    @Test
    fun ikesOpensItsOfferInTheInAppWebView() {
        val (activity, screen) = open(2, 93)
        // This link stays in the app and opens a web view screen.
        screen.findViewById<View>(R.id.tvWebViewLink).performClick()
        idle()
        val page = shown(activity)!!.requireView()
        assertTrue(shown(activity) is ProductInfoWebViewFragment)
        assertEquals(app.getString(R.string.ikes), text(page, R.id.tvHeader))
        // The WebView shadow's lastLoadedUrl holds the url passed to loadUrl.
        assertEquals(app.getString(R.string.ikes_link), shadowOf(page.findViewById<WebView>(R.id.fragmentWebViewProducts)).lastLoadedUrl)
    }

    @Test
    fun contactWritesAnEmailToTheBank() {
        val (_, screen) = open(4, 119)
        assertEquals(app.getString(R.string.contact), text(screen, R.id.tvHeader))
        screen.findViewById<View>(R.id.tvEmail).performClick()
        val chooser = nextStarted()!!
        // The email intent is wrapped in a chooser, and the SENDTO inside it carries the contact
        // address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra(String) is deprecated from API 33, where the overload
        // that takes a class was added.
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(listOf(app.getString(R.string.contact7email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun socialNetworksOpenTheBanksPages() {
        val (_, screen) = open(4, 120)
        screen.findViewById<View>(R.id.tvLinkedin).performClick()
        val page = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Only the host is checked, so the rest of the page address may change.
        assertEquals("www.linkedin.com", page.data!!.host)
    }

    @Test
    fun basicInfoAndFaqOpenFromTheMoreMenu() {
        val (_, info) = open(4, 113)
        assertEquals(app.getString(R.string.basic_info), text(info, R.id.tvHeader))

        val (activity, faq) = open(4, 126)
        assertTrue(shown(activity) is FAQFragment)
        val faqs = faq.findViewById<RecyclerView>(R.id.rvContainer)
        // The list has one row for each FAQ entry from the repository.
        assertEquals(MenuRepository.getFaqs(app).size, faqs.adapter!!.itemCount)
        val answer = faqs.row(0).findViewById<ExpandableLayout>(R.id.answerContainer)
        // Answers start collapsed and expand when their question is tapped.
        assertFalse(answer.isExpanded)
        faqs.row(0).findViewById<View>(R.id.tvQuestion).performClick()
        assertTrue(answer.isExpanded)
    }

    @Test
    fun firstRunIntroShowsItsPagesOnMoreAndTheLastOneStartsPreLogin() {
        // With this flag set, the pre-login screen starts the pre-intro first.
        Prefs(app).setShowIntro(true)
        preLogin()
        follow(PreIntroActivity::class.java).findViewById<View>(R.id.tvMore).performClick()
        val intro = follow(IntroActivity::class.java)
        val pager = intro.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(IntroRepository.getData(app).size, pager.adapter!!.itemCount)
        // Jumps straight to the last page without smooth scrolling, where the button reads
        // intro_start.
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        idle()
        assertEquals(app.getString(R.string.intro_start), introButton(intro).text.toString())
        introButton(intro).performClick()
        // Finishing the intro clears the flag.
        assertFalse(Prefs(app).getShowIntro())
        assertFalse(follow(PreLoginActivity::class.java).isFinishing)
    }

    @Test
    fun onboardingFromTheMenuShowsTheIntroAndGoesBack() {
        open(4, 109)
        val intro = follow(IntroActivity::class.java)
        assertEquals(app.getString(R.string.button_continue), introButton(intro).text.toString())
        introButton(intro).performClick()
        // Opened from the menu, the intro only finishes, with nothing new started behind it.
        assertTrue(intro.isFinishing)
        assertNull(nextStarted()) // back on the menu
    }

    @Test
    fun signedInTheMoreMenuOpensTheSameScreens() {
        val postLogin = signedIn()
        postLogin.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_more
        idle()
        // Each signed-in more-menu item is mapped to the fragment it opens; these ids differ from
        // the pre-login ones.
        val screens = mapOf(34 to CalculatorsFragment::class.java, 38 to ExchangeRatesFragment::class.java,
            37 to CurrencyConverterFragment::class.java, 121 to FAQFragment::class.java, 95 to BasicInfoFragment::class.java,
            122 to ContactFragment::class.java, 123 to SocialNetworkFragment::class.java)
        fun tap(id: Int) {
            // The menu fragment is looked up among all fragments, and its rows come from
            // MenuRepository type 5.
            postLogin.supportFragmentManager.fragments.first { it is MenuFragment }.requireView().findViewById<RecyclerView>(R.id.rvContainer)
                .row(MenuRepository.getData(postLogin, 5).listItems.indexOfFirst { it.id == id }).performClick()
            idle()
        }
        screens.forEach { (id, screen) ->
            tap(id)
            assertEquals(screen, shownTab(postLogin)!!.javaClass)
            // the rates and the converter's currencies arrive: the screen shows them before the person goes back
            if (id == 37 || id == 38) waitFor("the answer of $screen") { shownTab(postLogin)!!.requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE }
            // Back after each screen, so every tap starts from the menu.
            postLogin.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        tap(90)
        assertEquals(IntroActivity::class.java.name, nextStarted()!!.component?.className) // the onboarding
    }

    @Test
    fun themeSwitchReloadsInTheLightTheme() {
        val activity = menu(4)
        val switch = menuRow(activity, 4, 24).findViewById<SwitchCompat>(R.id.btnSwitch)
        assertTrue(switch.isChecked) // dark by default
        switch.performClick()
        idle()
        // Unchecking stores the light AppTheme in Prefs, and the activity finishes so it can come
        // back in that theme.
        assertEquals(R.style.AppTheme, Prefs(app).colorTheme)
        assertTrue(activity.isFinishing)
        val reloaded = follow(PreLoginActivity::class.java)
        // getThemeResId is ContextThemeWrapper's hidden getter, called by reflection to read the
        // theme the new activity runs with.
        assertEquals(R.style.AppTheme, ReflectionHelpers.callInstanceMethod<Int>(reloaded, "getThemeResId"))
        // The reloaded screen opens on the more tab again.
        assertEquals(R.id.navigation_more, reloaded.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        // Its switch now reads unchecked, matching the light theme.
        assertFalse(menuRow(reloaded, 4, 24).findViewById<SwitchCompat>(R.id.btnSwitch).isChecked)
    }
}
