/*
 * Extension functions that set up an Android Dialog or AlertDialog.Builder with a layout, texts
 * and click callbacks. Dialog variants first call setContentView, then reach views through
 * synthetic properties, which look views up by ID in the content just set; so no view may be
 * touched before setContentView. Builder variants only add buttons, title and message or a custom
 * TextView, and the caller creates and shows the dialog. makeLinks turns substrings of a
 * TextView's text into clickable spans, and initDialogSpannableText uses it.
 */
package ba.raiffeisenbank.mobile.extensions

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import ba.raiffeisenbank.mobile.R
import kotlinx.android.synthetic.main.dialog_dont_show_logout.cbDoNotAskAgain
import kotlinx.android.synthetic.main.dialog_dont_show_logout.tvDialogMessage
import kotlinx.android.synthetic.main.dialog_popup.btnCancel
import kotlinx.android.synthetic.main.dialog_popup.btnConfirm
import kotlinx.android.synthetic.main.dialog_popup.tvDialogSubtitle
import kotlinx.android.synthetic.main.dialog_popup.tvDialogTitle

/**
 * Non-cancelable, so back and outside taps don't dismiss it; dismissal is left to the callbacks. A
 * subtitle that is neither String nor Spanned, null included, leaves the layout's own subtitle
 * text.
 */
fun Dialog.initPopupDialog(
        title: String? = null,
        subtitle: Any? = null,
        confirmTitle: String? = null,
        cancelTitle: String? = null,
        confirm: (View) -> Unit = {},
        cancel: (View) -> Unit = {}
) {
    // Android needs window features requested before content is added; calling this after
    // setContentView throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_popup)
    setCancelable(false)

    tvDialogTitle.visibility = View.VISIBLE
    tvDialogTitle.text = title
    when (subtitle) {
        is String -> {
            tvDialogSubtitle.text = subtitle
        }
        is Spanned -> {
            tvDialogSubtitle.text = subtitle
            tvDialogSubtitle.setLinkTextColor(Color.BLUE)
            // Spans inside the Spanned text get no taps without a LinkMovementMethod.
            tvDialogSubtitle.movementMethod = LinkMovementMethod.getInstance()
            tvDialogSubtitle.setLinksClickable(true)
            tvDialogSubtitle.gravity = Gravity.FILL_HORIZONTAL
        }
    }

    btnConfirm.text = confirmTitle
    btnConfirm.setOnClickListener {
        confirm(it)
    }

    // A null cancelTitle hides the cancel button, leaving only confirm.
    cancelTitle?.let {
        btnCancel.text = cancelTitle
        btnCancel.setOnClickListener {
            cancel(it)
        }
    } ?: btnCancel.apply {
        visibility = View.GONE
    }
}

/**
 * Returns the same builder so calls can be chained. The negative button is added only when
 * cancelTitle is non-null; a null confirm or cancel makes its button only dismiss.
 */
fun AlertDialog.Builder.initAlertDialog(
        title: String? = null,
        subtitle: Any? = null,
        confirmTitle: String? = null,
        cancelTitle: String? = null,
        confirm: (() -> Unit)? = {},
        cancel: (() -> Unit)? = {}
): AlertDialog.Builder {
    setPositiveButton(confirmTitle) { _, _ ->
        confirm?.invoke()
    }
    cancelTitle?.let {
        setNegativeButton(cancelTitle) { _, _ ->
            cancel?.invoke()
        }
    }

    setTitle(title)
    when (subtitle) {
        is String -> {
            setMessage(subtitle)
        }
        is Spanned -> {
            // A Spanned subtitle goes into a custom TextView instead of setMessage, so that its
            // links can be tapped. Padding is 16.px on each side.
            val textView = TextView(context).apply {
                text = subtitle
                autoLinkMask = Linkify.ALL
                movementMethod = LinkMovementMethod.getInstance()
                setTextColor(context.getColorFromAttr(R.attr.colorDialogText))
                setPadding(16.px, 16.px, 16.px, 16.px)
            }
            setView(textView)
        }
    }
    return this
}

/**
 * Adds OK and Reactivate buttons; the message sits in a custom TextView so that any links in it
 * can be tapped.
 */
fun AlertDialog.Builder.initBlockedLoginDialog(confirm: () -> Unit = {}, reactivate: () -> Unit = {}) {
    setPositiveButton(context.getString(R.string.button_ok)) { _, _ ->
        confirm()
    }
    setNeutralButton(context.getString(R.string.button_reactivate)) { _, _ ->
        reactivate()
    }

    val textView = TextView(context).apply {
        autoLinkMask = Linkify.ALL
        text = context.getString(R.string.loging_blocked_error)
        movementMethod = LinkMovementMethod.getInstance()
        setTextColor(context.getColorFromAttr(R.attr.colorDialogText))
        setPadding(16.px, 16.px, 16.px, 16.px)
    }
    setView(textView)
}

/**
 * Every text comes from string resources; only the two button actions vary.
 */
fun AlertDialog.Builder.initRateUsDialog(
        confirm: () -> Unit = {},
        cancel: () -> Unit = {}
) {
    setPositiveButton(context.getString(R.string.rate_us_confirm)) { _, _ ->
        confirm()
    }
    setNegativeButton(context.getString(R.string.rate_us_not_now)) { _, _ ->
        cancel()
    }

    setTitle(context.getString(R.string.rate_us_title))
    setMessage(context.getString(R.string.rate_us_subtitle))
}

/**
 * Sets no texts; dialog_login_blocked supplies them. A tap on the title view runs call.
 */
fun Dialog.initBlockedLoginDialog(
        confirm: (View) -> Unit = {},
        call: (View) -> Unit = {}
) {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_login_blocked)
    setCancelable(false)

    btnConfirm.setOnClickListener {
        confirm(it)
    }

    tvDialogTitle.setOnClickListener {
        call(it)
    }
}

/**
 * Same layout and steps as initPopupDialog with fixed rate-us strings, and both buttons always
 * shown.
 */
fun Dialog.initRateUsDialog(
        confirm: (View) -> Unit = {},
        cancel: (View) -> Unit = {}
) {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_popup)
    setCancelable(false)

    tvDialogTitle.visibility = View.VISIBLE
    tvDialogTitle.text = context.getString(R.string.rate_us_title)
    tvDialogSubtitle.text = context.getString(R.string.rate_us_subtitle)

    btnConfirm.text = context.getString(R.string.rate_us_confirm)
    btnConfirm.setOnClickListener {
        confirm(it)
    }

    btnCancel.text = context.getString(R.string.rate_us_not_now)
    btnCancel.setOnClickListener {
        cancel(it)
    }
}

/**
 * The checkbox callback receives the clicked view, so reading the checked state is left to the
 * caller.
 */
fun Dialog.initDialogWithCheckbox(
    dialogMessage: String? = null,
    confirm: (View) -> Unit = {},
    cancel: (View) -> Unit = {},
    checkBox: (View) -> Unit = {},
) {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_dont_show_logout)
    setCancelable(false)

    tvDialogMessage.text = dialogMessage
    btnConfirm.apply {
        text = this@initDialogWithCheckbox.context.getString(R.string.yes)
        setOnClickListener { confirm(it) }
    }
    btnCancel.text = this@initDialogWithCheckbox.context.getString(R.string.cancel)
    btnCancel.setOnClickListener {
        cancel(it)
    }
    // A click listener fires on each tap, so it sees both checking and unchecking.
    cbDoNotAskAgain.setOnClickListener {
        checkBox(it)
    }

}

fun Dialog.initDialogTwoButtonsInTwoRows(
    dialogMessage: String? = null,
    confirmTitle: String? = null,
    cancelTitle: String? = null,
    confirm: (View) -> Unit = {},
    cancel: (View) -> Unit = {}
) {
    // Unlike the other Dialog variants, this one doesn't request FEATURE_NO_TITLE.
    setContentView(R.layout.dialog_two_buttons_in_two_rows)
    setCancelable(false)

    tvDialogMessage.text = dialogMessage
    btnConfirm.text = confirmTitle
    btnConfirm.setOnClickListener {
        confirm(it)
    }
    btnCancel.text = cancelTitle
    btnCancel.setOnClickListener {
        cancel(it)
    }
}

fun Dialog.initDialogSpannableText(
    dialogMessage: String? = null,
    spannableText: String? = null,
    clickHere: (View) -> Unit = {},
    confirm: (View) -> Unit = {}
) {
    setContentView(R.layout.dialog_click_link)
    // Cancelable, so unlike the other Dialog variants, back or an outside tap closes it.
    setCancelable(true)

    // The message must be set first, because makeLinks reads the TextView's current text.
    tvDialogMessage.text = dialogMessage
    tvDialogMessage.makeLinks(Pair(spannableText.toString(), View.OnClickListener {
        clickHere(it)
    }))
    btnConfirm.text = this@initDialogSpannableText.context.getString(R.string.button_ok)
    btnConfirm.setOnClickListener {
        confirm(it)
    }
}

/**
 * Each pair gives a substring and the listener to run when it is tapped. Spans go on a copy of the
 * text, which then replaces it.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    // The search cursor is shared across links, so each search starts one past the last match.
    // Links must therefore be given in order of appearance. For example, in "a b a" two links for
    // "a" match at 0 and then 4.
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                // use this to change the link color
                textPaint.color = textPaint.linkColor
                // toggle below value to enable/disable
                // the underline shown below the clickable text
                textPaint.isUnderlineText = true
            }

            override fun onClick(view: View) {
                // Puts the cursor at 0 to clear any highlight from the tap, and redraws before
                // running the listener.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        // An unmatched link leaves the cursor at -1, so the next link is searched from index 0
        // again.
        if (startIndexOfLink == -1) continue
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of the link.
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    this.movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    // BufferType.SPANNABLE keeps the text Spannable, which onClick relies on when it casts it.
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
