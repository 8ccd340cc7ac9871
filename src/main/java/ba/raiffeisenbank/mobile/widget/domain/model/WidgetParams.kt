/*
 * Bundles the values passed to the repository when fetching widgets.
 */
package ba.raiffeisenbank.mobile.widget.domain.model

data class WidgetParams (
    val token: String,
    val language: String,
    val customerId: String,
    val appVersion: String,
    val theme: String
)
