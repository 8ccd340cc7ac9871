package ba.raiffeisenbank.mobile

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the parts of a phone that Robolectric's device lacks, for the start command and the
 * tests alike: the system's app chooser, Play services with the location permission, and the
 * device's location service, whose last known location every LocationManager of the app reads (Play
 * services' stand-in reads the application's). The media scanner is the stand-in's
 * (stubs/standin/phone/MediaScanner.kt).
 */
object Phone {

    /** The system's chooser, which a phone always has: an app's chooser intent resolves to it. */
    fun chooser(app: Application) {
        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
    }

    /** The Play services app installed and the location permission given. */
    fun playServices(app: Application) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" }
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** The phone's location fix (by default in Sarajevo's centre, a few hundred metres from the seeded branch and ATM there). */
    fun locate(app: Application, latitude: Double = 43.8565, longitude: Double = 18.4083) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
    }
}
