package com.brarotro.webrtc

import android.app.Activity

/**
 * The interface for a Cache implementation that hold the instance specific settings
 */
public interface Cache {
    /**
     * The activity class configured for handling incoming calls.
     */
    public fun getActivityClass(): Class<out Activity>?

    /**
     * Gets a value indicating whether the SDK should automatically decline incoming calls if the notification permission is missing.
     */
    public fun getAutoDeclineOnMissingNotificationPermission(): Boolean

    /**
     * Unique user identity.
     */
    public fun getIdentity(): String?

    /**
     * Gets the application ID.
     */
    public fun getApplicationId(): String?

    /**
     * Gets the value indicating the in-app calls are enabled.
     */
    public fun getInAppCallsEnabled(): Boolean

    /**
     * Sets the activity class to be used for handling incoming calls.
     *
     * @param clazz The activity class to be used.
     */
    public fun setActivityClass(clazz: Class<out Activity>?)

    /**
     * Sets a value indicating whether the SDK should automatically decline incoming calls if the notification permission is missing.
     *
     * @param autoDecline The value to set.
     */
    public fun setAutoDeclineOnMissingNotificationPermission(autoDecline: Boolean)

    /**
     * Sets the unique user identity.
     *
     * @param identity The identity to set
     */
    public fun setIdentity(identity: String?)

    /**
     * Sets the application ID.
     *
     * @param applicationId The application ID.
     */
    public fun setApplicationId(applicationId: String?)

    /**
     * Sets the value indicating whether the in app calls are enabled.
     *
     * @param inAppCallsEnabled The value to set.
     */
    public fun setInAppCallsEnabled(inAppCallsEnabled: Boolean)

    /**
     * Clears the cache
     */
    public fun clear()
}
