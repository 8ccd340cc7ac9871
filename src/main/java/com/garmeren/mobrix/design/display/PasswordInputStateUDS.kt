package com.garmeren.mobrix.design.display

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garmeren.mobrix.design.R

/**
 * States of the password input.
 *
 * These states control both the visual appearance and content description.
 *
 * @property contentDescription Provides accessibility text based on the state.
 */
public sealed class PasswordInputStateUDS {

    /**
     * @param filledCharacters Number of entered characters.
     */
    public data class Enter(val filledCharacters: Int) : PasswordInputStateUDS() {
        /**
         * Enter is a data class, so two Enter states with the same filledCharacters are equal. For
         * example, Enter(3) equals Enter(3).
         */
        @Composable
        override fun contentDescription(): String {
            // filledCharacters is passed as the format argument, so Enter(3) fills the string's
            // placeholder with 3.
            return stringResource(id = R.string.ui_password_input_entered, filledCharacters)
        }
    }
    /** Successful state. */
    public object Success : PasswordInputStateUDS() {
        @Composable
        override fun contentDescription(): String {
            return stringResource(id = R.string.ui_password_input_success)
        }
    }
    /** Error state. */
    public object Error : PasswordInputStateUDS() {
        @Composable
        override fun contentDescription(): String {
            return stringResource(id = R.string.ui_password_input_error)
        }
    }
    /** Loading state. */
    public object Loading : PasswordInputStateUDS() {
        @Composable
        override fun contentDescription(): String {
            return stringResource(id = R.string.ui_password_input_loading)
        }
    }

    /**
     * Composable because stringResource resolves against the current composition's resources. Call
     * it only from composable code.
     */
    @Composable
    public abstract fun contentDescription(): String

}
