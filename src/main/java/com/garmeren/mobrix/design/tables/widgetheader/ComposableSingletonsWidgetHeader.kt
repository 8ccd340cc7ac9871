/*
 * Holds one stored composable lambda that renders WidgetHeaderUDSExample, kept in a mutable
 * internal property.
 */
package com.garmeren.mobrix.design.tables.widgetheader

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
public object ComposableSingletonsWidgetHeaderKt {
    internal var lambda_1: @Composable (() -> Unit) = {
        WidgetHeaderUDSExample()
    }
}
