/*
 * Detects the first run after an update by comparing the saved version name with the built-in one,
 * then saving the built-in name.
 */
package ba.raiffeisenbank.mobile.utils

import ba.raiffeisenbank.mobile.activities.common.RBBank

fun isThisAppUpdate(): Boolean {
    // "2.3.0" becomes 230. An empty saved name counts as 0, so a fresh install also returns true.
    val buildVersion = Integer.parseInt("2.3.0".replace(".", "")) // nr. od app build-a
    val prefsVersion = if (RBBank.prefs.savedVersionName == "") 0 else Integer.parseInt(
        RBBank.prefs.savedVersionName.replace(
            ".",
            ""
        )
    )

    var isUpdated = false
    if (prefsVersion < buildVersion) {
        RBBank.prefs.savedVersionName = "2.3.0"
        isUpdated = true
    }
    return isUpdated
}
