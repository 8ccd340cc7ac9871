package com.brarotro.webrtc.ui

import android.app.Application
import com.brarotro.webrtc.Cache
import com.brarotro.webrtc.PreferencesCache

/**
 * The call UI's set-up for the app: the application id its calls go to and whether in-app calls
 * are on, kept in the settings cache.
 */
class BrarotroRtcUi private constructor(val cache: Cache) {

    class Builder(private val application: Application) {
        private var applicationId: String? = null
        private var inAppCallsEnabled = false

        fun applicationId(applicationId: String) = apply { this.applicationId = applicationId }

        fun enableInAppCalls() = apply { inAppCallsEnabled = true }

        fun build(): BrarotroRtcUi {
            val cache = PreferencesCache(application)
            cache.setApplicationId(applicationId)
            cache.setInAppCallsEnabled(inAppCallsEnabled)
            return BrarotroRtcUi(cache)
        }
    }
}
