/*
 * Keeps the signed-in user in memory and times app stops, so that a passcode is needed once more
 * than 60 seconds have passed since stopActivity ran while a user was signed in.
 */
package ba.raiffeisenbank.mobile.utils

import ba.raiffeisenbank.mobile.network.Api

object AuthStatePrefs {
    private const val passCodeTimeOut = (60 * 1000).toLong()
    private var lastStopActivity = 0L
    @get:JvmName("user")
    var user: Api.LoginResponse? = null

    /**
     * The signed-in user, for callers that ask for it as a call.
     */
    fun getUser(): Api.LoginResponse? = user

    fun isPasscodeNecessary(): Boolean {
        // Returns false while lastStopActivity is zero, that is, after resetActivity or before any
        // stop was recorded.
        return lastStopActivity != 0L && System.currentTimeMillis() - lastStopActivity > passCodeTimeOut
    }

    fun stopActivity() {
        if (user != null) {
            lastStopActivity = System.currentTimeMillis()
        }
    }

    fun resetActivity() {
        lastStopActivity = 0
    }

    fun logout() {
        user = null
    }

    fun isUserLogin(): Boolean {
        return user != null
    }
}
