package com.garmeren.mobrix.design.input.filter

/**
 * Interface used to define filters that filter the values entered by the user.
 */
interface InputFilter {

    /**
     * Returns the value to keep from what the user entered.
     */
    fun filter(source: String): String
}
