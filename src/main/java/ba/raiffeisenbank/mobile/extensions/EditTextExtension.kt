/*
 * Helpers for an EditText: toggling password masking, clearing its text, and attaching a listener
 * that reports the full text after each change.
 */
package ba.raiffeisenbank.mobile.extensions

import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.widget.EditText

fun EditText.showPassword(showPassword: Boolean) {
    if (showPassword) {
        this.transformationMethod = null
    } else {
        this.transformationMethod = PasswordTransformationMethod()
    }
    // Puts the cursor at the end of the text once masking has changed.
    this.setSelection(this.text.toString().length)
}

fun EditText.clearText() {
    this.setText("")
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes the string "null" here, because toString is called on a
            // nullable value.
            afterTextChanged.invoke(s.toString())
        }
    })
}
