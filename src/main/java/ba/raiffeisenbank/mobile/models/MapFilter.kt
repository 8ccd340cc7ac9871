/*
 * Groups map filter settings; view is required and every other field may be null.
 */
package ba.raiffeisenbank.mobile.models

data class MapFilter(
        val view: Int,
        val radius: Double?,
        val city: String?,
        val branchType: Int?,
        val branchService: Int?,
        val atmType: Int?,
        val atmService: Int?
)
