/*
 * Lists the three maintenance states a MaintenanceInfoItem can carry.
 */
package ba.raiffeisenbank.mobile.models

enum class MaintenanceStatus {
    MAINTENANCE_WITH_INFO,
    MAINTENANCE_UNKNOWN,
    NO_MAINTENANCE
}
