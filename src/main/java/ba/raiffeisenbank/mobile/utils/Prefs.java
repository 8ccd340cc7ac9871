/*
 * Keeps the app's settings as typed reads and writes over one SharedPreferences file, each setting
 * under its own string key with its own default for when nothing is stored. Every write goes
 * through edit().apply(), so the new value is visible to later reads at once while the disk write
 * finishes in the background. Reads have no side effects except getLanguage, which stores a
 * language chosen from the system locale the first time it finds none.
 */
package ba.raiffeisenbank.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import ba.raiffeisenbank.mobile.R;

/**
 * The app's settings. Same private "shared_data" file and THEME_KEY/LANGUAGE_KEY keys as the
 * chat and messaging copies, so a theme or language chosen here is what those screens read.
 */
public class Prefs {

    /**
     * Held as constants because each is used in more than one place; the other keys appear only in
     * their getter and setter pair.
     */
    private static final String THEME_KEY = "THEME_KEY";
    private static final String LANGUAGE_KEY = "LANGUAGE_KEY";

    /**
     * Opened once in the constructor and reused by every getter and setter.
     */
    private final SharedPreferences prefs;

    public Prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and Android returns the same
        // instance for the same file name within a process.
        prefs = context.getSharedPreferences("shared_data", Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // apply returns at once and reports nothing back, so a failed disk write goes unseen by
        // the caller.
        prefs.edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        // A missing key reads as the default "", and the check below turns any null into "" as
        // well, so callers never get null.
        String value = prefs.getString(key, "");
        return value == null ? "" : value;
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * True until the intro has been seen once, so a first start shows it.
     */
    public boolean getShowIntro() {
        return getBoolean("SHOW_INTRO", true);
    }

    public void setShowIntro(boolean showIntro) {
        putBoolean("SHOW_INTRO", showIntro);
    }

    public String getWhatsNewVersion() {
        return getString("WHATS_NEW_VERSION");
    }

    public void setWhatsNewVersion(String version) {
        putString("WHATS_NEW_VERSION", version);
    }

    public String getRateUsVersion() {
        return getString("RATE_US_VERSION");
    }

    public void setRateUsVersion(String version) {
        putString("RATE_US_VERSION", version);
    }

    /**
     * "" while no version has been saved.
     */
    public String getSavedVersionName() {
        return getString("SAVED_VERSION_NAME");
    }

    public void setSavedVersionName(String versionName) {
        putString("SAVED_VERSION_NAME", versionName);
    }

    /**
     * Reads through isActivationComplete, so both names share one key and default and always
     * agree.
     */
    public boolean getActivationComplete() {
        return isActivationComplete();
    }

    public boolean isActivationComplete() {
        return getBoolean("ACTIVATION_COMPLETE", false);
    }

    public void setActivationComplete(boolean activationComplete) {
        putBoolean("ACTIVATION_COMPLETE", activationComplete);
    }

    /**
     * A style resource id, AppTheme or AppThemeBlack; AppThemeBlack while none is stored.
     */
    public int getColorTheme() {
        return prefs.getInt(THEME_KEY, R.style.AppThemeBlack);
    }

    public void setColorTheme(int colorTheme) {
        prefs.edit().putInt(THEME_KEY, colorTheme).apply();
    }

    /**
     * "bs" or "en". While none is stored, Bosnian for a Bosnian, Croatian or Serbian system
     * language and English otherwise; the first read stores that choice.
     */
    public String getLanguage() {
        // Example: with a system language of "hr" and nothing stored, languageDefault is "bs", the
        // blank check stores "bs", and the read below returns it. Comparing against Locale objects
        // keeps both sides in the form Locale normalizes language codes to.
        String systemLanguage = Locale.getDefault().getLanguage();
        String languageDefault = systemLanguage.equals(new Locale("bs").getLanguage())
                || systemLanguage.equals(new Locale("hr").getLanguage())
                || systemLanguage.equals(new Locale("sr").getLanguage()) ? "bs" : "en";
        // A stored value made only of spaces also counts as unset and is overwritten with the
        // default.
        if (getString(LANGUAGE_KEY).trim().isEmpty())
            setLanguage(languageDefault);
        // apply has already updated the in-memory values, so this read sees the language just
        // written.
        String language = prefs.getString(LANGUAGE_KEY, languageDefault);
        return language == null ? languageDefault : language;
    }

    public void setLanguage(String language) {
        // Stores the text unchecked; getLanguage then returns any non-blank stored value as it is.
        putString(LANGUAGE_KEY, language);
    }

    public boolean getShowFingerprint() {
        // Off by default, unlike most flags here.
        return getBoolean("SHOW_FINGERPRINT", false);
    }

    public void setShowFingerprint(boolean showFingerprint) {
        putBoolean("SHOW_FINGERPRINT", showFingerprint);
    }

    /**
     * Whether logout asks for confirmation first; on until the user ticks "don't ask again".
     */
    public boolean getShowLogout() {
        return getBoolean("SHOW_LOGOUT", true);
    }

    public void setShowLogout(boolean showLogout) {
        putBoolean("SHOW_LOGOUT", showLogout);
    }

    /**
     * On by default, like the widget flags below.
     */
    public boolean getShowPushNotification() {
        return getBoolean("SHOW_PUSH_NOTIFICATION", true);
    }

    public void setShowPushNotification(boolean showPushNotification) {
        putBoolean("SHOW_PUSH_NOTIFICATION", showPushNotification);
    }

    // Home screen widgets, each shown until switched off

    public boolean getShowBalance() {
        return getBoolean("SHOW_BALANCE", true);
    }

    public void setShowBalance(boolean showBalance) {
        putBoolean("SHOW_BALANCE", showBalance);
    }

    public boolean getShowTransaction() {
        return getBoolean("SHOW_TRANSACTION", true);
    }

    public void setShowTransaction(boolean showTransaction) {
        putBoolean("SHOW_TRANSACTION", showTransaction);
    }

    public boolean getShowQuickPayments() {
        return getBoolean("SHOW_QUICK_PAYMENTS", true);
    }

    public void setShowQuickPayments(boolean showQuickPayments) {
        putBoolean("SHOW_QUICK_PAYMENTS", showQuickPayments);
    }

    public boolean getShowFinancialConsultant() {
        return getBoolean("SHOW_FINANCIAL_CONSULTANT", true);
    }

    public void setShowFinancialConsultant(boolean showFinancialConsultant) {
        putBoolean("SHOW_FINANCIAL_CONSULTANT", showFinancialConsultant);
    }

    public boolean getShowCardManager() {
        return getBoolean("SHOW_CARD_MANAGER", true);
    }

    public void setShowCardManager(boolean showCardManager) {
        putBoolean("SHOW_CARD_MANAGER", showCardManager);
    }

    public boolean getShowLocation() {
        return getBoolean("SHOW_LOCATION", true);
    }

    public void setShowLocation(boolean showLocation) {
        putBoolean("SHOW_LOCATION", showLocation);
    }

    public boolean getShowOverheadExpenses() {
        return getBoolean("SHOW_OVERHEAD_EXPENSES", true);
    }

    public void setShowOverheadExpenses(boolean showOverheadExpenses) {
        putBoolean("SHOW_OVERHEAD_EXPENSES", showOverheadExpenses);
    }

    public boolean getShowDebs() {
        return getBoolean("SHOW_DEBS", true);
    }

    public void setShowDebs(boolean showDebs) {
        putBoolean("SHOW_DEBS", showDebs);
    }

    public boolean getShowAssets() {
        return getBoolean("SHOW_ASSETS", true);
    }

    public void setShowAssets(boolean showAssets) {
        putBoolean("SHOW_ASSETS", showAssets);
    }

    public boolean getShowExchangeRate() {
        return getBoolean("SHOW_EXCHANGE_RATE", true);
    }

    public void setShowExchangeRate(boolean showExchangeRate) {
        putBoolean("SHOW_EXCHANGE_RATE", showExchangeRate);
    }

    public boolean getShowGoals() {
        return getBoolean("SHOW_GOALS", true);
    }

    public void setShowGoals(boolean showGoals) {
        putBoolean("SHOW_GOALS", showGoals);
    }

    /**
     * The home widgets' order as JSON; "" while none is saved.
     */
    public String getWidgetOrder() {
        return getString("WIDGET_ORDER");
    }

    public void setWidgetOrder(String widgetOrder) {
        // Stored as given without parsing, so malformed JSON is only noticed by whoever reads it
        // back.
        putString("WIDGET_ORDER", widgetOrder);
    }
}
