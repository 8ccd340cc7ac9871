package com.garmeren.mobrix.design.input.number

/**
 * This defines the default values for the [NumericInputUDS] properties.
 *
 * @property DEFAULT_OTP_LENGTH The default value for the number of slots for the OTP input.
 */
object NumericInputDefaults {

    const val DEFAULT_OTP_LENGTH = 6
}
