/*
 * Static entry point for the native library: class initialization loads go.Seq and runs _init, and
 * the class then offers native helpers, factories for Client, Activator and PinReader, and the
 * method ids that match Client's method names. The four private proxy classes each wrap an int
 * refnum naming a native object and forward every interface method to native code. They register
 * with Seq when built and add a native reference in incRefnum, so Seq can release the native
 * object once the proxy is collected. Other bound classes, such as Language, call touch() to force
 * this setup before their own native calls.
 */
package syrorix;

import go.Seq;

public abstract class Syrorix {
    static {
        // Seq.touch runs Seq's class initializer, which loads the native library, so it must come
        // before _init, which is itself native and would fail to link if called first.
        Seq.touch();
        _init();
    }

    private Syrorix() {
    } // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {
    }

    /**
     * Called exactly once, from the static initializer, because it is private and nothing else
     * calls it.
     */
    private static native void _init();

    /**
     * Every helper from here on is a static native call; the class keeps no mutable Java state, so
     * results depend only on the arguments and native state.
     */
    public static native int accountInputFiledRules(String input);

    /**
     * principal and rate are doubles while the period count is a long.
     */
    public static native double calculateSavings(double principal, double rate, long periods);

    /**
     * Takes no argument and caches nothing in Java, so each call asks native code afresh.
     */
    public static native boolean connectedToNetwork();

    /**
     * fromPin and newPinReader both return the PinReader interface; proxyPinReader is the class
     * here that implements it natively.
     */
    public static native PinReader fromPin(String pin);

    /**
     * The three JMBG getters and isValidJMBG all take the same kind of String argument.
     */
    public static native String getCountryFromJMBG(String jmbg);

    public static native String getRegionFromJMBG(String jmbg);

    public static native String getSexFromJMBG(String jmbg);

    public static native String getVersion();

    public static native String insecureWrap(String value);

    /**
     * isUJPAccountValid and isValidAccount are separate native checks, each taking one String and
     * returning a boolean.
     */
    public static native boolean isUJPAccountValid(String account);

    public static native boolean isValidAccount(String account);

    public static native boolean isValidJMBG(String jmbg);

    /**
     * Takes the same dataDir and baseURL pair as newClient below and returns an Activator whose
     * four calls each take a Callback and request bytes.
     */
    public static native Activator newActivator(String dataDir, String baseURL);

    public static native Client newClient(String dataDir, String baseURL);

    public static native PinReader newPinReader();

    /**
     * The comparison runs natively rather than through String.equals.
     */
    public static native boolean pinEqual(String pin1, String pin2);

    /**
     * Five doubles in the order rate, nper, pv, fv, type; even nper and type are doubles, unlike
     * calculateSavings whose period count is a long.
     */
    public static native double pmt(double rate, double nper, double pv, double fv, double type);

    /**
     * Takes the directory and the file name as two separate strings.
     */
    public static native void removeFiles(String dir, String name);

    public static native void setVersion(String version);

    /**
     * Ids for Client.exec, ordered by name, not by value. The values fill 1001 to 1070 with no
     * gaps or repeats, so a new constant should take 1071.
     */
    public static final long MethodAcceptOffer = 1024;
    public static final long MethodBlockAllCards = 1060;
    public static final long MethodBlockCard = 1057;
    /**
     * The low ids 1002 to 1011 cluster around accounts, transactions, currency and payment
     * validation, with BookMeFinal at 1008.
     */
    public static final long MethodBookMeFinal = 1008;
    public static final long MethodCalculateCurrency = 1010;
    public static final long MethodCheckAppVersion = 1044;
    public static final long MethodCheckIBAN = 1051;
    public static final long MethodCheckP2PPayment = 1043;
    public static final long MethodCheckP2PRegistration = 1037;
    public static final long MethodConfirmDeactivateP2PService = 1042;
    /**
     * Every id from 1030 to 1043 has a P2P name; the PreLogin ones, 1030 to 1035, come before the
     * plain ones.
     */
    public static final long MethodConfirmDeleteP2PUserPreLogin = 1035;
    public static final long MethodConfirmEditP2PChargeAccount = 1040;
    public static final long MethodConfirmEditP2PChargeAccountPreLogin = 1033;
    public static final long MethodConfirmP2PRegistration = 1038;
    public static final long MethodConfirmP2PRegistrationPreLogin = 1031;
    public static final long MethodDeactivateP2PService = 1041;
    public static final long MethodDeblockAllCards = 1061;
    public static final long MethodDeblockCard = 1058;
    public static final long MethodDeclineOffer = 1023;
    public static final long MethodDeclinePayment = 1054;
    public static final long MethodDeleteP2PUserPreLogin = 1034;
    public static final long MethodDeleteTemplate = 1013;
    public static final long MethodEditCard = 1059;
    public static final long MethodEditP2PChargeAccount = 1039;
    public static final long MethodEditP2PChargeAccountPreLogin = 1032;
    /**
     * Accounts, transactions and the two allowed-transaction ids take 1002 to 1005, just after
     * LoginWithOTP at 1001.
     */
    public static final long MethodGetAccounts = 1002;
    public static final long MethodGetAllowedTransactionsCredit = 1005;
    public static final long MethodGetAllowedTransactionsDebit = 1004;
    public static final long MethodGetCardInfo = 1056;
    public static final long MethodGetCityLocations = 1027;
    public static final long MethodGetCurrencyList = 1006;
    public static final long MethodGetGeoLocations = 1026;
    public static final long MethodGetInoPaymentCodes = 1050;
    public static final long MethodGetInoPaymentFromOrder = 1053;
    public static final long MethodGetInoPayments = 1052;
    public static final long MethodGetLanguage = 1018;
    public static final long MethodGetMainBranches = 1028;
    public static final long MethodGetMaintenanceInfo = 1029;
    public static final long MethodGetMessages = 1045;
    public static final long MethodGetOrganizationParts = 1022;
    public static final long MethodGetP2PLastPaymentContacts = 1055;
    public static final long MethodGetPaymentInstructions = 1048;
    /**
     * RaiInvest ids run from 1062 to 1069, with client ids 1062 to 1064 before fund ids 1065 to
     * 1069.
     */
    public static final long MethodGetRaiInvestClientBalances = 1063;
    public static final long MethodGetRaiInvestClientIdentification = 1062;
    public static final long MethodGetRaiInvestClientTransactions = 1064;
    public static final long MethodGetRaiInvestFundsBasic = 1065;
    public static final long MethodGetRaiInvestFundsCurrenciesMinimumPayment = 1069;
    public static final long MethodGetRaiInvestFundsDetailed = 1066;
    public static final long MethodGetRaiInvestFundsUnitPrices = 1068;
    public static final long MethodGetRaiInvestFundsYields = 1067;
    public static final long MethodGetTemplates = 1011;
    /**
     * 1070 is the highest id in use.
     */
    public static final long MethodGetTransactionPDF = 1070;
    public static final long MethodGetTransactions = 1003;
    public static final long MethodGetUnauthCurrency = 1009;
    public static final long MethodGetUnreadMessageCount = 1049;
    public static final long MethodGetUserOCRM = 1021;
    public static final long MethodGetWaivers = 1025;
    public static final long MethodGetWarrant = 1015;
    public static final long MethodGetWarrantPDF = 1016;
    /**
     * 1001 is the lowest id in use.
     */
    public static final long MethodLoginWithOTP = 1001;
    public static final long MethodLogout = 1019;
    public static final long MethodMarkMessageAsRead = 1046;
    public static final long MethodPostTemplate = 1012;
    public static final long MethodPutTemplate = 1014;
    public static final long MethodRecordActivity = 1020;
    public static final long MethodSendMessage = 1047;
    public static final long MethodSendP2PRegistration = 1036;
    public static final long MethodSendP2PRegistrationPreLogin = 1030;
    public static final long MethodSetLanguage = 1017;
    public static final long MethodValidatePayment = 1007;

    /**
     * Java side of a native PinReader: it holds only a refnum, and each of its fifteen methods is
     * a native call, so entered digits are held natively and not in this object.
     */
    private static final class proxyPinReader implements Seq.Proxy, PinReader {
        /**
         * Names the native object; final, so a proxy never switches targets.
         */
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        /**
         * Takes a refnum whose native reference already exists and registers this proxy with Seq,
         * which drops that reference after the proxy is garbage collected.
         */
        proxyPinReader(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void clearAll();

        @Override
        public native void deleteLastDigit();

        @Override
        public native long getComplexity();

        @Override
        public native long getLen();

        @Override
        public native String getPin();

        /**
         * The ten press methods take no argument; the digit is fixed by which method is called.
         */
        @Override
        public native void press0();

        @Override
        public native void press1();

        @Override
        public native void press2();

        @Override
        public native void press3();

        @Override
        public native void press4();

        @Override
        public native void press5();

        @Override
        public native void press6();

        @Override
        public native void press7();

        @Override
        public native void press8();

        @Override
        public native void press9();
    }

    /**
     * Implements all 71 Client methods as native calls on the object named by refnum, holding no
     * other Java state.
     */
    private static final class proxyClient implements Seq.Proxy, Client {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyClient(int refnum) {
            // Same registration as proxyPinReader: the refnum must already be held natively.
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void acceptOffer(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void blockAllCards(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void blockCard(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void bookMeFinal(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void calculateCurrency(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void checkAppVersion(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void checkIBAN(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void checkP2PPayment(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void checkP2PRegistration(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void confirmDeactivateP2PService(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void confirmDeleteP2PUserPreLogin(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void confirmEditP2PChargeAccount(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void confirmEditP2PChargeAccountPreLogin(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void confirmP2PRegistration(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void confirmP2PRegistrationPreLogin(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void deactivateP2PService(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void deblockAllCards(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void deblockCard(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void declineOffer(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void declinePayment(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void deleteP2PUserPreLogin(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void deleteTemplate(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void editCard(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void editP2PChargeAccount(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void editP2PChargeAccountPreLogin(Callback cb, byte[] requestProto) throws Exception;

        /**
         * methodId is a long, like the Syrorix.Method* constants declared above.
         */
        @Override
        public native void exec(long methodId, Callback cb, byte[] requestProto) throws Exception;

        /**
         * The alphabetical order resumes after exec; each remaining method is one native call with
         * the same two arguments.
         */
        @Override
        public native void getAccounts(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getAllowedTransactionsCredit(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getAllowedTransactionsDebit(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getCardInfo(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getCityLocations(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getCurrencyList(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getGeoLocations(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getInoPaymentCodes(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getInoPaymentFromOrder(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getInoPayments(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getLanguage(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getMainBranches(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getMaintenanceInfo(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getMessages(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getOrganizationParts(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getP2PLastPaymentContacts(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getPaymentInstructions(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestClientBalances(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestClientIdentification(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestClientTransactions(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestFundsBasic(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestFundsCurrenciesMinimumPayment(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestFundsDetailed(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestFundsUnitPrices(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getRaiInvestFundsYields(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getTemplates(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getTransactionPDF(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getTransactions(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getUnauthCurrency(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getUnreadMessageCount(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getUserOCRM(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getWaivers(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getWarrant(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void getWarrantPDF(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void loginWithOTP(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void logout(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void markMessageAsRead(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void postTemplate(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void putTemplate(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void recordActivity(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void sendMessage(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void sendP2PRegistration(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void sendP2PRegistrationPreLogin(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void setLanguage(Callback cb, byte[] requestProto) throws Exception;

        /**
         * Last of the 70 named methods. A new Client method also needs a native declaration here,
         * because this final class must implement the whole interface.
         */
        @Override
        public native void validatePayment(Callback cb, byte[] requestProto) throws Exception;
    }

    /**
     * Callback implemented natively: Java code holding one calls into native code for both the
     * error and the success result.
     */
    private static final class proxyCallback implements Seq.Proxy, Callback {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyCallback(int refnum) {
            // Same refnum registration as the other proxies.
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onError(String errMsg);

        /**
         * The response arrives as raw bytes and is passed on to native code as bytes.
         */
        @Override
        public native void onSuccess(byte[] responseProto);
    }

    /**
     * Activator proxy with the same refnum handling, implementing its four operations natively.
     */
    private static final class proxyActivator implements Seq.Proxy, Activator {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyActivator(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void beginActivation(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void changePIN(Callback cb, byte[] requestProto) throws Exception;

        @Override
        public native void finishActivation(Callback cb, byte[] requestProto) throws Exception;

        /**
         * As with every proxy method, no Java logic runs between the caller and the native code.
         */
        @Override
        public native void getOTP(Callback cb, byte[] requestProto) throws Exception;
    }
}
