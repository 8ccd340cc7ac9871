/*
 * Widget types that WidgetListAdapter can hide, each through its own Prefs switch.
 */
package ba.raiffeisenbank.mobile.adapters.widget

enum class WidgetListAdapterType {
    FINANCIAL_CONSULTANT,
    CARD_MANAGER,
    LOCATION,
    OVERHEAD_EXPENSES,
    DEBTS,
    ASSETS,
    EXCHANGE_RATE,
    GOALS
}
