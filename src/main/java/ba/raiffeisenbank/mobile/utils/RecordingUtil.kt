/*
 * Records a user activity through APIClient, adding device data, the signed-in user's jmbg and,
 * when a location client is given, the last known location. A suspending wrapper turns the Play
 * Services location task into a nullable Location. A separate helper sends a bare event key to
 * Countly.
 */
package ba.raiffeisenbank.mobile.utils

import android.annotation.SuppressLint
import android.location.Location
import android.os.Build

import ba.raiffeisenbank.mobile.network.APIClient

import com.google.android.gms.location.FusedLocationProviderClient

import java.util.Locale
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import ly.count.android.sdk.Countly

suspend fun recordActivity(
    activity: String,
    activitySuccess: Boolean,
    language: String,
    authType: String,
    error: String,
    gmsClient: FusedLocationProviderClient? = null
) {
    // A null client skips the lookup, and a failed lookup also gives null; each location field
    // then falls back to "blank".
    val location = gmsClient?.getLocation()

    APIClient.recordActivity(
        activity,
        activitySuccess.toString(),
        System.currentTimeMillis() / 1000,
        AuthStatePrefs.user?.jmbg ?: "",
        "android",
        Build.VERSION.RELEASE,
        location?.latitude?.toString() ?: "blank",
        location?.longitude?.toString() ?: "blank",
        location?.accuracy?.toString() ?: "blank",
        location?.provider ?: "blank",
        Build.MODEL,
        "2.3.0",
        language.uppercase(Locale.ENGLISH),
        UUID.randomUUID().toString(),
        "MB",
        authType,
        error,
        null
    )
}

// Resumes with null when the last known location can't be read.
@SuppressLint("MissingPermission")
private suspend fun FusedLocationProviderClient.getLocation(): Location? =
    suspendCoroutine { continuation ->
        this.lastLocation
            .addOnSuccessListener { location ->
                continuation.resume(location)
            }
            .addOnFailureListener {
                // The failure is not rethrown, so recordActivity still sends its record, with the
                // location fields set to "blank".
                continuation.resume(null)
            }
    }

fun recordCountlyEvent(key: String) {
    Countly.sharedInstance().events().recordEvent(key)
}
