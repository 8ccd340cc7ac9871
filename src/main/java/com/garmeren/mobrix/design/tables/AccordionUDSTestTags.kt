/*
 * Holds default tag strings for an accordion's header and content.
 */
package com.garmeren.mobrix.design.tables

data class AccordionUDSTestTags(
    val header: String = "uds_accordion_header",
    val content: String = "uds_accordion_content"
)
