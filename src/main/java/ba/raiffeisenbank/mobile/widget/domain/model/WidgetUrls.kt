/*
 * Holds the single-widget and all-widgets URLs that a widget fetch returns.
 */
package ba.raiffeisenbank.mobile.widget.domain.model

data class WidgetUrls (
    var oneWidgetUrl: String,
    var allWidgetsUrl: String
)
