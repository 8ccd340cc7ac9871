/*
 * Stores strings encrypted. setValue encrypts the UTF-8 bytes through encryptionUtil,
 * Base64-encodes them without line breaks and saves the result; getValue reverses these steps.
 * Both methods catch failures and log only the key.
 */
package ba.raiffeisenbank.mobile.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Values kept encrypted with the AndroidKeyStore RSA key of RSAEncyptionUtil, Base64 in a private
 * preferences file.
 */
public class PreferenceUtil {

    private final SharedPreferences preferences;
    private final RSAEncyptionUtil encryptionUtil;

    public PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("secured_data", Context.MODE_PRIVATE);
        encryptionUtil = new RSAEncyptionUtil(context);
    }

    public void setValue(String key, String value) {
        try {
            byte[] encrypted = encryptionUtil.rsaEncryptDestroyInput(value.getBytes(StandardCharsets.UTF_8));
            // apply writes to disk in the background, so a failure at that stage is not caught
            // here.
            preferences.edit().putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A failed write leaves any older value under the key in place.
            Log.e("PreferenceUtil", "Unable to store " + key + " : " + e.getMessage());
        }
    }

    /**
     * "" when nothing is stored under key or it can't be decrypted.
     */
    public String getValue(String key) {
        String stored = preferences.getString(key, "");
        if (stored == null || stored.isEmpty())
            return "";
        try {
            // Base64 errors and decryption failures fall to the catch, so callers cannot tell them
            // apart from a missing entry.
            return new String(encryptionUtil.rsaDecrypt(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("PreferenceUtil", "Unable to read " + key + " : " + e.getMessage());
            return "";
        }
    }
}
