// Stand-in for the device's keystore (the JCA provider "AndroidKeyStore" that Android registers in
// every process, backed by the keystore service), which Robolectric doesn't have. Its keys live in
// memory for the process: KeyPairGenerator "RSA" makes a pair under the alias of the spec it is
// given, and the KeyStore "AndroidKeyStore" hands out the private key and a certificate that carries
// the public key. The tests and the start command register it with install(), as the platform does.
package standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStore extends Provider {

    private static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    /** Registers the provider once for the process. */
    public static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStore());
    }

    private AndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "the device's keystore (stand-in)");
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /** The public half of a stored pair, as the keystore's certificate gives it. */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * The encoding is the public key's, not a certificate's; the platform keystore returns a
         * self-signed X.509 certificate whose encoding parses as one.
         */
        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        /**
         * Verification always fails here, while the platform's self-signed certificate verifies
         * against its own public key.
         */
        @Override
        public void verify(PublicKey key) throws CertificateException {
            throw new CertificateException("not signed");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) throws CertificateException {
            throw new CertificateException("not signed");
        }

        @Override
        public String toString() {
            return "certificate of " + key;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    private static final class Generator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            this.keySize = keySize;
        }

        /** The spec (android.security's KeyPairGeneratorSpec) names the alias and the key size. */
        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                rsa.initialize(keySize);
                KeyPair pair = rsa.generateKeyPair();
                if (alias != null) KEYS.put(alias, pair);
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : new KeyCertificate(pair.getPublic());
        }

        /**
         * No creation date is kept here; the platform keystore returns the date the entry was
         * made.
         */
        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Importing keys is refused here, though the platform keystore accepts imported entries.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("keys are made by the keystore's KeyPairGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("keys are made by the keystore's KeyPairGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("keys are made by the keystore's KeyPairGenerator");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        /**
         * Never true here, since certificate entries cannot be stored; the platform keystore can
         * hold trusted certificates.
         */
        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the keystore is kept by the device");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
