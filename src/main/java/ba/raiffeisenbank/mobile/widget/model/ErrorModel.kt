package ba.raiffeisenbank.mobile.widget.model

/**
 * A failed widget request: the server's code ("" when none came) and a message.
 */
data class ErrorModel(val code: String, val message: String)
