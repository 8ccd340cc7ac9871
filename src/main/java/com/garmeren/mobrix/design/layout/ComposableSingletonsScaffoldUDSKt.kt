/*
 * Holds ten empty composable lambdas, each created once as an object property so one shared
 * no-content instance can be reused wherever a composable slot is required.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable

// Shared empty composable lambda instances for ScaffoldUDS.
internal object `ComposableSingletonsScaffoldUDSKt` {

    /**
     * Every lambda here takes no parameters and emits nothing, so calling one adds no UI.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
    }

    internal val `lambda-2`: @Composable () -> Unit = {
    }

    internal val `lambda-3`: @Composable () -> Unit = {
    }

    internal val `lambda-4`: @Composable () -> Unit = {
    }

    internal val `lambda-5`: @Composable () -> Unit = {
    }

    internal val `lambda-6`: @Composable () -> Unit = {
    }

    internal val `lambda-7`: @Composable () -> Unit = {
    }

    internal val `lambda-8`: @Composable () -> Unit = {
    }

    internal val `lambda-9`: @Composable () -> Unit = {
    }

    internal val `lambda-10`: @Composable () -> Unit = {
    }
}
