/*
 * Text field that reformats every edit as a currency amount. On each change it strips everything
 * except digits, reads them as hundredths, and writes the toCurrency form back with the cursor at
 * the end.
 */
package ba.raiffeisenbank.mobile.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ba.raiffeisenbank.mobile.extensions.toCurrency

class AtmEditText : AppCompatEditText {
    private val editText: AtmEditText = this

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    fun init() {
        addTextChangedListener(object:TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The watcher is detached before setText so the rewrite does not re-enter
                // onTextChanged in a loop. It is re-attached once the text is updated.
                editText.removeTextChangedListener(this)
                // Separators are removed first, so digits typed after an already formatted value
                // join into one number.
                val cleanString = s.toString().replace("[,.]".toRegex(), "").replace("[^\\d.]".toRegex(), "")
                val parsed = if (cleanString.isNotEmpty()) {
                    // Digits count as hundredths: typing 1234 gives 12.34. Empty input gives 0.0.
                    cleanString.toDouble() / 100
                } else {
                    0.0
                }

                editText.setText(parsed.toCurrency())

                editText.setSelection(editText.text?.length ?: 0)
                editText.addTextChangedListener(this)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }
}
