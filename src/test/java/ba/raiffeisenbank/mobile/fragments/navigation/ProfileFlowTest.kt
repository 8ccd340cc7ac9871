/*
 * Tests the profile tab's switches and the rate-us dialog of the signed-in app. Switches are found
 * by profile row id through profileSwitch(). Each switch is checked through Prefs and, where it
 * restarts the activity, through the reloaded PostLoginActivity. pushShown() feeds one message to
 * a freshly created FMService and reports whether a notification was added. The biometrics tests
 * go through PinActivity, and the rate-us test shows the dialog only on the first finished
 * payment.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.AppFlowTest
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import ba.raiffeisenbank.mobile.firebase.FMService
import ba.raiffeisenbank.mobile.fragments.row
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.Prefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The profile's switches (language, biometrics through the PIN screen, Marketing Cloud push) and the rate-us
 * dialog of the signed-in app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class ProfileFlowTest : AppFlowTest() {

    private fun profileSwitch(postLogin: PostLoginActivity, id: Int): SwitchCompat =
        profileRow(postLogin, id).findViewById(R.id.btnSwitch)

    private fun pushShown(): Boolean {
        // Counts the notifications before and after a single message, so earlier notifications in
        // the same test don't change the result.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val before = notifications.size()
        Robolectric.buildService(FMService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("_sid" to "SFMC", "alert" to "Offer")))
        idle()
        return notifications.size() > before
    }

    @Test
    fun biometricsSwitchConfirmsWithThePinThenAFingerprintLogsIn() {
        val postLogin = signedIn()
        val switch = profileSwitch(postLogin, 59)
        // The switch starts off because fingerprint login was declined when the demo customer was
        // activated.
        assertFalse(switch.isChecked) // declined at activation
        switch.performClick()
        val pinScreen = follow(PinActivity::class.java)
        typePin(pinScreen, PIN)
        // The PIN screen finishes only after its check succeeds, so waiting for finishing means
        // the correct PIN was accepted.
        waitFor("the PIN check") { pinScreen.isFinishing }
        idle()
        assertTrue(Prefs(app).showFingerprint)
        // Turning biometrics on finishes this activity and starts a new one, which must open on
        // the profile tab with the switch now on.
        assertTrue(postLogin.isFinishing) // reloads on the profile tab
        val reloaded = follow(PostLoginActivity::class.java)
        assertEquals(R.id.navigation_profile, reloaded.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        assertTrue(profileSwitch(reloaded, 59).isChecked)
        AuthStatePrefs.logout()
        // Signing out and then logging in by fingerprint proves that turning the switch on made
        // fingerprint login work.
        fingerprintLogin() // with the PIN that the PIN screen kept in the keystore
    }

    @Test
    fun biometricsStayOffWhenTheirPinScreenIsCancelled() {
        val postLogin = signedIn()
        profileSwitch(postLogin, 59).performClick()
        val pinScreen = follow(PinActivity::class.java)
        // A wrong PIN brings up the error dialog, which has to be answered before cancel can be
        // pressed.
        typePin(pinScreen, "135790")
        answer(R.string.server_error_480, DialogInterface.BUTTON_POSITIVE)
        pinScreen.findViewById<View>(R.id.btnCancel).performClick()
        idle()
        assertTrue(pinScreen.isFinishing)
        assertFalse(Prefs(app).showFingerprint)
        // After the cancel, the stored flag stays false and the reloaded profile shows the switch
        // off.
        assertFalse(profileSwitch(follow(PostLoginActivity::class.java), 59).isChecked)
    }

    @Test
    fun pushSwitchTurnsMarketingCloudPushesOffAndOn() {
        val postLogin = signedIn()
        val switch = profileSwitch(postLogin, 87)
        // Push is on by default, so the first click turns it off and the second turns it back on;
        // each state is checked both in Prefs and by whether a push produces a notification.
        assertTrue(switch.isChecked)
        switch.performClick()
        idle()
        assertFalse(Prefs(app).showPushNotification)
        assertFalse(pushShown())
        switch.performClick()
        idle()
        assertTrue(Prefs(app).showPushNotification)
        assertTrue(pushShown())
    }

    @Test
    fun languageSwitchReloadsTheProfileInTheOtherLanguage() {
        // The language is set before sign-in, so the switch flips it from "en" to "bs".
        Prefs(app).language = "en"
        val postLogin = signedIn()
        profileSwitch(postLogin, 56).performClick()
        idle()
        assertEquals("bs", Prefs(app).language)
        assertTrue(postLogin.isFinishing)
        val reloaded = follow(PostLoginActivity::class.java)
        assertEquals(R.id.navigation_profile, reloaded.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        // The reloaded profile shows row 56's title in the new language, which proves that the
        // activity restarted with the new locale.
        assertEquals("Engleski", profileRow(reloaded, 56).findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun productsFromTheProfileOpenTheIkesOfferInTheWebView() {
        val postLogin = signedIn()
        profileItem(postLogin, 127)
        val menu = (shownTab(postLogin) as MenuFragment).requireView()
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.imgBack).visibility)
        menu.findViewById<RecyclerView>(R.id.rvContainer)
            .row(MenuRepository.getData(postLogin, 10).listItems.indexOfFirst { it.id == 124 }).performClick()
        idle()
        (shownTab(postLogin) as ProductInfoFragment).requireView().findViewById<View>(R.id.tvWebViewLink).performClick()
        idle()
        val page = (shownTab(postLogin) as ProductInfoWebViewFragment).requireView()
        // The product's web view must load exactly the ikes_link resource.
        assertEquals(app.getString(R.string.ikes_link), shadowOf(page.findViewById<WebView>(R.id.fragmentWebViewProducts)).lastLoadedUrl)
    }

    @Test
    fun rateUsAfterAPaymentOpensTheStoreOnce() {
        val postLogin = signedIn()
        postLogin.finishPayment() // the payment result dialog's "finish"
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The first finished payment shows the rate-us dialog, identified by its message.
        assertEquals(app.getString(R.string.rate_us_subtitle), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val store = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The positive button opens this app's own store page through a market URI built from the
        // package name.
        assertEquals(Uri.parse("market://details?id=" + app.packageName), store.data)
        // Resetting clears the latest dialog that the shadow records, so the null check below can
        // only pass if the second payment shows no dialog.
        ShadowAlertDialog.reset()
        postLogin.finishPayment()
        idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
