/*
 * Hands Firebase push traffic to the Marketing Cloud SDK, passing it recognised Marketing Cloud
 * messages and every refreshed registration token.
 */
package ba.raiffeisenbank.mobile.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.push.PushMessageManager

class FMService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages that fail this check get no handling here.
        if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
            MarketingCloudSdk.requestSdk { sdk ->
                sdk.pushMessageManager.handleMessage(remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is set inside the requestSdk callback, the same way message handling is done
        // above.
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.pushMessageManager.setPushToken(token)
        }
    }
}
