/*
 * Starts the messaging SDK for the given application code and, only when an RTC application code
 * is passed, also builds the RTC UI with in-app calls enabled.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

import android.app.Application
import com.brarotro.webrtc.ui.BrarotroRtcUi
import org.brarotro.mobile.messaging.MobileMessaging

object ChatInitHelper {
    fun initChat(
        application: Application,
        applicationCode: String,
        rtcApplicationCode: String? = null,
    ) {
        MobileMessaging
            .Builder(application)
            .withApplicationCode(applicationCode)
            .build()

        rtcApplicationCode?.let {
            BrarotroRtcUi.Builder(application)
                .applicationId(it)
                .enableInAppCalls()
                .build()
        }
    }
}
