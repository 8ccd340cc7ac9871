/*
 * Lists three outcomes: danger, success, or None when neither applies.
 */
package com.garmeren.mobrix.design.tables

enum class DangerSuccess {
    Danger,
    Success,
    None
}
