package com.brarotro.webrtc.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brarotro.webrtc.ui.databinding.WidgetCallAlertBinding

/**
 * An alert line of the in-call screen (muted microphone, weak connection): an icon and a text.
 */
class CallAlert @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val binding: WidgetCallAlertBinding = WidgetCallAlertBinding.inflate(LayoutInflater.from(context), this)
}
