/*
 * A FrameLayout that inflates its round-button layout into itself. Callers reach the icon and
 * circle views through binding.
 */
package com.brarotro.webrtc.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brarotro.webrtc.ui.databinding.WidgetCircleImageButtonBinding

/**
 * A round call button: an icon over a circle background.
 */
class CircleImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The two-argument inflate attaches the layout's views directly under this view.
     */
    val binding: WidgetCircleImageButtonBinding = WidgetCircleImageButtonBinding.inflate(LayoutInflater.from(context), this)
}
