/*
 * Names two message modal types; the constants carry no fields or behavior.
 */
package com.garmeren.mobrix.design.modals

enum class MessageModalType {
    CENTER,
    BOTTOM
}
