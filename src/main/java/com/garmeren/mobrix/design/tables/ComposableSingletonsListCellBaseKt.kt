/*
 * Builds sixteen composable lambdas once, as fields of a Kotlin object, so every reader of a field
 * gets the same instance on each composition. Fifteen of them take an enabled flag and a
 * ListCellUDSTestTags value and pass both unchanged to ListCellBaseUDS, with every other argument
 * fixed. These fifteen differ only in show1, show2 and show3, in shouldShowBorders, in whether the
 * three middle slots hold text, and in whether the leading or trailing slots are filled. The
 * sixteenth takes no arguments and makes a qualified call to ListCellSlotCells.ListCellBaseUDS
 * with the three show flags. No state is shared between the lambdas and they can be called in any
 * order.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.text.BasicText as BaseText
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the Composable lambda singletons of the base list cell.
 */
@Suppress("unused", "UNCHECKED_CAST")
internal object `ComposableSingletonsListCellBaseKt` {

    /**
     * Smallest variant: only show1 is true, borders are on, and no slot content is passed, so
     * every slot keeps ListCellBaseUDS's own default. composableLambdaInstance wraps the block
     * under a fixed key with tracked = false. The trailing cast turns the returned lambda object
     * into the plain typed function, which is why UNCHECKED_CAST is suppressed on the object.
     */
    @Suppress("MagicNumber")
    internal val lambda_1: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = 1278605259,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = false,
            show3 = false,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Same arguments as lambda_1 except that shouldShowBorders is false. Lambdas 1 to 8 and 11 to
     * 14 come in pairs: the odd-numbered one has borders on, and the next one repeats it with
     * borders off.
     */
    @Suppress("MagicNumber")
    internal val lambda_2: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -1824739888,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = false,
            show3 = false,
            enabled = enabled,
            shouldShowBorders = false,
            testTags = testTags
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * All three show flags are true and borders are on, but still no slot content is passed. Set
     * against lambda_1, this isolates the effect of show2 and show3 on an otherwise empty cell.
     */
    @Suppress("MagicNumber")
    internal val lambda_3: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -727421999,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Borders-off twin of lambda_3: all three show flags are true and no slot content is passed.
     */
    @Suppress("MagicNumber")
    internal val lambda_4: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = 339546818,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = false,
            testTags = testTags
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * First variant to fill the three middle slots. Each label reads LocalTextStyle.current when
     * its slot composes, so the text takes the style in effect where ListCellBaseUDS places it.
     * Only show1 is true here, while lambda_7 passes the same slots with all flags true. Comparing
     * the two shows how show2 and show3 interact with filled slots.
     */
    @Suppress("MagicNumber")
    internal val lambda_5: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = 987667784,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = false,
            show3 = false,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags,
            middleTopSlot = {
                BaseText(
                    text = "SlotTop",
                    style = LocalTextStyle.current
                )
            },
            middleMiddleSlot = {
                BaseText(
                    text = "MiddleSlot",
                    style = LocalTextStyle.current
                )
            },
            middleBottomSlot = {
                BaseText(
                    text = "SlotBottom",
                    style = LocalTextStyle.current
                )
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Borders-off twin of lambda_5, with the same three labels and only show1 true. The labels are
     * written on single lines but are otherwise identical.
     */
    @Suppress("MagicNumber")
    internal val lambda_6: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -1895497981,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = false,
            show3 = false,
            enabled = enabled,
            shouldShowBorders = false,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * All show flags and all three middle labels, with borders on. Lambdas 9 to 15 repeat exactly
     * these middle arguments and only add leading or trailing slots, borders and leadingSlotAtTop
     * on top of them.
     */
    @Suppress("MagicNumber")
    internal val lambda_7: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = 164424516,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Borders-off twin of lambda_7, with all flags true and the three middle labels.
     */
    @Suppress("MagicNumber")
    internal val lambda_8: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -1442958327,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = false,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Adds a leadingSlot to lambda_7's arguments but leaves leadingSlotAtTop to ListCellBaseUDS's
     * default. "LEAD" is drawn with a bare BaseText and no style argument, so it uses BasicText's
     * default TextStyle rather than LocalTextStyle, unlike the middle labels.
     */
    @Suppress("MagicNumber")
    internal val lambda_9: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = 812545482,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            },
            leadingSlot = {
                BaseText("LEAD")
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Differs from lambda_9 in two arguments, not one: borders are off, and leadingSlotAtTop is
     * set to false explicitly. Whether the leading slot sits in the same place in both therefore
     * depends on that parameter's default.
     */
    @Suppress("MagicNumber")
    internal val lambda_10: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -2070620283,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = false,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            },
            leadingSlot = {
                BaseText("LEAD")
            },
            leadingSlotAtTop = false
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Leading slot pinned to the top (leadingSlotAtTop = true) with borders on. Apart from that
     * explicit flag, it matches lambda_9.
     */
    @Suppress("MagicNumber")
    internal val lambda_11: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = 616964170,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            },
            leadingSlot = {
                BaseText("LEAD")
            },
            leadingSlotAtTop = true
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Borders-off twin of lambda_11. Against lambda_10, the only difference is leadingSlotAtTop,
     * true here and false there, which makes this pair the direct test of leading-slot placement.
     */
    @Suppress("MagicNumber")
    internal val lambda_12: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -1422499317,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = false,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            },
            leadingSlot = {
                BaseText("LEAD")
            },
            leadingSlotAtTop = true
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Trailing slot only, with no leading slot, and borders on. "TRAIL" uses a bare BaseText, so
     * like "LEAD" it ignores LocalTextStyle.
     */
    @Suppress("MagicNumber")
    internal val lambda_13: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -10697786,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            },
            trailingSlot = {
                BaseText("TRAIL")
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Borders-off twin of lambda_13.
     */
    @Suppress("MagicNumber")
    internal val lambda_14: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = -1618080629,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = false,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            },
            trailingSlot = {
                BaseText("TRAIL")
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * The only variant that fills both the leading slot (pinned to the top) and the trailing slot.
     * It equals lambda_11 plus trailingSlot and has no borders-off twin.
     */
    @Suppress("MagicNumber")
    internal val lambda_15: @Composable (Boolean, ListCellUDSTestTags) -> Unit = composableLambdaInstance(
        key = 637423180,
        tracked = false
    ) @Composable { enabled: Boolean, testTags: ListCellUDSTestTags ->
        ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true,
            enabled = enabled,
            shouldShowBorders = true,
            testTags = testTags,
            middleTopSlot = {
                BaseText(text = "SlotTop", style = LocalTextStyle.current)
            },
            middleMiddleSlot = {
                BaseText(text = "MiddleSlot", style = LocalTextStyle.current)
            },
            middleBottomSlot = {
                BaseText(text = "SlotBottom", style = LocalTextStyle.current)
            },
            leadingSlot = {
                BaseText("LEAD")
            },
            leadingSlotAtTop = true,
            trailingSlot = {
                BaseText("TRAIL")
            }
        )
    } as @Composable (Boolean, ListCellUDSTestTags) -> Unit

    /**
     * Takes no parameters, so enabled and test tags cannot reach this cell. Whatever
     * ListCellSlotCells.ListCellBaseUDS does for them comes from its own defaults.
     */
    @Suppress("MagicNumber")
    internal val lambda_16: @Composable () -> Unit = composableLambdaInstance(
        key = -1551499045,
        tracked = false
    ) @Composable {
        // Qualified through ListCellSlotCells, unlike the unqualified ListCellBaseUDS calls above,
        // and given only the three show flags.
        ListCellSlotCells.ListCellBaseUDS(
            show1 = true,
            show2 = true,
            show3 = true
        )
    } as @Composable () -> Unit
}
