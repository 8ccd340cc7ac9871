package ba.raiffeisenbank.mobile.crypto;

import java.util.Arrays;

public class CryptoUtil {

    /**
     * Overwrites the array with zeros, so the secret it held does not stay in memory.
     */
    public static void destroyContentsOf(byte[] data) {
        if (data != null)
            Arrays.fill(data, (byte) 0);
    }
}
