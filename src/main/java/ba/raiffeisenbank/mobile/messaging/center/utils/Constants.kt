/*
 * Language codes used to choose and compare the app's locale.
 */
package ba.raiffeisenbank.mobile.messaging.center.utils

object Constants {
    const val LANGUAGE_BS = "bs"
    const val LANGUAGE_HR = "hr"
    const val LANGUAGE_EN = "en"
    const val LANGUAGE_SR = "sr"
}
