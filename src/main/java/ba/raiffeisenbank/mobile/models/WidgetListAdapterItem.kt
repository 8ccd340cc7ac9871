/*
 * Holds one widget list entry, made of its list adapter type and a name.
 */
package ba.raiffeisenbank.mobile.models

import ba.raiffeisenbank.mobile.adapters.widget.WidgetListAdapterType

class WidgetListAdapterItem(
    var type: WidgetListAdapterType,
    var name: String
)
