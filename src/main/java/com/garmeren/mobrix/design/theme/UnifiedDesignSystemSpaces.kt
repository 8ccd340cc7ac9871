/*
 * Holds a scale of 23 spacing values for the design system, each kept in its own Compose snapshot
 * state so that composables reading a value through its getter are recomposed when that value
 * changes. The constructor only seeds these states. The public properties read them, and their
 * setters are private, so after construction the values change only when update copies a whole set
 * from another instance. Composables read an instance through UnifiedDesignSystemTheme.spaces.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every default equals the number in the parameter name times 8.dp, with underscores standing for
 * decimal points: padding_2_5 is 2.5 × 8 = 20.dp and padding_0_75 is 0.75 × 8 = 6.dp. Apart from
 * padding_0_75 and padding_1_25, the defaults climb in even 4.dp steps from 4.dp to 84.dp. The
 * parameters are plain constructor arguments, not properties, and are read once to initialise the
 * states below.
 */
class UnifiedDesignSystemSpaces(
    padding_0_5: Dp = 4.dp,
    padding_0_75: Dp = 6.dp,
    padding_1_0: Dp = 8.dp,
    padding_1_25: Dp = 10.dp,
    padding_1_5: Dp = 12.dp,
    padding_2_0: Dp = 16.dp,
    padding_2_5: Dp = 20.dp,
    padding_3: Dp = 24.dp,
    padding_3_5: Dp = 28.dp,
    padding_4: Dp = 32.dp,
    padding_4_5: Dp = 36.dp,
    padding_5: Dp = 40.dp,
    padding_5_5: Dp = 44.dp,
    padding_6: Dp = 48.dp,
    padding_6_5: Dp = 52.dp,
    padding_7: Dp = 56.dp,
    padding_7_5: Dp = 60.dp,
    padding_8: Dp = 64.dp,
    padding_8_5: Dp = 68.dp,
    padding_9: Dp = 72.dp,
    padding_9_5: Dp = 76.dp,
    padding_10: Dp = 80.dp,
    padding_10_5: Dp = 84.dp,
) {

    /**
     * There is one MutableState per value, and these states are the only storage; the properties
     * below are views onto them. Because each state is separate, a change to one spacing
     * invalidates only the code that read that spacing.
     */
    private val padding_0_5State = mutableStateOf(padding_0_5)
    private val padding_0_75State = mutableStateOf(padding_0_75)
    private val padding_1_0State = mutableStateOf(padding_1_0)
    private val padding_1_25State = mutableStateOf(padding_1_25)
    private val padding_1_5State = mutableStateOf(padding_1_5)
    private val padding_2_0State = mutableStateOf(padding_2_0)
    private val padding_2_5State = mutableStateOf(padding_2_5)
    private val padding_3State = mutableStateOf(padding_3)
    private val padding_3_5State = mutableStateOf(padding_3_5)
    private val padding_4State = mutableStateOf(padding_4)
    private val padding_4_5State = mutableStateOf(padding_4_5)
    private val padding_5State = mutableStateOf(padding_5)
    private val padding_5_5State = mutableStateOf(padding_5_5)
    private val padding_6State = mutableStateOf(padding_6)
    private val padding_6_5State = mutableStateOf(padding_6_5)
    private val padding_7State = mutableStateOf(padding_7)
    private val padding_7_5State = mutableStateOf(padding_7_5)
    private val padding_8State = mutableStateOf(padding_8)
    private val padding_8_5State = mutableStateOf(padding_8_5)
    private val padding_9State = mutableStateOf(padding_9)
    private val padding_9_5State = mutableStateOf(padding_9_5)
    private val padding_10State = mutableStateOf(padding_10)
    private val padding_10_5State = mutableStateOf(padding_10_5)

    /**
     * Reading this getter inside composition subscribes the caller to the state. The private
     * setter writes through to the state, so assignments made by update are observed like any
     * other snapshot-state change. Every property below follows this same pattern.
     */
    var padding_0_5: Dp
        get() = padding_0_5State.value
        private set(value) {
            padding_0_5State.value = value
        }

    var padding_0_75: Dp
        get() = padding_0_75State.value
        private set(value) {
            padding_0_75State.value = value
        }

    var padding_1_0: Dp
        get() = padding_1_0State.value
        private set(value) {
            padding_1_0State.value = value
        }

    var padding_1_25: Dp
        get() = padding_1_25State.value
        private set(value) {
            padding_1_25State.value = value
        }

    var padding_1_5: Dp
        get() = padding_1_5State.value
        private set(value) {
            padding_1_5State.value = value
        }

    var padding_2_0: Dp
        get() = padding_2_0State.value
        private set(value) {
            padding_2_0State.value = value
        }

    var padding_2_5: Dp
        get() = padding_2_5State.value
        private set(value) {
            padding_2_5State.value = value
        }

    var padding_3: Dp
        get() = padding_3State.value
        private set(value) {
            padding_3State.value = value
        }

    var padding_3_5: Dp
        get() = padding_3_5State.value
        private set(value) {
            padding_3_5State.value = value
        }

    var padding_4: Dp
        get() = padding_4State.value
        private set(value) {
            padding_4State.value = value
        }

    var padding_4_5: Dp
        get() = padding_4_5State.value
        private set(value) {
            padding_4_5State.value = value
        }

    var padding_5: Dp
        get() = padding_5State.value
        private set(value) {
            padding_5State.value = value
        }

    var padding_5_5: Dp
        get() = padding_5_5State.value
        private set(value) {
            padding_5_5State.value = value
        }

    var padding_6: Dp
        get() = padding_6State.value
        private set(value) {
            padding_6State.value = value
        }

    var padding_6_5: Dp
        get() = padding_6_5State.value
        private set(value) {
            padding_6_5State.value = value
        }

    var padding_7: Dp
        get() = padding_7State.value
        private set(value) {
            padding_7State.value = value
        }

    var padding_7_5: Dp
        get() = padding_7_5State.value
        private set(value) {
            padding_7_5State.value = value
        }

    var padding_8: Dp
        get() = padding_8State.value
        private set(value) {
            padding_8State.value = value
        }

    var padding_8_5: Dp
        get() = padding_8_5State.value
        private set(value) {
            padding_8_5State.value = value
        }

    var padding_9: Dp
        get() = padding_9State.value
        private set(value) {
            padding_9State.value = value
        }

    var padding_9_5: Dp
        get() = padding_9_5State.value
        private set(value) {
            padding_9_5State.value = value
        }

    var padding_10: Dp
        get() = padding_10State.value
        private set(value) {
            padding_10State.value = value
        }

    var padding_10_5: Dp
        get() = padding_10_5State.value
        private set(value) {
            padding_10_5State.value = value
        }

    /**
     * Copies all 23 values from other into this instance's states instead of replacing the
     * instance, so anything already holding this object sees the new values. These states use the
     * default structural equality policy of mutableStateOf, so assigning a value equal to the
     * current one is not a change and does not recompose readers of that value. Passing this
     * instance itself leaves every value as it was.
     */
    fun update(other: UnifiedDesignSystemSpaces) {
        padding_0_5 = other.padding_0_5
        padding_0_75 = other.padding_0_75
        padding_1_0 = other.padding_1_0
        padding_1_25 = other.padding_1_25
        padding_1_5 = other.padding_1_5
        padding_2_0 = other.padding_2_0
        padding_2_5 = other.padding_2_5
        padding_3 = other.padding_3
        padding_3_5 = other.padding_3_5
        padding_4 = other.padding_4
        padding_4_5 = other.padding_4_5
        padding_5 = other.padding_5
        padding_5_5 = other.padding_5_5
        padding_6 = other.padding_6
        padding_6_5 = other.padding_6_5
        padding_7 = other.padding_7
        padding_7_5 = other.padding_7_5
        padding_8 = other.padding_8
        padding_8_5 = other.padding_8_5
        padding_9 = other.padding_9
        padding_9_5 = other.padding_9_5
        padding_10 = other.padding_10
        // A new spacing needs a parameter, a state, a property and a line here; without the line
        // here, update keeps that spacing's old value.
        padding_10_5 = other.padding_10_5
    }
}
