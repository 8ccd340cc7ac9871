package ba.raiffeisenbank.mobile.activities.common

import android.app.Application
import ba.raiffeisenbank.mobile.utils.Prefs
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.salesforce.marketingcloud.MarketingCloudSdk
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import syrorix.Syrorix
import java.io.File

/**
 * The application: sets up what the screens and the network layer read statically, and starts the
 * analytics and push SDKs and the native core's version once per process.
 */
class RBBank : Application() {

    companion object {
        /**
         * Not named anywhere in the code: supplied with the build of a release.
         */
        private const val COUNTLY_APP_KEY = ""
        private const val COUNTLY_SERVER_URL = ""

        private lateinit var instance: RBBank
        lateinit var prefs: Prefs

        /**
         * Data directory of the native core's client and activator.
         */
        lateinit var dbPath: String

        /**
         * Where requested PDFs are written: the app's external files folder, or its internal one
         * when no external storage is mounted.
         */
        fun getExternalStoragePath(): String =
            (instance.getExternalFilesDir(null) ?: instance.filesDir).absolutePath

        /**
         * True when an su binary or the Superuser app is found in the places rooting tools put
         * them.
         */
        fun isRooted(): Boolean = listOf(
            "/system/app/Superuser.apk", "/system/bin/su", "/system/xbin/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su"
        ).any { File(it).exists() }

        fun isGmsAvailable(): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(instance) == ConnectionResult.SUCCESS
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = Prefs(this)
        dbPath = filesDir.absolutePath
        Syrorix.setVersion("2.3.0")
        Countly.sharedInstance().init(CountlyConfig(this, COUNTLY_APP_KEY, COUNTLY_SERVER_URL))
        MarketingCloudSdk.init(this)
    }
}
