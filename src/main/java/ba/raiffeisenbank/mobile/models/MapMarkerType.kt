/*
 * Tells ATM markers apart from branch markers in MapMarkerInfo.type.
 */
package ba.raiffeisenbank.mobile.models

enum class MapMarkerType {
    TYPE_ATM,
    TYPE_BRANCH
}
