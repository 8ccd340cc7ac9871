/*
 * Collects the app's screen changes as helpers that build an explicit Intent, attach extras and
 * task flags, and start it from the given Activity or Context. Logout, opening the pre-login
 * screen and the forced update use CLEAR_TASK with NEW_TASK, so the new screen replaces the whole
 * existing task and Back cannot return to earlier screens. Most other helpers use NEW_TASK with
 * CLEAR_TOP, and a few add no flags. Helpers that take a nullable activity do nothing visible when
 * it is null, but logout still logs out the API client and clears AuthStatePrefs. Extras use
 * literal keys that the receiving activities must read under the same names.
 */
package ba.raiffeisenbank.mobile.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.IntroActivity
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreIntroActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.activities.WhatsNewActivity
import ba.raiffeisenbank.mobile.activities.common.ForceUpdateActivity
import ba.raiffeisenbank.mobile.activities.common.PinActivity
import ba.raiffeisenbank.mobile.activities.registration.RegistrationActivity
import ba.raiffeisenbank.mobile.chat.brarotro.ChatActivity
import ba.raiffeisenbank.mobile.messaging.center.MessagingCenterActivity
import ba.raiffeisenbank.mobile.models.PinMode
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.splash.LoadingActivity

object ActivityUtil {
    /**
     * openPinActivity puts pinMode inside a Bundle stored under this key, so PinActivity finds it
     * there and not at the top level of the intent's extras.
     */
    private const val ARGS = "args"
    /**
     * Extra key for the message text passed to ForceUpdateActivity.
     */
    const val UPDATE_MESSAGE = "updateMessage"

    /**
     * Steps run in this order: the API client is logged out, pre-login is started on a cleared
     * task, and only then is the in-memory user dropped, so isUserLogin stays true until the new
     * screen has been requested.
     */
    fun logout(activity: Activity?) {
        Log.e("TEST", "OPEN logout")
        APIClient.logout(null)
        val intent = Intent(activity, PreLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity?.startActivity(intent)
        AuthStatePrefs.logout()
    }

    fun openPrelogin(activity: Activity?) {
        Log.e("TEST", "OPEN preLogin")
        val intent = Intent(activity, PreLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity?.startActivity(intent)

    }


    /**
     * Restarts the activity from its own launching intent, adding fragment_position so the new
     * instance can reopen the same page. Calling overridePendingTransition(0,0) after both finish
     * and start suppresses the close and open animations.
     */
    fun reload(activity: Activity?, fragmentPosition: Int? = -1) {
        Log.e("TEST", "OPEN reload activity $fragmentPosition")
        val intent = activity?.intent
        activity?.overridePendingTransition(0,0)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent?.putExtra("fragment_position", fragmentPosition)
        activity?.finish()
        activity?.overridePendingTransition(0,0)
        activity?.startActivity(intent)
    }

    /**
     * Kotlin picks this overload whenever the argument's static type is FragmentActivity. It
     * differs from the one above only in switching to SplashTheme before finishing.
     */
    fun reload(activity: FragmentActivity?, fragmentPosition: Int? = -1) {
        Log.e("TEST", "OPEN reload fragment $fragmentPosition")
        val intent = activity?.intent
        activity?.overridePendingTransition(0,0)
        intent?.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent?.putExtra("fragment_position", fragmentPosition)
        activity?.setTheme(R.style.SplashTheme)
        activity?.finish()
        activity?.overridePendingTransition(0,0)
        activity?.startActivity(intent)
    }

    fun showPreIntroPage(activity: Activity) {
        Log.e("TEST", "OPEN showIntroPage")
        val intent = Intent(activity, PreIntroActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun showIntroPage(activity: Activity, isFromMenu: Boolean = false) {
        Log.e("TEST", "OPEN showIntroPage")
        val intent = Intent(activity, IntroActivity::class.java)
        intent.putExtra("isFromMenu", isFromMenu)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun openWhatsNewActivity(activity: Activity) {
        val intent = Intent(activity, WhatsNewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun openMobrixActivity(activity: Activity) {
        val intent = Intent(activity, MessagingCenterActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun openSplashScreen(activity: Context) {
        val intent = Intent(activity, LoadingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun openChatBrarotroActivity(activity: Activity, name: String, surname: String, email: String) {
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("name", name)
        intent.putExtra("surname", surname)
        intent.putExtra("email", email)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    /**
     * The caller is finished after the start, so Back from PostLoginActivity does not return to
     * it. The Class parameter only accepts PostLoginActivity.
     */
    fun startActivity(activity: FragmentActivity?, java: Class<PostLoginActivity>) {
        Log.e("TEST", "OPEN startActivity")
        activity?.startActivity(Intent(activity, java))
        activity?.finish()
    }

    /**
     * fragment_position defaults to 1, so RegistrationActivity opens that page unless told
     * otherwise.
     */
    fun registrationForm(activity: Activity?,fragmentPosition: Int = 1) {
        Log.e("TEST", "OPEN RegistrationActivity:$fragmentPosition")
        val intent = Intent(activity, RegistrationActivity::class.java)
        intent.putExtra("fragment_position", fragmentPosition)
        activity?.startActivity(intent)
    }

    fun openPinActivity(activity: Activity?, pinMode: PinMode) {
        val intent = Intent(activity, PinActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("pinMode", pinMode)
        intent.putExtra(ARGS, bundle)
        activity?.startActivity(intent)
    }

    fun openForceUpdateActivity(activity: Activity?, updateMessage: String) {
        val intent = Intent(activity, ForceUpdateActivity::class.java)
        intent.putExtra(UPDATE_MESSAGE, updateMessage)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity?.startActivity(intent)
    }

    fun getVideoPath(context: Context): String {
        val prefs = Prefs(context)
        return when(prefs.colorTheme){
            R.style.AppTheme -> "android.resource://" + context.packageName + "/" + R.raw.light_animation
            else -> "android.resource://" + context.packageName + "/" + R.raw.light_animation
        }
    }
}
