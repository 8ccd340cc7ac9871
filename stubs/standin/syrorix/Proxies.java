package standin.syrorix;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the native-core stand-in: the objects that live "on the native side", named by refnum
 * as gomobile names them. It builds the binding's own private proxy classes
 * (syrorix.Syrorix$proxyClient, ...) around a refnum, so the project's syrorix classes run as
 * they are; the shadows of those proxies find their object here by the proxy's refnum.
 */
final class Proxies {
    private static final Map<Integer, Object> objects = new HashMap<>();
    private static int next = 1;

    private Proxies() {
    }

    static synchronized Object pinReader(String digits) {
        return make("syrorix.Syrorix$proxyPinReader", new StringBuilder(digits));
    }

    static synchronized Object client(String dataDir) {
        return make("syrorix.Syrorix$proxyClient", new Session(dataDir));
    }

    static synchronized Object activator(String dataDir) {
        return make("syrorix.Syrorix$proxyActivator", new Device(dataDir));
    }

    /** The native-side object behind a proxy. */
    static synchronized Object of(Object proxy) {
        try {
            Field f = proxy.getClass().getDeclaredField("refnum");
            f.setAccessible(true);
            return objects.get(f.getInt(proxy));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object make(String proxyClass, Object target) {
        int refnum = next++;
        objects.put(refnum, target);
        try {
            Constructor<?> c = Class.forName(proxyClass).getDeclaredConstructor(int.class);
            c.setAccessible(true);
            return c.newInstance(refnum);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
