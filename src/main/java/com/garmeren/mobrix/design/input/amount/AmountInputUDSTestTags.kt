/*
 * Holds the default test tag strings for the amount input's parts; any default can be replaced per
 * instance through the data class constructor.
 */
package com.garmeren.mobrix.design.input.amount

data class AmountInputUDSTestTags (
    val container: String = "uds_amount_input_background",
    val amount: String = "uds_amount_input_amount",
    val prefix: String = "uds_amount_input_amount_prefix",
    val postfix: String = "uds_amount_input_amount_postfix",
    val rightAction: String = "uds_amount_input_right_action",
    val infoLine: String = "uds_amount_input_info_line",
)
