package ba.raiffeisenbank.mobile.utils

import ba.raiffeisenbank.mobile.network.Api

object AuthStatePrefs {
    /**
     * 60 * 1000 ms, so a passcode is needed after more than one minute away.
     */
    private const val passCodeTimeOut = (60 * 1000).toLong()
    private var lastStopActivity = 0L
    var user: Api.LoginResponse? = null

    /**
     * A value of 0 means no stop was recorded, and then no passcode is asked.
     */
    fun isPasscodeNecessary(): Boolean {
        return lastStopActivity != 0L && System.currentTimeMillis() - lastStopActivity > passCodeTimeOut
    }

    /**
     * A stop is only recorded while a user is logged in.
     */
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
