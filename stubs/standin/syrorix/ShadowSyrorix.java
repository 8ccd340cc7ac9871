package standin.syrorix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import syrorix.Activator;
import syrorix.Client;
import syrorix.PinReader;

/**
 * Stand-in for the native library (libgojni) behind syrorix.Syrorix: a Robolectric shadow,
 * registered in src/test/resources/robolectric.properties, that implements the package natives.
 * Client, Activator and PinReader objects are the binding's own proxy classes; their natives are
 * implemented by ShadowClientProxy, ShadowActivatorProxy and ShadowPinReaderProxy.
 */
@Implements(className = "syrorix.Syrorix", isInAndroidSdk = false)
public class ShadowSyrorix {

    @Implementation
    protected static void _init() {
    }

    @Implementation
    protected static int accountInputFiledRules(String input) {
        return Rules.INSTANCE.accountInputFiledRules(input);
    }

    @Implementation
    protected static double calculateSavings(double principal, double rate, long periods) {
        return Rules.INSTANCE.calculateSavings(principal, rate, periods);
    }

    @Implementation
    protected static boolean connectedToNetwork() {
        return Rules.INSTANCE.connectedToNetwork();
    }

    @Implementation
    protected static PinReader fromPin(String pin) {
        return (PinReader) Proxies.pinReader(Rules.INSTANCE.unwrap(pin));
    }

    @Implementation
    protected static String getCountryFromJMBG(String jmbg) {
        return Rules.INSTANCE.getCountryFromJMBG(jmbg);
    }

    @Implementation
    protected static String getRegionFromJMBG(String jmbg) {
        return Rules.INSTANCE.getRegionFromJMBG(jmbg);
    }

    @Implementation
    protected static String getSexFromJMBG(String jmbg) {
        return Rules.INSTANCE.getSexFromJMBG(jmbg);
    }

    @Implementation
    protected static String getVersion() {
        return Rules.INSTANCE.getVersion();
    }

    @Implementation
    protected static String insecureWrap(String value) {
        return Rules.INSTANCE.insecureWrap(value);
    }

    @Implementation
    protected static boolean isUJPAccountValid(String account) {
        return Rules.INSTANCE.isUJPAccountValid(account);
    }

    @Implementation
    protected static boolean isValidAccount(String account) {
        return Rules.INSTANCE.isValidAccount(account);
    }

    @Implementation
    protected static boolean isValidJMBG(String jmbg) {
        return Rules.INSTANCE.isValidJMBG(jmbg);
    }

    @Implementation
    protected static Activator newActivator(String dataDir, String baseURL) {
        return (Activator) Proxies.activator(dataDir);
    }

    @Implementation
    protected static Client newClient(String dataDir, String baseURL) {
        return (Client) Proxies.client(dataDir);
    }

    @Implementation
    protected static PinReader newPinReader() {
        return (PinReader) Proxies.pinReader("");
    }

    @Implementation
    protected static boolean pinEqual(String pin1, String pin2) {
        return Rules.INSTANCE.pinEqual(pin1, pin2);
    }

    @Implementation
    protected static double pmt(double rate, double nper, double pv, double fv, double type) {
        return Rules.INSTANCE.pmt(rate, nper, pv, fv, type);
    }

    @Implementation
    protected static void removeFiles(String dir, String name) {
        Rules.INSTANCE.removeFiles(dir, name);
    }

    @Implementation
    protected static void setVersion(String version) {
        Rules.INSTANCE.setVersion(version);
    }
}
