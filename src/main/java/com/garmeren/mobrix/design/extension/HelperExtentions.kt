package com.garmeren.mobrix.design.extension

/**
 * Just to help using when with casting.
 *
 * usage:
 * ```
 * val variable =   when(value){
 *      is String -> value.asTypeOrNull(::onString)
 *      is Int -> value.asTypeOrNull(::onInt)
 *  }
 * ```
 */
inline fun <reified T, R> Any.asTypeOrNull(call: (T) -> R): R? {
    // Returns null without invoking call when the receiver isn't a T; a null returned by call
    // looks the same.
    return (this as? T)?.let { call(it) }
}
