/*
 * Robolectric shadow for syrorix.Syrorix$proxyClient. Each implemented method passes its own name,
 * the callback and the request bytes to the Session that Proxies registered under the proxy's
 * refnum. Each name string has to match a case in Session.handle, or the call ends in BankError
 * 501.
 */
package standin.syrorix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import syrorix.Callback;

/**
 * Stand-in for the native Client behind syrorix.Syrorix$proxyClient (Robolectric shadow): hands
 * each method the app calls to the Session of its data directory, which has the stand-in bank
 * (Bank) do the server's work and answers through the Callback off the main thread. Methods the
 * app never calls are left to the binding's default (no answer).
 */
@Implements(className = "syrorix.Syrorix$proxyClient", isInAndroidSdk = false)
public class ShadowClientProxy {
    @RealObject
    private Object real;

    private void call(String method, Callback cb, byte[] req) {
        ((Session) Proxies.of(real)).call(method, cb, req);
    }

    @Implementation protected void acceptOffer(Callback cb, byte[] req) { call("acceptOffer", cb, req); }
    @Implementation protected void blockAllCards(Callback cb, byte[] req) { call("blockAllCards", cb, req); }
    @Implementation protected void blockCard(Callback cb, byte[] req) { call("blockCard", cb, req); }
    @Implementation protected void bookMeFinal(Callback cb, byte[] req) { call("bookMeFinal", cb, req); }
    @Implementation protected void calculateCurrency(Callback cb, byte[] req) { call("calculateCurrency", cb, req); }
    @Implementation protected void checkAppVersion(Callback cb, byte[] req) { call("checkAppVersion", cb, req); }
    @Implementation protected void checkIBAN(Callback cb, byte[] req) { call("checkIBAN", cb, req); }
    @Implementation protected void checkP2PPayment(Callback cb, byte[] req) { call("checkP2PPayment", cb, req); }
    @Implementation protected void checkP2PRegistration(Callback cb, byte[] req) { call("checkP2PRegistration", cb, req); }
    @Implementation protected void confirmDeactivateP2PService(Callback cb, byte[] req) { call("confirmDeactivateP2PService", cb, req); }
    @Implementation protected void confirmDeleteP2PUserPreLogin(Callback cb, byte[] req) { call("confirmDeleteP2PUserPreLogin", cb, req); }
    @Implementation protected void confirmEditP2PChargeAccount(Callback cb, byte[] req) { call("confirmEditP2PChargeAccount", cb, req); }
    @Implementation protected void confirmEditP2PChargeAccountPreLogin(Callback cb, byte[] req) { call("confirmEditP2PChargeAccountPreLogin", cb, req); }
    @Implementation protected void confirmP2PRegistration(Callback cb, byte[] req) { call("confirmP2PRegistration", cb, req); }
    @Implementation protected void confirmP2PRegistrationPreLogin(Callback cb, byte[] req) { call("confirmP2PRegistrationPreLogin", cb, req); }
    @Implementation protected void deactivateP2PService(Callback cb, byte[] req) { call("deactivateP2PService", cb, req); }
    @Implementation protected void deblockAllCards(Callback cb, byte[] req) { call("deblockAllCards", cb, req); }
    @Implementation protected void deblockCard(Callback cb, byte[] req) { call("deblockCard", cb, req); }
    @Implementation protected void declineOffer(Callback cb, byte[] req) { call("declineOffer", cb, req); }
    @Implementation protected void declinePayment(Callback cb, byte[] req) { call("declinePayment", cb, req); }
    @Implementation protected void deleteP2PUserPreLogin(Callback cb, byte[] req) { call("deleteP2PUserPreLogin", cb, req); }
    @Implementation protected void deleteTemplate(Callback cb, byte[] req) { call("deleteTemplate", cb, req); }
    @Implementation protected void editP2PChargeAccount(Callback cb, byte[] req) { call("editP2PChargeAccount", cb, req); }
    @Implementation protected void editP2PChargeAccountPreLogin(Callback cb, byte[] req) { call("editP2PChargeAccountPreLogin", cb, req); }
    @Implementation protected void getAccounts(Callback cb, byte[] req) { call("getAccounts", cb, req); }
    @Implementation protected void getAllowedTransactionsCredit(Callback cb, byte[] req) { call("getAllowedTransactionsCredit", cb, req); }
    @Implementation protected void getAllowedTransactionsDebit(Callback cb, byte[] req) { call("getAllowedTransactionsDebit", cb, req); }
    @Implementation protected void getCardInfo(Callback cb, byte[] req) { call("getCardInfo", cb, req); }
    @Implementation protected void getCityLocations(Callback cb, byte[] req) { call("getCityLocations", cb, req); }
    @Implementation protected void getGeoLocations(Callback cb, byte[] req) { call("getGeoLocations", cb, req); }
    @Implementation protected void getInoPaymentCodes(Callback cb, byte[] req) { call("getInoPaymentCodes", cb, req); }
    @Implementation protected void getInoPayments(Callback cb, byte[] req) { call("getInoPayments", cb, req); }
    @Implementation protected void getMaintenanceInfo(Callback cb, byte[] req) { call("getMaintenanceInfo", cb, req); }
    @Implementation protected void getOrganizationParts(Callback cb, byte[] req) { call("getOrganizationParts", cb, req); }
    @Implementation protected void getP2PLastPaymentContacts(Callback cb, byte[] req) { call("getP2PLastPaymentContacts", cb, req); }
    @Implementation protected void getPaymentInstructions(Callback cb, byte[] req) { call("getPaymentInstructions", cb, req); }
    @Implementation protected void getRaiInvestClientBalances(Callback cb, byte[] req) { call("getRaiInvestClientBalances", cb, req); }
    @Implementation protected void getRaiInvestClientIdentification(Callback cb, byte[] req) { call("getRaiInvestClientIdentification", cb, req); }
    @Implementation protected void getRaiInvestClientTransactions(Callback cb, byte[] req) { call("getRaiInvestClientTransactions", cb, req); }
    @Implementation protected void getTemplates(Callback cb, byte[] req) { call("getTemplates", cb, req); }
    @Implementation protected void getTransactionPDF(Callback cb, byte[] req) { call("getTransactionPDF", cb, req); }
    @Implementation protected void getTransactions(Callback cb, byte[] req) { call("getTransactions", cb, req); }
    @Implementation protected void getUnauthCurrency(Callback cb, byte[] req) { call("getUnauthCurrency", cb, req); }
    @Implementation protected void getUserOCRM(Callback cb, byte[] req) { call("getUserOCRM", cb, req); }
    @Implementation protected void getWarrant(Callback cb, byte[] req) { call("getWarrant", cb, req); }
    @Implementation protected void getWarrantPDF(Callback cb, byte[] req) { call("getWarrantPDF", cb, req); }
    @Implementation protected void loginWithOTP(Callback cb, byte[] req) { call("loginWithOTP", cb, req); }
    @Implementation protected void logout(Callback cb, byte[] req) { call("logout", cb, req); }
    @Implementation protected void postTemplate(Callback cb, byte[] req) { call("postTemplate", cb, req); }
    @Implementation protected void putTemplate(Callback cb, byte[] req) { call("putTemplate", cb, req); }
    @Implementation protected void recordActivity(Callback cb, byte[] req) { call("recordActivity", cb, req); }
    @Implementation protected void sendP2PRegistration(Callback cb, byte[] req) { call("sendP2PRegistration", cb, req); }
    @Implementation protected void sendP2PRegistrationPreLogin(Callback cb, byte[] req) { call("sendP2PRegistrationPreLogin", cb, req); }
    @Implementation protected void setLanguage(Callback cb, byte[] req) { call("setLanguage", cb, req); }
    @Implementation protected void validatePayment(Callback cb, byte[] req) { call("validatePayment", cb, req); }
}
