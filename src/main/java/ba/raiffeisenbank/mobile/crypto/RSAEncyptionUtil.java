/*
 * Keeps one RSA key pair under a fixed alias in the Android Keystore and uses it to encrypt and
 * decrypt byte arrays. The constructor loads the keystore and generates a pair only when the alias
 * is absent, so later instances reuse the same keys. Encryption uses the public key from the
 * alias's certificate and decryption uses the private key, both with PKCS#1 v1.5 padding through
 * cipher streams. Setup failures are logged rather than thrown, and every key lookup reads the
 * keystore field that the constructor loads.
 */
package ba.raiffeisenbank.mobile.crypto;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class RSAEncyptionUtil {

    private static final String KEYS_ALGORITHM = "RSA";
    /**
     * With PKCS#1 v1.5 padding, a 2048-bit key gives 256-byte ciphertext and at most 256 - 11 =
     * 245 plaintext bytes per call.
     */
    private static final int RSA_BIT_LENGTH = 2048;
    private static final String RSA_CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String KEY_ALIAS = "KeyStoreMaster";

    private KeyStore androidKeyStore;
    private Context context;

    public RSAEncyptionUtil(Context context) {
        try {
            loadKeyStore();
            if (!keystoreContainsKeyAlias()) {
                generateAndStoreRSAKeys(context);
            }
        } catch (Exception e) {
            Log.e("PreferenceUtil", "Unable to initialize PreferenceUtil : " + e.getMessage());
        }
    }

    private void generateAndStoreRSAKeys(Context context) throws Exception {

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The certificate's validity runs from now until 100 years from now.
        endDate.add(Calendar.YEAR, 100);

        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEYS_ALGORITHM, KEYSTORE_PROVIDER);
        KeyPairGeneratorSpec keyPairGeneratorSpec = new KeyPairGeneratorSpec.Builder(context).setAlias(KEY_ALIAS).setKeySize(RSA_BIT_LENGTH)
                .setEndDate(endDate.getTime()).setStartDate(startDate.getTime()).setSerialNumber(BigInteger.ONE)
                .setSubject(new X500Principal("CN = Secured Preference Store, O = Sample Organization")).build();

        keyPairGenerator.initialize(keyPairGeneratorSpec);

        // The provider stores the pair under the alias itself, so the returned pair is not kept.
        keyPairGenerator.generateKeyPair();

    }

    private boolean keystoreContainsKeyAlias() throws Exception {
        return androidKeyStore.containsAlias(KEY_ALIAS);
    }

    private void loadKeyStore() throws Exception {
        androidKeyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        // The Android Keystore must be loaded with a null parameter before any alias lookup.
        androidKeyStore.load(null);
    }

    private PublicKey loadRSAPublicKey() throws Exception {

        // Returns null when the alias is missing or does not hold a private key entry.
        if (!androidKeyStore.containsAlias(KEY_ALIAS) || !androidKeyStore.entryInstanceOf(KEY_ALIAS, KeyStore.PrivateKeyEntry.class)) {
            return null;
        }

        return androidKeyStore.getCertificate(KEY_ALIAS).getPublicKey();
    }

    private PrivateKey loadRSAPrivateKey() throws Exception {

        if (!androidKeyStore.containsAlias(KEY_ALIAS) || !androidKeyStore.entryInstanceOf(KEY_ALIAS, KeyStore.PrivateKeyEntry.class)) {
            return null;
        }

        return (PrivateKey) androidKeyStore.getKey(KEY_ALIAS, null);
    }

    public byte[] rsaEncryptDestroyInput(byte[] input) throws Exception {

        Cipher cipher = Cipher.getInstance(RSA_CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, loadRSAPublicKey());

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, cipher);

        cipherOutputStream.write(input);
        // Closing the stream runs the cipher's final step, which produces the whole RSA block, so
        // the output is only complete after this call.
        cipherOutputStream.close();

        // The caller's array is handed to CryptoUtil.destroyContentsOf after encryption, so
        // callers should not reuse it afterwards.
        CryptoUtil.destroyContentsOf(input);

        return byteArrayOutputStream.toByteArray();

    }

    public byte[] rsaDecrypt(byte[] encryptedData) throws Exception {

        PrivateKey privateKey = loadRSAPrivateKey();

        Cipher cipher = Cipher.getInstance(RSA_CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encryptedData), cipher);

        // The plaintext length is not known until the stream ends, so bytes are collected one at a
        // time and then copied into an array.
        ArrayList<Byte> bytes = new ArrayList<>();
        int nextByte;
        while ((nextByte = cipherInputStream.read()) != -1) {
            bytes.add((byte) nextByte);
        }

        byte[] decrypted = new byte[bytes.size()];
        for (int i = 0; i < decrypted.length; i++) {
            decrypted[i] = bytes.get(i);
        }

        cipherInputStream.close();

        return decrypted;
    }

}
