package com.garmeren.mobrix.design.loader

/**
 * Class containing test tags to identify components of the spinner in UI tests.
 * This enables the ability to find and interact with specific parts of the spinner.
 *
 * @param indicator Test tag for identifying the spinner indicator (icon part).
 * @param label Test tag for identifying the label text.
 */
data class SpinnerUDSTestTags(
    val indicator: String = "uds_spinner_icon",
    val label: String = "uds_spinner_loading_text"
)
