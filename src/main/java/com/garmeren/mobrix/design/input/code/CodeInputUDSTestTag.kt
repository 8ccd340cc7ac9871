package com.garmeren.mobrix.design.input.code

/**
 * Immutable testing tags for [CodeInputUDS].
 *
 * @property codeInputUDSGroup The testing tag that helps identify the input's container.
 * @property codeInputUDSField The testing tag that helps identify the input field.
 */
data class CodeInputUDSTestTag(
    val codeInputUDSGroup: String = "uds_code_input_background",
    val codeInputUDSField: String = "uds_code_input_field",
)
