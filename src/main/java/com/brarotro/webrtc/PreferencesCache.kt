/*
 * Implements Cache by storing the call UI's settings in a private preferences file. Each getter
 * reads one key and falls back to null or false, and each setter writes one key through edit. The
 * activity class is saved by its name and turned back into a Class when read.
 */
package com.brarotro.webrtc

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * The call UI's settings, kept in the app's shared preferences ("brarotro_rtc").
 */
class PreferencesCache(context: Context) : Cache {

    private val preferences = context.getSharedPreferences("brarotro_rtc", Context.MODE_PRIVATE)

    /**
     * A null name gives null. Class.forName throws if the name no longer resolves, and asSubclass
     * throws if the class is not an Activity.
     */
    override fun getActivityClass(): Class<out Activity>? =
        preferences.getString(ACTIVITY_CLASS, null)?.let { Class.forName(it).asSubclass(Activity::class.java) }

    override fun getAutoDeclineOnMissingNotificationPermission() = preferences.getBoolean(AUTO_DECLINE, false)

    override fun getIdentity(): String? = preferences.getString(IDENTITY, null)

    override fun getApplicationId(): String? = preferences.getString(APPLICATION_ID, null)

    override fun getInAppCallsEnabled() = preferences.getBoolean(IN_APP_CALLS, false)

    override fun setActivityClass(clazz: Class<out Activity>?) = edit { putString(ACTIVITY_CLASS, clazz?.name) }

    override fun setAutoDeclineOnMissingNotificationPermission(autoDecline: Boolean) = edit { putBoolean(AUTO_DECLINE, autoDecline) }

    override fun setIdentity(identity: String?) = edit { putString(IDENTITY, identity) }

    override fun setApplicationId(applicationId: String?) = edit { putString(APPLICATION_ID, applicationId) }

    override fun setInAppCallsEnabled(inAppCallsEnabled: Boolean) = edit { putBoolean(IN_APP_CALLS, inAppCallsEnabled) }

    override fun clear() = edit { this.clear() }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so the
     * setters return nothing.
     */
    private fun edit(change: SharedPreferences.Editor.() -> Unit) = preferences.edit().apply(change).apply()

    private companion object {
        const val ACTIVITY_CLASS = "activityClass"
        const val AUTO_DECLINE = "autoDeclineOnMissingNotificationPermission"
        const val IDENTITY = "identity"
        const val APPLICATION_ID = "applicationId"
        const val IN_APP_CALLS = "inAppCallsEnabled"
    }
}
