/*
 * Pairs a MaintenanceStatus with an optional message that stays null unless set.
 */
package ba.raiffeisenbank.mobile.models

data class MaintenanceInfoItem(
        var maintenanceStatus: MaintenanceStatus,
        var maintenanceMessage: String? = null
)
