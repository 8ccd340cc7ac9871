package go;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for gomobile's go.Seq (the Java side of a gomobile binding). It loads no native
 * library: the native core is stood in for by standin.syrorix. It keeps the reference count that
 * the binding's proxies register through trackGoRef/incGoRef.
 */
public class Seq {
    private static final Map<Integer, Integer> refs = new HashMap<>();

    private Seq() {
    }

    /** The object the binding stands for, named by its refnum. */
    public interface Proxy {
        int incRefnum();
    }

    public static void touch() {
    }

    public static synchronized void incGoRef(int refnum, Proxy p) {
        refs.merge(refnum, 1, Integer::sum);
    }

    public static synchronized void trackGoRef(int refnum, Proxy p) {
        refs.putIfAbsent(refnum, 1);
    }
}
