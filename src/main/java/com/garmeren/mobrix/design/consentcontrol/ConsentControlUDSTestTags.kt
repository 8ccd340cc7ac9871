package com.garmeren.mobrix.design.consentcontrol

/**
 * Contains test tags used to find ui elements.
 */
data class ConsentControlUDSTestTags(
    val container: String = "uds_consent_control_background",
    val checkbox: String = "uds_consent_control_checkbox",
    val text: String = "uds_consent_control_text",
)
