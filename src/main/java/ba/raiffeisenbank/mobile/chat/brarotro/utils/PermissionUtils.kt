package ba.raiffeisenbank.mobile.chat.brarotro.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the permissions the requester lists. Once they were denied, the caller's dialog is
 * shown instead (once, or every time if the requester says so); it can lead to the app's settings.
 */
class PermissionUtils(private val activity: Activity, private val requester: PermissionsRequester) {

    interface PermissionsRequester {
        fun onPermissionGranted()
        fun requiredPermissions(): Array<String>
        fun permissionsNotGrantedDialogTitle(): String
        fun permissionsNotGrantedDialogMessage(): String
        fun shouldShowPermissionsNotGrantedDialogIfShownOnce(): Boolean
    }

    private var dialogShown = false

    /**
     * True when all are granted. Otherwise they are requested, or, after a denial, onShowDialog
     * runs; false either way.
     */
    fun isRequiredPermissionsGranted(onShowDialog: () -> Unit): Boolean {
        val missing = requester.requiredPermissions().filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            requester.onPermissionGranted()
            return true
        }
        val denied = missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (denied && (!dialogShown || requester.shouldShowPermissionsNotGrantedDialogIfShownOnce())) {
            dialogShown = true
            onShowDialog()
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), PERMISSIONS_REQUEST)
        }
        return false
    }

    fun openSettings() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    private companion object {
        const val PERMISSIONS_REQUEST = 10000
    }
}
