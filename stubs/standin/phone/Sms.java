// Stand-in for the phone network, which can't be had here: an SMS that a stand-in server sends to
// this device arrives a moment later (two seconds of the app's clock, on its main thread) and
// reaches the device's listeners then (Play services' SMS user consent), in the order sent.
package standin.phone;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sms {

    /** What the device does with an SMS that arrives. */
    public interface Listener {
        void onSmsReceived(String message);
    }

    /** The device's listeners by name; a listener given under the same name replaces the one before. */
    private static final Map<String, Listener> listeners = new ConcurrentHashMap<>();

    private Sms() {
    }

    public static void listen(String name, Listener listener) {
        listeners.put(name, listener);
    }

    public static void stopListening(String name, Listener listener) {
        listeners.remove(name, listener);
    }

    private static final long ARRIVAL_MILLIS = 2000;

    /** The SMS is sent to this device. */
    public static void send(String message) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (Listener listener : listeners.values()) listener.onSmsReceived(message);
        }, ARRIVAL_MILLIS);
    }
}
