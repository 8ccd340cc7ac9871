/*
 * Feeds FMService three data messages straight through onMessageReceived, then reads what the
 * NotificationManager holds. Only the messages whose _sid is SFMC end up shown, with their alert
 * as text and their title as title. Each shown notification's content intent either opens
 * PreLoginActivity or, when the message has an _od link, is an ACTION_VIEW of that link.
 */
package ba.raiffeisenbank.mobile.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.activities.common.RBBank
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A push arriving through Firebase: Marketing Cloud's are shown as notifications that open the app,
 * or the push's link; others are dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RBBank::class)
class FMServiceTest {
    @Test
    fun marketingCloudPushesShowNotificationsThatOpenTheAppOrTheirLink() {
        // create() runs the service's onCreate, so the service is set up before any message
        // arrives.
        val service = Robolectric.buildService(FMService::class.java).create().get()
        // This message is not marked as Marketing Cloud's; the exact set of shown texts checked
        // below proves it gives no notification.
        service.onMessageReceived(RemoteMessage(mapOf("_sid" to "other", "alert" to "Ignored")))
        service.onMessageReceived(RemoteMessage(mapOf("_sid" to "SFMC", "title" to "Offer", "alert" to "A better rate")))
        service.onMessageReceived(RemoteMessage(mapOf("_sid" to "SFMC", "alert" to "Read more", "_od" to "https://example.com/offer")))
        MarketingCloudSdk.getInstance() // waits for the SDK that the app started
        // Runs the work queued on the main looper before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            .allNotifications.associateBy { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        assertEquals(setOf("A better rate", "Read more"), shown.keys)
        assertEquals("Offer", shown.getValue("A better rate").extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(PreLoginActivity::class.java.name, shadowOf(shown.getValue("A better rate").contentIntent).savedIntent.component?.className)
        val link = shadowOf(shown.getValue("Read more").contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW to "https://example.com/offer", link.action to link.dataString)
    }
}
