/*
 * Widget adapter view types, which are limited to one header view-pager type.
 */
package ba.raiffeisenbank.mobile.adapters.widget

enum class WidgetAdapterType {
    VIEW_HEADER_VIEW_PAGER
}
