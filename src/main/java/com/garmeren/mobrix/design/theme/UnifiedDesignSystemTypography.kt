/*
 * Holds a full set of text styles, each kept in its own Compose snapshot state, so code that reads
 * a style while composing is refreshed when that style is replaced. Each public property reads its
 * backing state, and its setter is private. Because of that, styles change only through update,
 * which copies every style from another instance. An instance is built once from its twenty-eight
 * constructor styles, and later changes arrive by passing a freshly built instance to update.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle

/**
 * The constructor parameters are plain values, not properties; each one only seeds the initial
 * value of its matching state holder below.
 */
class UnifiedDesignSystemTypography(
    headline1: TextStyle,
    headline2: TextStyle,
    headline3: TextStyle,
    headline4: TextStyle,
    subtitle: TextStyle,
    body1: TextStyle,
    body1Underlined: TextStyle,
    body1Medium: TextStyle,
    body2: TextStyle,
    body2Underlined: TextStyle,
    body2Medium: TextStyle,
    caption1: TextStyle,
    caption1Underlined: TextStyle,
    caption1Medium: TextStyle,
    caption1Tight: TextStyle,
    caption1MediumTight: TextStyle,
    caption2: TextStyle,
    caption2Underlined: TextStyle,
    caption2Medium: TextStyle,
    button: TextStyle,
    overline1: TextStyle,
    overline2: TextStyle,
    bottomTab: TextStyle,
    numericXXL: TextStyle,
    numericXLarge: TextStyle,
    numericLarge: TextStyle,
    numericMedium: TextStyle,
    numericSmall: TextStyle,
) {
    /**
     * mutableStateOf uses structural equality by default, and TextStyle compares by value. Writing
     * a style equal to the current one therefore notifies nobody, while a real change invalidates
     * only the readers of this one style.
     */
    private var headline1Delegate by mutableStateOf(headline1)
    /**
     * The getter reads the state, so reading headline1 in a composable registers a dependency on
     * this style alone, not on the whole typography object.
     */
    var headline1: TextStyle
        get() = headline1Delegate
        /**
         * A private setter keeps outside code from assigning a single style; the only writer is
         * update, which replaces styles from a complete instance.
         */
        private set(value) { headline1Delegate = value }

    private var headline2Delegate by mutableStateOf(headline2)
    var headline2: TextStyle
        get() = headline2Delegate
        private set(value) { headline2Delegate = value }

    private var headline3Delegate by mutableStateOf(headline3)
    var headline3: TextStyle
        get() = headline3Delegate
        private set(value) { headline3Delegate = value }

    private var headline4Delegate by mutableStateOf(headline4)
    var headline4: TextStyle
        get() = headline4Delegate
        private set(value) { headline4Delegate = value }

    /**
     * Every pair below follows the same pattern as headline1: a private state holder seeded from
     * the constructor, plus a public read-only view of it.
     */
    private var subtitleDelegate by mutableStateOf(subtitle)
    var subtitle: TextStyle
        get() = subtitleDelegate
        private set(value) { subtitleDelegate = value }

    private var body1Delegate by mutableStateOf(body1)
    var body1: TextStyle
        get() = body1Delegate
        private set(value) { body1Delegate = value }

    private var body1UnderlinedDelegate by mutableStateOf(body1Underlined)
    var body1Underlined: TextStyle
        get() = body1UnderlinedDelegate
        private set(value) { body1UnderlinedDelegate = value }

    private var body1MediumDelegate by mutableStateOf(body1Medium)
    var body1Medium: TextStyle
        get() = body1MediumDelegate
        private set(value) { body1MediumDelegate = value }

    private var body2Delegate by mutableStateOf(body2)
    var body2: TextStyle
        get() = body2Delegate
        private set(value) { body2Delegate = value }

    private var body2UnderlinedDelegate by mutableStateOf(body2Underlined)
    var body2Underlined: TextStyle
        get() = body2UnderlinedDelegate
        private set(value) { body2UnderlinedDelegate = value }

    private var body2MediumDelegate by mutableStateOf(body2Medium)
    var body2Medium: TextStyle
        get() = body2MediumDelegate
        private set(value) { body2MediumDelegate = value }

    private var caption1Delegate by mutableStateOf(caption1)
    var caption1: TextStyle
        get() = caption1Delegate
        private set(value) { caption1Delegate = value }

    private var caption1UnderlinedDelegate by mutableStateOf(caption1Underlined)
    var caption1Underlined: TextStyle
        get() = caption1UnderlinedDelegate
        private set(value) { caption1UnderlinedDelegate = value }

    private var caption1MediumDelegate by mutableStateOf(caption1Medium)
    var caption1Medium: TextStyle
        get() = caption1MediumDelegate
        private set(value) { caption1MediumDelegate = value }

    private var caption1TightDelegate by mutableStateOf(caption1Tight)
    var caption1Tight: TextStyle
        get() = caption1TightDelegate
        private set(value) { caption1TightDelegate = value }

    private var caption1MediumTightDelegate by mutableStateOf(caption1MediumTight)
    var caption1MediumTight: TextStyle
        get() = caption1MediumTightDelegate
        private set(value) { caption1MediumTightDelegate = value }

    private var caption2Delegate by mutableStateOf(caption2)
    var caption2: TextStyle
        get() = caption2Delegate
        private set(value) { caption2Delegate = value }

    private var caption2UnderlinedDelegate by mutableStateOf(caption2Underlined)
    var caption2Underlined: TextStyle
        get() = caption2UnderlinedDelegate
        private set(value) { caption2UnderlinedDelegate = value }

    private var caption2MediumDelegate by mutableStateOf(caption2Medium)
    var caption2Medium: TextStyle
        get() = caption2MediumDelegate
        private set(value) { caption2MediumDelegate = value }

    private var buttonDelegate by mutableStateOf(button)
    var button: TextStyle
        get() = buttonDelegate
        private set(value) { buttonDelegate = value }

    private var overline1Delegate by mutableStateOf(overline1)
    var overline1: TextStyle
        get() = overline1Delegate
        private set(value) { overline1Delegate = value }

    private var overline2Delegate by mutableStateOf(overline2)
    var overline2: TextStyle
        get() = overline2Delegate
        private set(value) { overline2Delegate = value }

    /**
     * The declaration order of these pairs differs from the constructor order, which has no
     * effect, because update copies each style by name and every pair is independent.
     */
    private var numericXXLDelegate by mutableStateOf(numericXXL)
    var numericXXL: TextStyle
        get() = numericXXLDelegate
        private set(value) { numericXXLDelegate = value }

    private var numericXLargeDelegate by mutableStateOf(numericXLarge)
    var numericXLarge: TextStyle
        get() = numericXLargeDelegate
        private set(value) { numericXLargeDelegate = value }

    /**
     * bottomTab sits among the numeric styles here but between overline2 and numericXXL in the
     * constructor and in update; only the names have to match.
     */
    private var bottomTabDelegate by mutableStateOf(bottomTab)
    var bottomTab: TextStyle
        get() = bottomTabDelegate
        private set(value) { bottomTabDelegate = value }

    private var numericLargeDelegate by mutableStateOf(numericLarge)
    var numericLarge: TextStyle
        get() = numericLargeDelegate
        private set(value) { numericLargeDelegate = value }

    private var numericMediumDelegate by mutableStateOf(numericMedium)
    var numericMedium: TextStyle
        get() = numericMediumDelegate
        private set(value) { numericMediumDelegate = value }

    private var numericSmallDelegate by mutableStateOf(numericSmall)
    var numericSmall: TextStyle
        get() = numericSmallDelegate
        private set(value) { numericSmallDelegate = value }

    /**
     * The length warning is suppressed because this method must name every style on its own line.
     */
    @Suppress("LongMethod")
    fun update(other: UnifiedDesignSystemTypography) {
        // If other.headline1 equals the current value, nothing is invalidated. If only its font
        // size differs, only readers of headline1 are refreshed.
        headline1 = other.headline1
        headline2 = other.headline2
        headline3 = other.headline3
        headline4 = other.headline4
        subtitle = other.subtitle
        body1 = other.body1
        body1Underlined = other.body1Underlined
        body1Medium = other.body1Medium
        body2 = other.body2
        body2Underlined = other.body2Underlined
        body2Medium = other.body2Medium
        caption1 = other.caption1
        caption1Underlined = other.caption1Underlined
        caption1Medium = other.caption1Medium
        caption1Tight = other.caption1Tight
        caption1MediumTight = other.caption1MediumTight
        caption2 = other.caption2
        caption2Underlined = other.caption2Underlined
        caption2Medium = other.caption2Medium
        button = other.button
        overline1 = other.overline1
        overline2 = other.overline2
        // bottomTab is copied in constructor order, between overline2 and numericXXL, not in the
        // order the properties are declared.
        bottomTab = other.bottomTab
        numericXXL = other.numericXXL
        numericXLarge = other.numericXLarge
        numericLarge = other.numericLarge
        numericMedium = other.numericMedium
        // The last copy, numericSmall. The copies run one at a time, so a style left out of this
        // list simply keeps its old value after update.
        numericSmall = other.numericSmall
    }
}
