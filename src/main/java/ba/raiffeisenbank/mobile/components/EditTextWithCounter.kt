/*
 * Compound field that inflates an EditText with a character counter and configures both from XML
 * styled attributes at construction. The view is the EditText's own TextWatcher. onTextChanged
 * copies the input into text and, once a validation callback is set, checks it with
 * isValidEntryOfPurpose. afterTextChanged runs the client callback, then refreshes the counter.
 * maxChar and the EditText's LengthFilter are set together in setCounterCount, which caps the
 * input length.
 */
package ba.raiffeisenbank.mobile.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.dip
import ba.raiffeisenbank.mobile.extensions.isValidEntryOfPurpose

class EditTextWithCounter : FrameLayout, TextWatcher, View.OnFocusChangeListener {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private lateinit var tvDisplayCounter: TextView
    private lateinit var etTextViewWithCounter: EditText
    /**
     * Character limit, 35 by default. Only setCounterCount changes it, together with the input
     * filter.
     */
    private var maxChar = 35
    private var afterTextChangedEvent: (text: String) -> Unit = {}
    private var afterTextValidationEvent: (isValid: Boolean) -> Unit = {}
    /**
     * Becomes true only when setAfterTextValidation is called. It gates validation in
     * onTextChanged and onFocusChange.
     */
    private var isValidationEnabled = false
    /**
     * Last accepted input, copied in onTextChanged. The counter, checkTextLength and
     * isFieldEnteredFull read its length.
     */
    var text = ""
    private var isLengthValidationEnabled = false
    private var lengthValidateText = ""

    /**
     * Attributes are read by numeric index into R.styleable.EditTextWithCounter, so each index
     * must match that styleable's attribute order. With no attributes, as from the one-argument
     * constructor, the layout defaults stay.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        attrs ?: return

        context.theme.obtainStyledAttributes(attrs, R.styleable.EditTextWithCounter, 0, 0)
            .apply {
                try {
                    setCounterCount(getInt(1, 35))
                    setTextValue(getString(10) ?: "")
                    setHintText(getString(4) ?: "")
                    setMaxLines(getInt(6, 1))

                    val textColor = getColor(11, Color.WHITE)
                    // White is the default and means "not set", so an explicit white color is
                    // ignored and the layout's color stays.
                    if (textColor != Color.WHITE) {
                        setTextColor(textColor)
                    }

                    val hintTextColor = getColor(12, Color.WHITE)
                    if (hintTextColor != Color.WHITE) {
                        setHintTextColor(hintTextColor)
                    }

                    getDrawable(8)?.let {
                        setBackgroundEditText(it)
                    }

                    setImeOptions(getInt(5, 0))
                    // The same attribute index supplies both start and end padding.
                    setHorizontalPadding(getInt(2, 0), getInt(2, 0))
                    // getDimension returns pixels, which is why setTextSize uses COMPLEX_UNIT_PX.
                    // The 14f default is therefore 14 px.
                    setTextSize(getDimension(13, 14f))
                    capSentences(getBoolean(0, false))
                    // numeric runs after capSentences, so a true value replaces the text input
                    // type set just before.
                    numeric(getBoolean(7, false))
                } finally {
                    // Recycling in finally releases the TypedArray even if one of the setters
                    // throws.
                    recycle()
                }
            }
    }

    private fun init(attrs: AttributeSet?) {
        // Inflation must come before findViewById. The watcher is attached before readAttrs, so an
        // XML initial text passes through onTextChanged and updates text and the counter.
        View.inflate(context, R.layout.text_view_with_counter, this)
        tvDisplayCounter = findViewById(R.id.tvDisplayCounter)
        etTextViewWithCounter = findViewById(R.id.etTextViewWithCounter)
        etTextViewWithCounter.addTextChangedListener(this)
        readAttrs(attrs)
    }

    private fun isTextValid(text: String) {
        if (text.isValidEntryOfPurpose()) {
            afterTextValidationEvent.invoke(true)
        } else {
            afterTextValidationEvent.invoke(false)
        }
    }

    fun checkTextLength(text:String){
        // The message is shown as an error only while the accepted text is shorter than the limit.
        if (this.text.length < maxChar) {
            etTextViewWithCounter.error = text
        }
    }

    private fun setCounterCount(count:Int) {
        maxChar = count
        etTextViewWithCounter.filters = arrayOf(InputFilter.LengthFilter(count))
        // The counter reads current length over limit, for example "12/35".
        tvDisplayCounter.text = "${text.length}/$maxChar"
    }

    fun setTextValue(text:String) {
        etTextViewWithCounter.setText(text)
    }

    private fun setBackgroundEditText(background: Drawable) {
        etTextViewWithCounter.background = background
    }

    private fun setHintText(text:String) {
        etTextViewWithCounter.hint = text
    }

    private fun setMaxLines(maxLines: Int) {
        etTextViewWithCounter.maxLines = maxLines
    }

    private fun setTextColor(color:Int) {
        etTextViewWithCounter.setTextColor(color)
    }

    private fun setHintTextColor(color:Int) {
        etTextViewWithCounter.setHintTextColor(color)
    }

    private fun setImeOptions(value: Int) {
        etTextViewWithCounter.imeOptions = value
    }

    private fun setHorizontalPadding(paddingStart: Int, paddingEnd: Int) {
        // Start and end are passed through dip. Top and bottom are fixed at dip(8).
        etTextViewWithCounter.setPadding(
            dip(paddingStart),
            dip(8),
            dip(paddingEnd),
            dip(8)
        )
    }

    private fun setTextSize(size: Float) {
        etTextViewWithCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    private fun showDivider(showDivider: Boolean) {
        if (showDivider == false) {
            findViewById<View>(R.id.etWithCounterDivider).visibility = View.GONE
        }
    }

    private fun capSentences(capSentences: Boolean) {
        etTextViewWithCounter.inputType = InputType.TYPE_CLASS_TEXT or if (capSentences) InputType.TYPE_TEXT_FLAG_CAP_SENTENCES else InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
    }

    private fun numeric(numeric: Boolean) {
        // Only true changes the input type. False leaves whatever capSentences set.
        if (numeric) etTextViewWithCounter.inputType = InputType.TYPE_CLASS_NUMBER
    }

    override fun onFocusChange(view: View?, focus: Boolean) {
        if (!focus) {
            if (isValidationEnabled) {
                isTextValid(text)
            }
        }
    }

    fun setEtFocus(l: (View, Boolean) -> Unit) {
        // This replaces any earlier focus listener on the inner EditText.
        etTextViewWithCounter.setOnFocusChangeListener { view, b -> l.invoke(view, b) }
    }

    fun setAfterTextChanged(l: (text: String) -> Unit) {
        afterTextChangedEvent = l
    }

    fun setAfterTextValidation(l: (isValid: Boolean) -> Unit) {
        isValidationEnabled = true
        afterTextValidationEvent = l
    }

    val editTextView: EditText
        get() = etTextViewWithCounter

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // Unused
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // length - 1 < maxChar means the length is at most maxChar. With maxChar 35, texts of up
        // to 35 characters are accepted.
        if (charSequence.toString().length - 1 < maxChar) {
            text = charSequence.toString()
            if (isValidationEnabled) {
                isTextValid(charSequence.toString())
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        try {
            // Exceptions from the client callback are caught and printed, so the counter update
            // below still runs.
            afterTextChangedEvent.invoke(editable.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The counter uses text as set in onTextChanged, not the editable.
        tvDisplayCounter.text = "${text.length}/$maxChar"
    }

    fun setError(value:String) {
        etTextViewWithCounter.error = value
    }

    fun clearText() {
        setTextValue("")
    }

    fun clearError() {
        etTextViewWithCounter.error = null
    }

    fun getError(): Boolean {
        return etTextViewWithCounter.error != null
    }

    fun getMaxChars(): Int {
        return maxChar
    }

    fun isFieldEnteredFull(): Boolean {
        // True exactly when the length equals the limit, for example 35 of 35.
        return if (this.text.length == maxChar) {
            true
        } else {
            false
        }
    }

    fun setLengthValidation(isValidationEnabled: Boolean, message:String) {
        this.isLengthValidationEnabled = isValidationEnabled
        this.lengthValidateText = message
    }

    fun setEtText(text: String){
        etTextViewWithCounter.setText(text)
    }
}
