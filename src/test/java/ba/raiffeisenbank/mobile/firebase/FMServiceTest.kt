package ba.raiffeisenbank.mobile.firebase

import android.os.Looper
import ba.raiffeisenbank.mobile.activities.common.RBBank
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** A push arriving through Firebase: Marketing Cloud's are handed to its SDK, others dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class FMServiceTest {
    @Test
    fun onlyMarketingCloudPushesReachTheSdk() {
        val service = Robolectric.buildService(FMService::class.java).create().get()
        ShadowLog.clear()
        service.onMessageReceived(RemoteMessage(mapOf("_sid" to "other", "alert" to "Ignored")))
        service.onMessageReceived(RemoteMessage(mapOf("_sid" to "SFMC", "alert" to "Offer")))
        shadowOf(Looper.getMainLooper()).idle()
        val handled = ShadowLog.getLogsForTag("MarketingCloudPush")
        assertEquals(1, handled.size)
        assertEquals(true, handled[0].msg.contains("alert=Offer"))
    }
}
