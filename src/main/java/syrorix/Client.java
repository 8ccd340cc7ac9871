/*
 * Declares 71 methods: 70 named ones take a Callback and request bytes, and exec puts a numeric
 * method id in front of the same two arguments. All of them return void, so a response can come
 * back only through the Callback or as a thrown Exception. Syrorix.newClient(dataDir, baseURL)
 * supplies an instance, and the private Syrorix.proxyClient implements each method as a native
 * call on an object named by a reference number.
 */
package syrorix;

public interface Client {
    /**
     * Methods are listed alphabetically, the same order as their Method* constants in Syrorix, which
     * is not numeric order. Look an id up by name, not by position.
     */
    void acceptOffer(Callback callback, byte[] requestProto) throws Exception;

    /**
     * Paired by name with Syrorix.MethodBlockAllCards, 1060, while blockCard just below is 1057,
     * so neighbouring names are not neighbouring ids.
     */
    void blockAllCards(Callback callback, byte[] requestProto) throws Exception;

    void blockCard(Callback callback, byte[] requestProto) throws Exception;

    /**
     * bookMeFinal is 1008 and calculateCurrency 1010; the id between them, 1009, belongs to
     * getUnauthCurrency further down.
     */
    void bookMeFinal(Callback callback, byte[] requestProto) throws Exception;

    void calculateCurrency(Callback callback, byte[] requestProto) throws Exception;

    void checkAppVersion(Callback callback, byte[] requestProto) throws Exception;

    void checkIBAN(Callback callback, byte[] requestProto) throws Exception;

    /**
     * checkP2PPayment is 1043 and checkP2PRegistration 1037. Every id from 1030 to 1043 carries a
     * P2P name, but getP2PLastPaymentContacts, at 1055, lies outside that run.
     */
    void checkP2PPayment(Callback callback, byte[] requestProto) throws Exception;

    void checkP2PRegistration(Callback callback, byte[] requestProto) throws Exception;

    void confirmDeactivateP2PService(Callback callback, byte[] requestProto) throws Exception;

    void confirmDeleteP2PUserPreLogin(Callback callback, byte[] requestProto) throws Exception;

    void confirmEditP2PChargeAccount(Callback callback, byte[] requestProto) throws Exception;

    /**
     * Each PreLogin method that has a plain twin has the lower id, for example 1033 here against
     * 1040 for confirmEditP2PChargeAccount, and 1031 against 1038 for the registration confirm.
     */
    void confirmEditP2PChargeAccountPreLogin(Callback callback, byte[] requestProto) throws Exception;

    void confirmP2PRegistration(Callback callback, byte[] requestProto) throws Exception;

    void confirmP2PRegistrationPreLogin(Callback callback, byte[] requestProto) throws Exception;

    void deactivateP2PService(Callback callback, byte[] requestProto) throws Exception;

    /**
     * deblockAllCards 1061 and deblockCard 1058 are each one above their block counterparts, 1060
     * and 1057.
     */
    void deblockAllCards(Callback callback, byte[] requestProto) throws Exception;

    void deblockCard(Callback callback, byte[] requestProto) throws Exception;

    /**
     * declineOffer is 1023, directly below acceptOffer at 1024.
     */
    void declineOffer(Callback callback, byte[] requestProto) throws Exception;

    void declinePayment(Callback callback, byte[] requestProto) throws Exception;

    void deleteP2PUserPreLogin(Callback callback, byte[] requestProto) throws Exception;

    /**
     * deleteTemplate 1013 sits with getTemplates 1011, postTemplate 1012 and putTemplate 1014.
     */
    void deleteTemplate(Callback callback, byte[] requestProto) throws Exception;

    /**
     * editCard is 1059, inside the card ids 1056 to 1061 that start with getCardInfo.
     */
    void editCard(Callback callback, byte[] requestProto) throws Exception;

    void editP2PChargeAccount(Callback callback, byte[] requestProto) throws Exception;

    void editP2PChargeAccountPreLogin(Callback callback, byte[] requestProto) throws Exception;

    /**
     * Generic entry point. methodID is a long, like the Syrorix.Method* constants, which run from
     * 1001 to 1070 and are named after the 70 other methods here. Adding a method means adding a
     * constant with a value not already used.
     */
    void exec(long methodID, Callback callback, byte[] requestProto) throws Exception;

    void getAccounts(Callback callback, byte[] requestProto) throws Exception;

    /**
     * The Credit variant is 1005 and the Debit variant 1004, the reverse of their order in this
     * list.
     */
    void getAllowedTransactionsCredit(Callback callback, byte[] requestProto) throws Exception;

    void getAllowedTransactionsDebit(Callback callback, byte[] requestProto) throws Exception;

    void getCardInfo(Callback callback, byte[] requestProto) throws Exception;

    void getCityLocations(Callback callback, byte[] requestProto) throws Exception;

    void getCurrencyList(Callback callback, byte[] requestProto) throws Exception;

    void getGeoLocations(Callback callback, byte[] requestProto) throws Exception;

    /**
     * The Ino ids are 1050 for codes, 1052 for payments and 1053 for from-order, with checkIBAN at
     * 1051 between them.
     */
    void getInoPaymentCodes(Callback callback, byte[] requestProto) throws Exception;

    void getInoPaymentFromOrder(Callback callback, byte[] requestProto) throws Exception;

    void getInoPayments(Callback callback, byte[] requestProto) throws Exception;

    void getLanguage(Callback callback, byte[] requestProto) throws Exception;

    void getMainBranches(Callback callback, byte[] requestProto) throws Exception;

    void getMaintenanceInfo(Callback callback, byte[] requestProto) throws Exception;

    /**
     * The message ids run getMessages 1045, markMessageAsRead 1046, sendMessage 1047, then
     * getUnreadMessageCount 1049.
     */
    void getMessages(Callback callback, byte[] requestProto) throws Exception;

    void getOrganizationParts(Callback callback, byte[] requestProto) throws Exception;

    void getP2PLastPaymentContacts(Callback callback, byte[] requestProto) throws Exception;

    void getPaymentInstructions(Callback callback, byte[] requestProto) throws Exception;

    /**
     * The eight RaiInvest methods take 1062 to 1069, but not in listing order: Yields is 1067 and
     * comes after UnitPrices at 1068.
     */
    void getRaiInvestClientBalances(Callback callback, byte[] requestProto) throws Exception;

    void getRaiInvestClientIdentification(Callback callback, byte[] requestProto) throws Exception;

    void getRaiInvestClientTransactions(Callback callback, byte[] requestProto) throws Exception;

    void getRaiInvestFundsBasic(Callback callback, byte[] requestProto) throws Exception;

    void getRaiInvestFundsCurrenciesMinimumPayment(Callback callback, byte[] requestProto) throws Exception;

    void getRaiInvestFundsDetailed(Callback callback, byte[] requestProto) throws Exception;

    void getRaiInvestFundsUnitPrices(Callback callback, byte[] requestProto) throws Exception;

    void getRaiInvestFundsYields(Callback callback, byte[] requestProto) throws Exception;

    void getTemplates(Callback callback, byte[] requestProto) throws Exception;

    /**
     * getTransactionPDF holds 1070, the highest id, while getTransactions is 1003.
     */
    void getTransactionPDF(Callback callback, byte[] requestProto) throws Exception;

    void getTransactions(Callback callback, byte[] requestProto) throws Exception;

    void getUnauthCurrency(Callback callback, byte[] requestProto) throws Exception;

    void getUnreadMessageCount(Callback callback, byte[] requestProto) throws Exception;

    void getUserOCRM(Callback callback, byte[] requestProto) throws Exception;

    void getWaivers(Callback callback, byte[] requestProto) throws Exception;

    void getWarrant(Callback callback, byte[] requestProto) throws Exception;

    void getWarrantPDF(Callback callback, byte[] requestProto) throws Exception;

    /**
     * loginWithOTP has 1001, the lowest id; logout is 1019.
     */
    void loginWithOTP(Callback callback, byte[] requestProto) throws Exception;

    void logout(Callback callback, byte[] requestProto) throws Exception;

    void markMessageAsRead(Callback callback, byte[] requestProto) throws Exception;

    void postTemplate(Callback callback, byte[] requestProto) throws Exception;

    void putTemplate(Callback callback, byte[] requestProto) throws Exception;

    void recordActivity(Callback callback, byte[] requestProto) throws Exception;

    void sendMessage(Callback callback, byte[] requestProto) throws Exception;

    void sendP2PRegistration(Callback callback, byte[] requestProto) throws Exception;

    void sendP2PRegistrationPreLogin(Callback callback, byte[] requestProto) throws Exception;

    void setLanguage(Callback callback, byte[] requestProto) throws Exception;

    /**
     * validatePayment is 1007, far from declinePayment at 1054.
     */
    void validatePayment(Callback callback, byte[] requestProto) throws Exception;
}
