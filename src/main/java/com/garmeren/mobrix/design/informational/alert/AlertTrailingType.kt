/*
 * Lists the three kinds of trailing content an alert can have.
 */
package com.garmeren.mobrix.design.informational.alert

enum class AlertTrailingType {
    None,
    Icon,
    Text
}
