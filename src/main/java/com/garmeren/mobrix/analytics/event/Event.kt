/*
 * Holds one analytics event: a required id plus optional descriptive fields and custom parameters.
 */
package com.garmeren.mobrix.analytics.event

data class Event(
    val id: String,
    val name: String? = null,
    val component: String? = null,
    val screen: String? = null,
    val referral: String? = null,
    val customParams: Map<String, Any> = HashMap(),
)
