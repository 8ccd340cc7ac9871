// Stand-in for the Countly analytics SDK (ly.count.android:sdk), which Maven Central does not
// serve: the settings Countly.init takes. Written from the app's calls; sends nothing anywhere.
package ly.count.android.sdk;

import android.content.Context;

public class CountlyConfig {
    final Context context;
    final String appKey;
    final String serverURL;

    public CountlyConfig(Context context, String appKey, String serverURL) {
        this.context = context;
        this.appKey = appKey;
        this.serverURL = serverURL;
    }
}
