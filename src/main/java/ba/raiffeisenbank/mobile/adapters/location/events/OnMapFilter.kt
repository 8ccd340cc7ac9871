package ba.raiffeisenbank.mobile.adapters.location.events

import ba.raiffeisenbank.mobile.models.MapFilter

/**
 * OnMapFilter event
 *
 * @param mapFilter new map filter value
 */
class OnMapFilter(val mapFilter: MapFilter)
