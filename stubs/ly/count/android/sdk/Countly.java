// Stand-in for the Countly analytics SDK (ly.count.android:sdk), which Maven Central does not
// serve. Written from the app's calls: events and user data are logged once init has run, and
// sent nowhere.
package ly.count.android.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Countly {

    private static final String TAG = "Countly";
    private static final Countly instance = new Countly();

    public static final UserData userData = new UserData();

    private CountlyConfig config;
    private final Events events = new Events();

    public static Countly sharedInstance() {
        return instance;
    }

    public synchronized Countly init(CountlyConfig config) {
        this.config = config;
        return this;
    }

    synchronized boolean isInitialized() {
        return config != null;
    }

    public Events events() {
        return events;
    }

    public class Events {
        public void recordEvent(String key) {
            recordEvent(key, new HashMap<String, Object>());
        }

        /** Ignored until init has run. */
        public void recordEvent(String key, Map<String, ?> segmentation) {
            if (!isInitialized()) {
                Log.w(TAG, "recordEvent before init: " + key);
                return;
            }
            Log.i(TAG, "event " + key + " " + segmentation);
        }

    }

    public static class UserData {
        private final Map<String, String> pending = new HashMap<>();
        private final Map<String, String> saved = new HashMap<>();

        public synchronized void setUserData(Map<String, String> data) {
            pending.putAll(data);
        }

        /** Makes the values set since the last save the user's data. */
        public synchronized void save() {
            saved.putAll(pending);
            pending.clear();
            Log.i(TAG, "user data " + saved);
        }
    }
}
