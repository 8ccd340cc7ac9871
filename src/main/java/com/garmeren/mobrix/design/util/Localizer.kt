/*
 * Wraps either a string resource id or a literal text so that text can be serialized and resolved
 * later, from a composable or from a Context, with optional format arguments.
 */
package com.garmeren.mobrix.design.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.io.Serializable

sealed class Localizer : Serializable {

    /**
     * Resolves through the resource system, and the params fill the resource's format
     * placeholders.
     */
    data class Res(@androidx.annotation.StringRes val resId: Int) : Localizer() {
        @Composable
        override fun getString(): String = stringResource(resId)

        @Composable
        override fun getString(params: Array<String>): String = stringResource(resId, *params)

        override fun getString(context: Context): String = context.getString(resId)

        override fun getString(context: Context, vararg params: String): String = context.getString(resId, *params)
    }

    /**
     * The parameterless overloads return the text unchanged, while the others pass it to
     * String.format, e.g. "%s items" with "3" gives "3 items".
     */
    data class Text(val text: String) : Localizer() {
        @Composable
        override fun getString(): String = text

        @Composable
        override fun getString(params: Array<String>): String = getStringInternal(*params)

        override fun getString(context: Context): String = text

        override fun getString(context: Context, vararg params: String): String = getStringInternal(*params)

        private fun getStringInternal(vararg params: String): String = String.format(text, *params)
    }

    abstract fun getString(context: Context): String

    abstract fun getString(context: Context, vararg params: String): String

    @Composable
    abstract fun getString(): String

    @Composable
    abstract fun getString(params: Array<String>): String
}
