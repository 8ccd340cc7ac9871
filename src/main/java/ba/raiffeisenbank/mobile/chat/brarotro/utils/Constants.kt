/*
 * Shared keys, a log tag and two-letter language codes for the chat module.
 */
package ba.raiffeisenbank.mobile.chat.brarotro.utils

const val CHAT_BRAROTRO_CONFIG_ITEM = "CHAT_BRAROTRO_CONFIG_ITEM"

const val CHAT_BRAROTRO_LOG_TAG = "CHAT_BRAROTRO_LOG_TAG"

const val LANGUAGE_BS = "bs"
const val LANGUAGE_HR = "hr"
const val LANGUAGE_SR = "sr"
const val LANGUAGE_EN = "en"
