package ba.raiffeisenbank.mobile.adapters.location.events

import ba.raiffeisenbank.mobile.models.MapFilter

/**
 * OnMapFilterRecreate event
 *
 * @param mapFilter new map filter value
 */
class OnMapFilterRecreate(val mapFilter: MapFilter)
