/*
 * Defines every kind of content that can fill the trailing (right-hand) slot of a list cell,
 * together with a catalogue and a preview of them. Each variant in the sealed interface turns its
 * data into a composable lambda through content(onListCellClick). The caller then invokes that
 * lambda with the enabled flag and the test tags. Alongside drawing, each variant also writes its
 * accessibility state into the SemanticsPropertyReceiver handed to listCellSemantics, and
 * customAccessibilityActions feeds that method. Most child controls clear their own semantics, so
 * the row node carries role, toggle state, disabled flag and actions for them.
 * allListCellUDSTrailing builds one sample of each variant, and the preview renders every sample
 * in four enabled and skeleton combinations.
 */
package com.garmeren.mobrix.design.tables

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonSmallUDSDefaults
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.controls.SwitchUDS
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.Skeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton

/**
 * content is not itself composable: it returns a composable lambda, so a variant can be built
 * outside composition and carry the row click in its closure. The enabled flag and the test tags
 * are supplied only when the lambda runs. The two default methods below give every variant the
 * same semantics baseline unless it overrides them.
 */
@Stable
sealed interface ListCellUDSTrailing {
    /**
     * onListCellClick is the whole row's click handler. In the shown variants, only ButtonSmall
     * and Switch read it while rendering; every other variant ignores it, and the None variant
     * draws nothing at all.
     */
    fun content(onListCellClick: (() -> Unit)?): @Composable (
        enabled: Boolean,
        testTag: ListCellUDSTestTags
    ) -> Unit

    /**
     * The caller's modifier is the base of the chain, and the test tag and text skeleton are
     * appended after it. The text is end-aligned and drawn in tintPrimary, dimmed by applyEnabled
     * when the cell is disabled.
     */
    class BoldText(val label: String, val modifier: Modifier = Modifier) : ListCellUDSTrailing {
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            val style = UnifiedDesignSystemTheme.typography.body2Medium
            Text(
                text = label,
                modifier = modifier.testTag(testTag.rightBoldText).textSkeleton(style),
                color = UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled),
                textAlign = TextAlign.End,
                style = style,
            )
        }
    }

    /**
     * Being a data class, equality covers label, both image ids, colors and onClick. A null
     * onClick means the button forwards presses to the row's click instead.
     */
    data class ButtonSmall(
        val label: String,
        val leadingImage: Int? = null,
        val trailingImage: Int? = null,
        val colors: ButtonSmallUDSDefaults.ButtonSmallColorsUDS? = null,
        val onClick: (() -> Unit)? = null,
    ) : ListCellUDSTrailing {
        /**
         * The click lambda is remembered with this instance and the row click as keys, so it is
         * rebuilt only when either changes by equality. It resolves the handler on each press: the
         * variant's own onClick wins, else the row click, else nothing happens. For example, with
         * onClick null and a row click set, pressing the button runs the row click.
         * clearAndSetSemantics keeps the button out of the accessibility tree, because
         * listCellSemantics describes it on the row instead.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            val buttonOnClick: () -> Unit = remember(this, onListCellClick) {
                { (onClick ?: onListCellClick)?.invoke() }
            }

            ButtonSmallUDS(
                text = label,
                modifier = Modifier
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(testTag.rightButton)
                    .clearAndSetSemantics {},
                enabled = enabled,
                leadingImage = leadingImage,
                trailingImage = trailingImage,
                colors = colors ?: ButtonSmallUDSDefaults.defaultButtonColors(),
                onClick = buttonOnClick,
            )
        }

        /**
         * Returns one action labelled with the button text only when the variant has its own
         * onClick, and null otherwise. That null is exactly what listCellSemantics below tests to
         * decide whether the row click should be exposed instead.
         */
        override fun customAccessibilityActions(
        ): List<CustomAccessibilityAction>? {
            return onClick?.let { onClick ->
                listOf(CustomAccessibilityAction(label = label, action = {
                    onClick()
                    true
                }))
            }
        }

        /**
         * Runs the base behaviour first (custom actions, disabled flag), then adds a labelled row
         * click only when the button has no handler of its own.
         */
        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: (() -> Unit)?
        ) {
            // Calling super first means any custom action from customAccessibilityActions is
            // already set before the row click decision is made.
            super.listCellSemantics(enabled, properties, onListCellClick)
            // Exactly one of the two is exposed. With its own onClick, the button appears as a
            // custom action. Without one, the row click is exposed as the node's click. For
            // example, ButtonSmall("See All") without onClick, inside a clickable row, announces a
            // click action labelled "See All".
            if (customAccessibilityActions() == null) {
                // only add click handler if there are no custom accessibility actions
                onListCellClick?.let {
                    // The label doubles as the click label, and the action returns true to report
                    // that the click was handled. If onListCellClick is null, no click is added at
                    // all.
                    properties.onClick(label = label, action = {
                        it()
                        true
                    })
                }
            }
        }
    }

    /**
     * Shows a caption above a label, both end-aligned, with no bottom line.
     */
    class CaptionLabel(
        val caption: String,
        val label: String,
    ) : ListCellUDSTrailing {

        /**
         * The shared label helper is given null for the bottom slot and End alignment. The caption
         * and label each get their own test tag, and the returned renderer is invoked with enabled
         * right away.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled: Boolean, testTag: ListCellUDSTestTags ->
            listCellLabelWithCaptionsWithoutLoading(
                caption,
                label,
                null,
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    topLabel = testTag.rightContentCaption,
                    label = testTag.rightContentLabel,
                ),
            )(enabled)
        }
    }

    /**
     * This is the baseline semantics every variant inherits. It copies any custom actions onto the
     * row and marks the row disabled when enabled is false. onListCellClick is not used here; it
     * is passed so overrides such as ButtonSmall can expose it.
     */
    fun listCellSemantics(
        enabled: Boolean,
        properties: SemanticsPropertyReceiver,
        onListCellClick: (() -> Unit)?
    ) {
        // A null list means no actions, so the customActions property is left untouched instead of
        // being set to something empty.
        customAccessibilityActions()?.let { customActions ->
            properties.customActions = customActions
        }

        // disabled() is only ever set, never cleared, so an enabled cell simply leaves the
        // property absent.
        if (!enabled) {
            properties.disabled()
        }
    }

    /**
     * By default there are no extra actions. ButtonSmall, Icon and IconAction override this; every
     * other variant keeps null.
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    /**
     * CheckBox
     *
     * @param checked флаг [checked] для визуализации состояния чекбокса
     */
    data class CheckBox(val checked: Boolean) : ListCellUDSTrailing {

        /**
         * The checkbox's state is described on the row node, because the checkbox itself has its
         * semantics cleared below.
         */
        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: (() -> Unit)?
        ) {
            // Keeps the inherited custom-actions and disabled handling before adding the
            // checkbox-specific properties.
            super.listCellSemantics(enabled, properties, onListCellClick)
            // Maps the boolean straight to On or Off. The indeterminate state is never produced
            // here.
            properties.toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
            // With this role and the toggle state, accessibility services present the whole row as
            // a checkbox.
            properties.role = Role.Checkbox
        }

        /**
         * The checkbox is purely visual: onCheckedChange is null and its semantics are cleared.
         * Because checked is a val, showing a new state means the caller supplies a new CheckBox,
         * for example from the row's click handler.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            CheckboxUDS(
                modifier = Modifier
                    .testTag(testTags.rightCheckbox)
                    .clearAndSetSemantics { },
                checked = checked,
                enabled = enabled,
                onCheckedChange = null
            )
        }
    }

    /**
     * Shows action-coloured, non-underlined text with a click of its own, separate from the row's
     * click.
     */
    class ClickableText(
        val label: String,
        val onLabelClick: () -> Unit
    ) : ListCellUDSTrailing {

        /**
         * The text is passed as a Generic placeholder built by clickableTextPlaceHolder. The click
         * and the test tag live on that placeholder's row, not on the label helper's test tags.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit {
            // The placeholder lambda receives the enabled state from the label helper, which is
            // invoked here with the outer enabled flag.
            return { enabled, testTags ->
                listCellLabelWithCaptions(
                    captionTop = null,
                    label = clickableTextPlaceHolder(
                        false,
                        label = label,
                        testTag = testTags.rightContentLabel,
                        onClick = onLabelClick
                    ),
                    captionBottom = null,
                    horizontalAlignment = Alignment.End
                )(enabled)
            }
        }
    }

    /**
     * Icon
     *
     * @param painter ресурс изображения
     * @param contentDescription описание для акссесибилити
     * @param tint оттенок иконки
     */
    data class Icon @Suppress("ktlint:standard:function-signature")

    /**
     * The primary constructor takes no click, so an Icon built this way draws a plain,
     * non-clickable icon and exposes no custom action.
     */
    constructor(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null
    ) : ListCellUDSTrailing {
        /**
         * Because this property is declared outside the primary constructor, it is not part of the
         * data class's equals, hashCode or copy. Two icons that differ only in onClick compare
         * equal, and copy() produces one with onClick null.
         */
        var onClick: (() -> Unit)? = null

        /**
         * Icon
         *
         * @param onClick таргет клика иконки
         */
        @Suppress("Deprecation")
        @Deprecated(
            "use IconAction",
            ReplaceWith("IconAction(painter, contentDescription, tint, onClick)")
        )
        /**
         * This deprecated path delegates to the primary constructor and then stores the click,
         * which switches content and customAccessibilityActions to their clickable branches.
         */
        constructor(
            painter: Painter,
            contentDescription: String?,
            tint: Color? = null,
            onClick: () -> Unit
        ) : this(painter, contentDescription, tint) {
            // The this@Icon qualifier is needed because the constructor parameter onClick shadows
            // the property of the same name.
            this@Icon.onClick = onClick
        }

        /**
         * Which branch draws depends only on whether onClick is set. In the clickable branch,
         * semantics are cleared before clickable, so the click node stays out of the accessibility
         * tree and is reached through the custom action instead. clickable comes before padding
         * and size, so the touch area is the padding_2_5 icon plus padding_1_25 on every side.
         * Clicks are off while the cell is disabled or the skeleton shows. The unbounded ripple
         * uses radius padding_2_0.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            onClick?.let {
                Icon(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .clearAndSetSemantics { }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(
                                bounded = false,
                                radius = UnifiedDesignSystemTheme.spaces.padding_2_0
                            ),
                            enabled = enabled && !LocalSkeleton.current.visible,
                            onClick = it
                        )
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_25)
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .testTag(testTags.rightIcon)
                        .shimmer(visible = LocalSkeleton.current.visible),
                    tint = applyEnabled(color = tint ?: UnifiedDesignSystemTheme.colors.tintAction, enabled = enabled),
                )
            } ?: run {
                // This is the non-clickable branch: the same padding, size, tag, shimmer and tint,
                // but no click and no semantics clearing. contentDescription therefore stays
                // visible to accessibility.
                Icon(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_25)
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .testTag(testTags.rightIcon)
                        .shimmer(visible = LocalSkeleton.current.visible),
                    tint = applyEnabled(color = tint ?: UnifiedDesignSystemTheme.colors.tintAction, enabled = enabled),
                )
            }
        }

        /**
         * Only a clickable Icon contributes an action. Its label is the content description, or
         * "image" when that is null.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction>? {
            return onClick?.let {
                listOf(
                    CustomAccessibilityAction(contentDescription ?: "image") {
                        // it is the non-null onClick captured by let, so a later reassignment of
                        // the var does not affect this action.
                        it()
                        // Returning true reports the action as handled to the accessibility
                        // framework.
                        true
                    }
                )
            }
        }
    }

    /** Shows a trailing icon button which can be tapped independently of the row. */
    data class IconAction(
        val painter: Painter,
        val contentDescription: String,
        val tint: Color? = null,
        val paddings: Boolean = true,
        val onClick: () -> Unit,
    ) : ListCellUDSTrailing {
        /**
         * Works like the clickable branch of Icon, but the click is a required constructor value.
         * The interaction source and ripple are remembered across recompositions. The paddings
         * flag gates the padding_1_25 step through ifThen, which changes both the drawn size and
         * the touch area. The tint falls back to tintAction and is dimmed by applyEnabled.
         */
        override fun content(
            onListCellClick: (() -> Unit)?,
        ): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            val interactionSource = remember { MutableInteractionSource() }
            val clickableIndication = rememberRipple(bounded = false, radius = UnifiedDesignSystemTheme.spaces.padding_2_0)

            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                    .clearAndSetSemantics { }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = clickableIndication,
                        enabled = enabled && !LocalSkeleton.current.visible,
                        onClick = onClick,
                    )
                    .ifThen(paddings) {
                        // Padding sits between clickable and size, so when it is applied it widens
                        // the touch target around the fixed-size icon.
                        Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_25)
                    }
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(testTags.rightIcon)
                    .shimmer(visible = LocalSkeleton.current.visible),
                tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction).applyEnabled(enabled),
            )
        }

        /**
         * Always returns a one-element, non-null list, so the row always gets this action.
         * contentDescription is non-nullable here, so the label is always the caller's text.
         */
        override fun customAccessibilityActions(): List<CustomAccessibilityAction> =
            listOf(
                CustomAccessibilityAction(contentDescription) {
                    // The action calls the same onClick as a tap, even while the cell is disabled,
                    // because this lambda does not consult enabled.
                    onClick()
                    // Returning true reports the action as handled.
                    true
                },
            )
    }

    /** Shows a trailing image; unlike [IconAction], it has no click action of its own. */
    data class Image(
        val painter: Painter,
        val contentDescription: String?,
        val size: Dp? = null,
        val paddings: Boolean = true,
    ) : ListCellUDSTrailing {
        /**
         * Size falls back to padding_2_5 when null, and the paddings flag gates the surrounding
         * padding_1_25. Disabled images are dimmed through alpha = disabledAlpha rather than a
         * tint, so their colours are kept. CenterEnd alignment pins the picture to the right edge
         * when the painter's aspect ratio differs from the box. onListCellClick is ignored.
         */
        override fun content(
            onListCellClick: (() -> Unit)?,
        ): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier
                .ifThen(paddings) {
                    // Padding is applied before size, so the image box stays at the given size and
                    // the padding adds space around it.
                    Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_25)
                }
                .size(size ?: UnifiedDesignSystemTheme.spaces.padding_2_5)
                .testTag(testTags.rightImage)
                .shimmer(visible = LocalSkeleton.current.visible),
                alignment = Alignment.CenterEnd,
                alpha = if (enabled) 1.0f else UnifiedDesignSystemTheme.colors.disabledAlpha,
            )
        }
    }


    /**
     * Trailing item with only non-descriptive label on the right, not colored, more suitable for links
     */
    @Immutable
    class Label(
            val label: String,
            val modifier: Modifier = Modifier,
    ) : ListCellUDSTrailing {

        /**
         * Repeats the base behaviour inline instead of calling super. With no override of
         * customAccessibilityActions, the result is only the disabled flag when enabled is false.
         */
        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: (() -> Unit)?) {
            // customAccessibilityActions is the default here and returns null, so this let never
            // runs for Label.
            customAccessibilityActions()?.let { properties.customActions = it }
            // The disabled flag is set only when enabled is false, exactly as in the base method.
            if (!enabled) properties.disabled()
        }

        /**
         * textTruncated = false is passed to the shared label helper. Only the label slot is
         * filled, tagged rightContentLabel, and the caller's modifier is forwarded.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTags ->
            listCellLabelWithCaptions(
                    captionTop = null,
                    modifier = modifier,
                    label = label,
                    captionBottom = null,
                    horizontalAlignment = Alignment.End,
                    textTruncated = false,
                    testTags = LabelCellTestTags(
                            label = testTags.rightContentLabel
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with one non-descriptive label on the first line and two captions aligned left and right
     */
    @Immutable
    class Label2CaptionsRightDanger(
            val label: String,
            internal val captionRight: String,
            internal val captionLeft: String,
    ) : ListCellUDSTrailing {

        /**
         * Same inline copy of the base semantics: no custom actions, only the disabled flag.
         */
        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: (() -> Unit)?) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * The first line holds label. Under it, captionRight fills the bottom slot and captionLeft
         * fills the bottom-right slot as a plain Text. Each of the three slots gets its own test
         * tag, with the bottom-right one tagged rightContentValueDanger.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    captionBottom = PlaceholderContent.Text(captionRight),
                    captionBottomRight = PlaceholderContent.Generic { Text(text = captionLeft) },
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                            label = testTag.rightContentLabel,
                            bottomLabel = testTag.rightContentCaption,
                            bottomRightLabel = testTag.rightContentValueDanger,
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with label and caption. Suitable for the most of situations, e.g. date caption.
     */
    @Immutable
    class LabelCaption(
            val label: String,
            internal val caption: String,
    ) : ListCellUDSTrailing {

        /**
         * Inline copy of the base semantics; only the disabled flag can result.
         */
        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: (() -> Unit)?) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * label over caption, end-aligned, with textTruncated = false. Both lines carry their own
         * test tags.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    captionTop = null,
                    label = label,
                    captionBottom = caption,
                    horizontalAlignment = Alignment.End,
                    textTruncated = false,
                    testTags = LabelCellTestTags(
                            label = testTag.rightContentLabel,
                            bottomLabel = testTag.rightContentCaption,
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with label and caption. Suitable for the most of situations, e.g. date caption.
     */
    @Immutable
    class LabelCaptionBottomWithPlaceHolder(
            val label: PlaceholderContent,
            internal val captionBottom: PlaceholderContent,
    ) : ListCellUDSTrailing {

        /**
         * Inline copy of the base semantics; only the disabled flag can result.
         */
        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: (() -> Unit)?) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * Both slots take caller-built PlaceholderContent, so the caller decides whether each line
         * is plain text or custom content. Only the label slot gets a test tag here.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    captionTop = null,
                    label = label,
                    captionBottom = captionBottom,
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                            label = testTag.rightContentLabel,
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Trailing item with one description label on the first line and two bottom captions aligned left and right, first green colored.
     *
     * In general makes sense only if [captionBottom2] is the something usually understood (like history) and
     * [captionBottom1] is semantically couple to success color, like saved or update label
     */
    @Immutable
    class LabelCaptionCaptionSuccess(
            val label: String,
            internal val captionBottom1: String,
            internal val captionBottom2: String,
    ) : ListCellUDSTrailing {

        /**
         * Inline copy of the base semantics; only the disabled flag can result.
         */
        override fun listCellSemantics(enabled: Boolean, properties: SemanticsPropertyReceiver, onListCellClick: (() -> Unit)?) {
            customAccessibilityActions()?.let { properties.customActions = it }
            if (!enabled) properties.disabled()
        }

        /**
         * Three stacked lines: label, then captionBottom1 in the bottom slot, then captionBottom2
         * as a plain Text in the captionBottomBottom slot. The third line is tagged
         * rightContentValueSuccess.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { enabled, testTag ->
            listCellLabelWithCaptions(
                    captionTop = null,
                    label = PlaceholderContent.Text(label),
                    captionBottom = PlaceholderContent.Text(captionBottom1),
                    captionBottomBottom = PlaceholderContent.Generic { Text(text = captionBottom2) },
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                            label = testTag.rightContentLabel,
                            bottomLabel = testTag.rightContentCaption,
                            bottomBottomLabel = testTag.rightContentValueSuccess,
                    ),
            ).invoke(enabled)
        }
    }

    /**
     * Shows a label with a value line under it. The value's look comes from LabelValueContent.
     */
    class LabelValue(
        val label: String,
        val value: String,
    ) : ListCellUDSTrailing {

        /**
         * onListCellClick is unused. The leading null is the top caption, so only the label and
         * the bottom slots are filled.
         */
        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = PlaceholderContent.Text(label),
                captionBottom = PlaceholderContent.Generic {
                    // The content helper receives the whole instance, so it reads label and value
                    // itself. It is then invoked with the placeholder argument that the label
                    // helper passes in.
                    LabelValueContent(this@LabelValue)(it)
                },
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightContentLabel,
                    bottomLabel = testTags.rightContentValue
                ),
            ).invoke(enabled)
        }
    }

    /**
     * Same layout as LabelValue, but the value line comes from LabelValueDangerContent and is
     * tagged rightContentValueDanger.
     */
    class LabelValueDanger(
        val label: String,
        val value: String,
    ) : ListCellUDSTrailing {

        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = PlaceholderContent.Text(label),
                captionBottom = PlaceholderContent.Generic {
                    // The whole instance is handed to the helper, and the result is invoked with
                    // the placeholder argument.
                    LabelValueDangerContent(this@LabelValueDanger)(it)
                },
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightContentLabel,
                    bottomLabel = testTags.rightContentValueDanger
                ),
            ).invoke(enabled)
        }
    }

    /**
     * Same layout as LabelValue, but the value line comes from LabelValueSuccessContent and is
     * tagged rightContentValueSuccess.
     */
    class LabelValueSuccess(
        val label: String,
        val value: String,
    ) : ListCellUDSTrailing {

        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = PlaceholderContent.Text(label),
                captionBottom = PlaceholderContent.Generic {
                    // The whole instance is handed to the helper, and the result is invoked with
                    // the placeholder argument.
                    LabelValueSuccessContent(this@LabelValueSuccess)(it)
                },
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightContentLabel,
                    bottomLabel = testTags.rightContentValueSuccess
                ),
            ).invoke(enabled)
        }
    }

    /**
     * Underlined, action-coloured text with its own click. The handler is private, so it can only
     * be reached through the rendered text.
     */
    class Link(
        val label: String,
        private val onLabelClick: () -> Unit,
    ) : ListCellUDSTrailing {

        /**
         * The clickable text row is tagged rightContentLabel inside the placeholder, while the
         * label helper's own tags mark the label slot as rightLink. The text is underlined because
         * underlined = true selects body2Underlined.
         */
        override fun content(onListCellClick: (() -> Unit)?)
            : @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->

            listCellLabelWithCaptions(
                null,
                label = clickableTextPlaceHolder(
                    underlined = true,
                    label = label,
                    testTag = testTags.rightContentLabel,
                    onClick = onLabelClick
                ),
                captionBottom = null,
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightLink
                ),
            ).invoke(enabled)
        }
    }


    /**
     * A primary call-to-action displayed as an arrow ([painterResource] `ui_ic_go_right`)
     * at the right edge of the cell.
     *
     * @param tint The color used to tint the arrow icon. Defaults to [UnifiedDesignSystemColors.tintAction].
     * @param pickerIconContentDescription The a11y description of the arrow icon
     */
    data class Picker(
        val tint: Color? = null,
        val pickerIconContentDescription: String? = null,
    ) : ListCellUDSTrailing {

        /**
         * Draws a fixed-size arrow icon from the drawable resource, with no click of its own;
         * tapping it relies on the row. The skeleton state is read once into a local and used for
         * the shimmer. The tint falls back to tintAction and is dimmed by applyEnabled. The icon
         * is tagged rightButton.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (isEnabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                val skeleton = LocalSkeleton.current

                Icon(
                    painter = painterResource(R.drawable.ui_ic_go_right),
                    contentDescription = pickerIconContentDescription,
                    modifier = Modifier
                        .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .testTag(testTags.rightButton)
                        .shimmer(skeleton.visible),
                    tint = (tint ?: UnifiedDesignSystemTheme.colors.tintAction)
                        .applyEnabled(enabled)
                )
            }

        /**
         * Adds the Button role on the row node, because the arrow itself has no click to expose.
         */
        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: (() -> Unit)?
        ) {
            // Keeps the inherited disabled and custom-actions handling; Picker has no custom
            // actions, so only the disabled flag can come from here.
            super.listCellSemantics(enabled, properties, onListCellClick)
            // The role is set even when the row has no click handler; this method does not check
            // onListCellClick.
            properties.role = Role.Button
        }
    }

    /**
     * Displays a small [PillUDS] as trailing content.
     *
     * @param label Text shown inside the pill.
     * @param icon Optional leading icon for the pill.
     * @param iconDescription Optional **content description** for [icon]
     * @param style Optional (custom) pill [PillStyle]  - defaults to [PillUDSDefaults.defaultStyle].
     */
    data class Pill(
        val label: String,
        val style: PillStyle? = null,
        @DrawableRes val icon: Int?,
        val iconDescription: String?
    ) : ListCellUDSTrailing {

        /**
         * Convenience constructor for a pill without an icon. It passes null for both icon and
         * iconDescription, because the primary constructor gives them no defaults.
         */
        constructor(label: String, style: PillStyle? = null) : this(label, style, null, null)

        /**
         * The pill is always drawn at PillSize.Small. The style falls back to
         * PillUDSDefaults.defaultStyle() when null, and the enabled flag is passed straight
         * through.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (isEnabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                PillUDS(
                    message = label,
                    icon = icon,
                    iconDescription = iconDescription,
                    modifier = Modifier.testTag(testTags.rightPill),
                    style = style ?: PillUDSDefaults.defaultStyle(),
                    size = PillSize.Small,
                    enabled = enabled
                )
            }
    }

    /**
     * Trailing radio component intended to indicate **single selection** within a group.
     * @param selected Whether this radio should appear/behave as selected.
     */
    data class Radio(val selected: Boolean) : ListCellUDSTrailing {
        /**
         * The radio is visual only: onClick is null and its semantics are cleared. Changing the
         * selection therefore means supplying a new Radio with a different selected value.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                RadioButtonUDS(
                    selected = selected,
                    onClick = null, // The cell itself handles the click
                    modifier = Modifier
                        .testTag(testTags.rightRadio)
                        .clearAndSetSemantics { }, // Masks this node from accessibility tree because it's already handled by the parent
                    enabled = enabled,
                )
            }

        /**
         * Describes the selection on the row node, which stands in for the cleared radio.
         */
        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: (() -> Unit)?
        ) {
            // Inherited handling first, so a disabled radio row is both disabled and carries its
            // selected state.
            super.listCellSemantics(enabled, properties, onListCellClick)
            // selected is always written, false included, so an unselected row is reported as
            // unselected rather than leaving the state unknown.
            properties.selected = selected
            // Together with selected, this lets accessibility services announce the row as a radio
            // button.
            properties.role = Role.RadioButton
        }
    }

    /**
     * Displays nothing.
     */
    object None : ListCellUDSTrailing {
        /**
         * The lambda ignores both arguments. Semantics still come from the default, so a disabled
         * None cell is still marked disabled.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { _, _ -> }
    }

    /**
     * Displays a switch component with the provided [checked] status.
     * @param checked the checked status of the switch component
     */
    data class Switch(val checked: Boolean) : ListCellUDSTrailing {
        /**
         * Unlike CheckBox and Radio, the switch gets a change handler. That handler throws away
         * the proposed new value and runs the row click instead, so one toggle path serves both
         * the row and the switch. It is remembered with the row click as key, which keeps its
         * identity stable while that click is unchanged. The displayed state changes only when a
         * new Switch(checked) is supplied.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                SwitchUDS(
                    checked = checked,
                    modifier = Modifier
                        .testTag(testTags.rightSwitch)
                        // disable click and semantics on further leaf nodes like switch
                        .clearAndSetSemantics { },
                    enabled = enabled,
                    onCheckedChange = remember(onListCellClick) { { _: Boolean -> onListCellClick?.invoke() } },
                )
            }

        /**
         * Describes the switch on the row node, because the switch itself has cleared semantics.
         */
        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: (() -> Unit)?,
        ) {
            // Inherited disabled and custom-actions handling comes first.
            super.listCellSemantics(enabled, properties, onListCellClick)
            // with() lets both properties be assigned on the receiver without repeating its name.
            with(properties) {
                // Maps the boolean straight to On or Off; the indeterminate state is never used.
                toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
                // The Switch role plus the toggle state lets accessibility services present the
                // row as a switch.
                role = Role.Switch
            }
        }
    }

    /**
     * Displays a text value using [UDSColor.SolidSuccess].
     * @param text the [String] to display
     */
    class TextSuccess(val text: String) : ListCellUDSTrailing {
        /**
         * End-aligned text in caption1Medium, coloured solidSuccess and dimmed by applyEnabled
         * when disabled. The skeleton uses the same style, so its size matches the text.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTags ->
                val style = UnifiedDesignSystemTheme.typography.caption1Medium
                Text(
                    text = text,
                    modifier = Modifier
                        .testTag(testTags.rightContentLabel)
                        .textSkeleton(style = style),
                    color = UnifiedDesignSystemTheme.colors.solidSuccess.applyEnabled(enabled),
                    textAlign = TextAlign.End,
                    style = style,
                )
            }
    }

    /**
     * Displays a text value with [ListCellUDSLabelKt.ValueText] without dangerSuccess.
     * @param label the [String] to display
     */
    class Value(val label: String) : ListCellUDSTrailing {
        /**
         * Forwards straight to ValueText with DangerSuccess.None and end alignment, tagged
         * rightContentValue. onListCellClick is unused.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                ValueText(
                    label,
                    enabled,
                    DangerSuccess.None,
                    TextAlign.End,
                    testTag = testTag.rightContentValue,
                )
            }
    }

    /**
     * Displays two rows of text values, with the values displayed in red
     * @param label the [String] of the main row to display
     * @param captionRight the [String] of the sub row to display on the right side
     * @param captionLeft the [String] of the sub row to display on the left side
     */
    class Value2CaptionsRightDanger(
        internal val label: String,
        internal val captionRight: String,
        internal val captionLeft: String,
    ) : ListCellUDSTrailing {
        /**
         * Positional arguments fill the top caption (null), the label slot and the bottom slot, in
         * that order. The label slot holds the value drawn by a helper, the bottom slot shows
         * captionRight as text, and the bottom-right slot holds a second helper's output. The
         * label slot is tagged rightContentValueDanger.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTag: ListCellUDSTestTags ->
                listCellLabelWithCaptions(
                    null,
                    PlaceholderContent.Generic {
                        // The helper gets the whole instance and picks its own fields. Its result
                        // is invoked with the placeholder argument.
                        Value2CaptionsRightDangerValueContent(this@Value2CaptionsRightDanger)(it)
                    },
                    PlaceholderContent.Text(captionRight),
                    captionBottomRight = PlaceholderContent.Generic {
                        // The caption helper likewise gets the instance and the placeholder
                        // argument. Its slot is tagged rightContentValue.
                        Value2CaptionsRightDangerCaptionContent(this@Value2CaptionsRightDanger)(it)
                    },
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                        bottomLabel = testTag.rightContentCaption,
                        bottomRightLabel = testTag.rightContentValue,
                        label = testTag.rightContentValueDanger,
                    ),
                )(enabled)
            }
    }

    /**
     * Displays two rows of text values, with the values left row displayed in green.
     * @param label the [String] of the main row to display
     * @param captionRight the [String] of the sub row to display on the right side
     * @param captionLeft the [String] of the sub row to display on the left side
     */
    class Value2CaptionsRightSuccess(
        internal val label: String,
        internal val captionRight: String,
        internal val captionLeft: String,
    ) : ListCellUDSTrailing {
        /**
         * Same slot layout as Value2CaptionsRightDanger, but the plain-text bottom slot shows
         * captionLeft. The label slot is tagged rightContentValueSuccess.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit =
            { enabled, testTag: ListCellUDSTestTags ->
                listCellLabelWithCaptions(
                    null,
                    PlaceholderContent.Generic {
                        // The value helper gets the whole instance, and its result is invoked with
                        // the placeholder argument.
                        Value2CaptionsRightSuccessValueContent(this@Value2CaptionsRightSuccess)(it)
                    },
                    PlaceholderContent.Text(captionLeft),
                    captionBottomRight = PlaceholderContent.Generic {
                        // The bottom-right helper gets the whole instance and is invoked with the
                        // placeholder argument. Its slot is tagged rightContentValue.
                        Value2CaptionsRightSuccessCaptionContent(this@Value2CaptionsRightSuccess)(it)
                    },
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                        bottomLabel = testTag.rightContentCaption,
                        bottomRightLabel = testTag.rightContentValue,
                        label = testTag.rightContentValueSuccess,
                    ),
                )(enabled)
            }
    }

    /**
     * Places the value in the top caption slot and leaves label null, so the value sits directly
     * above the caption.
     */
    public class ValueCaption(
        val value: String,
        val caption: String,
    ) : ListCellUDSTrailing {

        /**
         * The value's enabled state is read from the placeholder argument p rather than from
         * isEnabled, so it follows whatever the label helper passes down. The caption is plain
         * text tagged rightContentCaption.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { p ->
                    ValueText(value, p.enabled, DangerSuccess.None, TextAlign.End)
                },
                label = null,
                captionBottom = PlaceholderContent.Text(caption),
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    testTags.rightContentValue,
                    bottomLabel = testTags.rightContentCaption,
                ),
            )(isEnabled)
        }
    }

    /**
     * The internal constructor means instances can only be created inside this module.
     */
    public class ValueCaptionCaptionSuccess internal constructor(
        internal val label: String,
        internal val captionBottom1: String,
        internal val captionBottom2: String,
    ) : ListCellUDSTrailing {

        /**
         * Three stacked lines: the value drawn with DangerSuccess.None, captionBottom1 as plain
         * text, and captionBottom2 drawn with DangerSuccess.Success. Each enabled state comes from
         * the placeholder argument.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                captionTop = null,
                label = PlaceholderContent.Generic { p ->
                    ValueText(label, p.enabled, DangerSuccess.None, TextAlign.End)
                },
                captionBottom = PlaceholderContent.Text(captionBottom1),
                captionBottomBottom = PlaceholderContent.Generic { p ->
                    ValueText(captionBottom2, p.enabled, DangerSuccess.Success, TextAlign.End)
                },
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    label = testTags.rightContentValue,
                    bottomLabel = testTags.rightContentCaption,
                    bottomBottomLabel = testTags.rightContentValueSuccess,
                ),
            )(isEnabled)
        }
    }

    /**
     * A single value line drawn with DangerSuccess.Danger, end-aligned and tagged
     * rightContentValueDanger.
     */
    public class ValueDanger(
        val label: String,
    ) : ListCellUDSTrailing {

        /**
         * isEnabled is passed straight to ValueText, which receives it as the enabled argument.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            ValueText(
                label,
                isEnabled,
                DangerSuccess.Danger,
                TextAlign.End,
                testTag = testTags.rightContentValueDanger,
            )
        }
    }

    /**
     * The value sits above the caption, as in ValueCaption, but is drawn with
     * DangerSuccess.Danger.
     */
    public class ValueDangerCaption(
        val value: String,
        val caption: String,
    ) : ListCellUDSTrailing {

        /**
         * label is null, so only the top caption and bottom slots render. The value's enabled
         * state comes from the placeholder argument.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { p ->
                    ValueText(value, p.enabled, DangerSuccess.Danger, TextAlign.End)
                },
                label = null,
                captionBottom = PlaceholderContent.Text(caption),
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    testTags.rightContentValueDanger,
                    bottomLabel = testTags.rightContentCaption,
                ),
            )(isEnabled)
        }
    }

    /**
     * The danger value sits on top and the plain label under it. There is no bottom caption.
     */
    public class ValueDangerLabel(
        val value: String,
        val label: String,
    ) : ListCellUDSTrailing {

        /**
         * Each ValueText sets its own test tag, and the same two tags are also passed positionally
         * to LabelCellTestTags.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit = { isEnabled, testTags ->
            listCellLabelWithCaptions(
                captionTop = PlaceholderContent.Generic { p ->
                    ValueText(value, p.enabled, DangerSuccess.Danger, TextAlign.End, testTag = testTags.rightContentValueDanger)
                },
                label = PlaceholderContent.Generic { p ->
                    ValueText(label, p.enabled, DangerSuccess.None, TextAlign.End, testTag = testTags.rightContentLabel)
                },
                captionBottom = null,
                horizontalAlignment = Alignment.End,
                testTags = LabelCellTestTags(
                    testTags.rightContentValueDanger,
                    testTags.rightContentLabel,
                ),
            )(isEnabled)
        }
    }


    /**
     * A single value line drawn with DangerSuccess.Success, end-aligned and tagged
     * rightContentValueSuccess.
     */
    class ValueSuccess(val label: String) : ListCellUDSTrailing {
        /**
         * onListCellClick is unused; enabled is forwarded straight to ValueText.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                ValueText(
                    label,
                    enabled,
                    DangerSuccess.Success,
                    TextAlign.End,
                    testTag = testTag.rightContentValueSuccess
                )
            }
    }

    /**
     * The value sits in the top caption slot with a null label and the caption below it. The
     * value's look comes from valueSuccessCaptionContent.
     */
    class ValueSuccessCaption(val value: String, val caption: String) : ListCellUDSTrailing {
        /**
         * The helper's return value is passed directly as the Generic content, so it must already
         * be in the placeholder's lambda form.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                listCellLabelWithCaptions(
                    PlaceholderContent.Generic(valueSuccessCaptionContent(this@ValueSuccessCaption)),
                    null,
                    PlaceholderContent.Text(caption),
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                        topLabel = testTag.rightContentValueSuccess,
                        bottomLabel = testTag.rightContentCaption
                    )
                )(enabled)
            }
    }

    /**
     * The value sits on top and the label under it, with no bottom caption. Both lines come from
     * helpers that also receive the test tags.
     */
    class ValueLabel(val value: String, val label: String) : ListCellUDSTrailing {
        /**
         * The helpers are called with the instance and the tags, and each result becomes a Generic
         * slot. The third positional null leaves the bottom caption empty.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                listCellLabelWithCaptions(
                    PlaceholderContent.Generic(valueLabelValueContent(this@ValueLabel, testTag)),
                    PlaceholderContent.Generic(valueLabelLabelContent(this@ValueLabel, testTag)),
                    null,
                    horizontalAlignment = Alignment.End,
                    testTags = LabelCellTestTags(
                        testTag.rightContentValue,
                        testTag.rightContentLabel
                    )
                )(enabled)
            }
    }

    /**
     * Same shape as ValueLabel, with the value drawn through success-specific helpers and tagged
     * rightContentValueSuccess.
     */
    class ValueSuccessLabel(val value: String, val label: String) : ListCellUDSTrailing {
        /**
         * Every argument after the first three is also positional: the default Modifier, two null
         * slots, End alignment and the test tags. Their order must match the helper's parameter
         * order.
         */
        override fun content(onListCellClick: (() -> Unit)?): @Composable (Boolean, ListCellUDSTestTags) -> Unit =
            { enabled, testTag ->
                listCellLabelWithCaptions(
                    PlaceholderContent.Generic(valueSuccessLabelValueContent(this@ValueSuccessLabel, testTag)),
                    PlaceholderContent.Generic(valueSuccessLabelLabelContent(this@ValueSuccessLabel, testTag)),
                    null,
                    Modifier,
                    null,
                    null,
                    Alignment.End,
                    LabelCellTestTags(
                        testTag.rightContentValueSuccess,
                        testTag.rightContentLabel
                    )
                )(enabled)
            }
    }
}

/**
 * All trailing slot variants of a list cell, paired with a display name.
 *
 */
@Composable
public fun allListCellUDSTrailing(): List<Pair<String, ListCellUDSTrailing>> {
    // The context is captured for the Toast calls in the sample click handlers.
    val context = LocalContext.current
    // This function is composable because painterResource and the theme colours are read while the
    // list is built. Pairs marked as dual put two trailing items side by side. Each is still
    // usable as a single ListCellUDSTrailing, since that is the list's element type.
    return listOf(
        "Checkbox" to ListCellUDSTrailing.CheckBox(false),
        "Radio" to ListCellUDSTrailing.Radio(false),
        "Switch" to ListCellUDSTrailing.Switch(false),

        "Icon" to ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_burger_hor), "settings"),
        "DualIcon" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_burger_hor), "settings"),
            ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_trash), "delete")
        ),
        "Picker" to ListCellUDSTrailing.Picker(),
        "Image" to ListCellUDSTrailing.Image(painterResource(R.drawable.ui_ic_raiffeisen_contained), "examplebank"),
        "ImageWithPicker" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Image(painterResource(R.drawable.ui_ic_raiffeisen_contained), "examplebank"),
            ListCellUDSTrailing.Picker(),
        ),


        "ButtonSmall" to ListCellUDSTrailing.ButtonSmall("See All"),
        "Label" to ListCellUDSTrailing.Label("Label"),
        "Bold Text" to ListCellUDSTrailing.BoldText("Label"),
        "Clickable Text" to ListCellUDSTrailing.ClickableText("Label") {
            // Sample handler: shows a short toast so the clickable text can be checked in a demo.
            Toast.makeText(context, "Clickable Label Clicked", Toast.LENGTH_SHORT).show()
        },
        "Link" to ListCellUDSTrailing.Link("Label") {
            // Sample handler for the underlined link; it also shows a short toast.
            Toast.makeText(context, "underline Label Clicked", Toast.LENGTH_SHORT).show()
        },
        "LabelWithPicker" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Label("Label"),
            ListCellUDSTrailing.Picker(),
        ),
        "LabelWithIcon" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Label("Label"),
            ListCellUDSTrailing.Icon(painterResource(R.drawable.ui_ic_trash), "delete")
        ),
        "Pill" to ListCellUDSTrailing.Pill("Label"),
        "PillWithPicker" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.Pill("Label", PillUDSDefaults.defaultStyle()),
            ListCellUDSTrailing.Picker()
        ),
        "TextSuccessWithIcon" to ListCellUDSDualHorizontalItem(
            ListCellUDSTrailing.TextSuccess("Label"),
            ListCellUDSTrailing.Icon(
                painterResource(R.drawable.ui_ic_checkmark_ring_filled),
                "delete",
                UnifiedDesignSystemTheme.colors.solidSuccess
            )
        ),


        "Label+Caption" to ListCellUDSTrailing.LabelCaption("Label", "caption"),
        "Caption+Label" to ListCellUDSTrailing.CaptionLabel("caption", "Label"),
        "Value" to ListCellUDSTrailing.Value("19.00 €"),
        "ValueSuccess" to ListCellUDSTrailing.ValueSuccess("19.00 €"),
        "ValueDanger" to ListCellUDSTrailing.ValueDanger("19.00 €"),
        "Label+Value" to ListCellUDSTrailing.LabelValue("Label", "0.00 €"),
        "LongLabel+ValueSuccess" to ListCellUDSTrailing.LabelValue("Label a really long one to test something with long", "0.00 €"),
        "Label+ValueSuccess" to ListCellUDSTrailing.LabelValueSuccess("Label", "0.00 €"),
        "Label+ValueDanger" to ListCellUDSTrailing.LabelValueDanger("Label", "0.00 €"),
        "Value+Label" to ListCellUDSTrailing.ValueLabel("0.00 €", "Label"),
        "ValueSuccess+Label" to ListCellUDSTrailing.ValueSuccessLabel("0.00 €", "Label"),
        "ValueDanger+Label" to ListCellUDSTrailing.ValueDangerLabel("0.00 €", "Label"),
        "Label+Caption+Caption" to ListCellUDSTrailing.LabelCaptionCaptionSuccess("Label", "Caption", "Caption"),
        "Value+Caption" to ListCellUDSTrailing.ValueCaption("0.00 €", "Caption"),
        "ValueSuccess+Caption" to ListCellUDSTrailing.ValueSuccessCaption("0.00 €", "Caption"),
        "ValueDanger+Caption" to ListCellUDSTrailing.ValueDangerCaption("0.00 €", "Caption"),
        "Value+Caption+CaptionSuccess" to ListCellUDSTrailing.ValueCaptionCaptionSuccess("19.00 €", "Caption", "Caption"),
        "Value+2CaptionDanger" to ListCellUDSTrailing.Value2CaptionsRightDanger("19.00 €", "Caption RIGHT", "Caption LEFT"),
        "Value+2CaptionSuccess" to ListCellUDSTrailing.Value2CaptionsRightSuccess("19.00 €", "Caption RIGHT", "Caption LEFT"),
    )
}

/**
 * Wraps the content in the theme so that UnifiedDesignSystemTheme values read inside it resolve.
 */
@Preview
@Composable
fun ListCellTrailingPreview() {

    // Every theme value read below, such as colours, spaces and typography, comes from this
    // provider.
    UnifiedDesignSystemTheme {
        // The content is a separate composable so it can be reused without the preview annotation.
        ListCellTrailingContentPreview()
    }
}


/**
 * Renders every catalogue entry as a caption followed by one row of four bordered boxes.
 */
@Composable
fun ListCellTrailingContentPreview() {
    // One default tag set is shared by every sample, so the samples differ only in which tag each
    // variant picks.
    val testTags = ListCellUDSTestTags()

    // Stacks a caption and a row for each catalogue entry, aligned to the start.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Destructures each pair into its display name and its variant. The name becomes the
        // caption and the variant fills the boxes.
        allListCellUDSTrailing().forEach { (label, leading) ->

            Text(label, style = UnifiedDesignSystemTheme.typography.caption1)

            // Each row holds four boxes in this order: enabled without skeleton, enabled with
            // skeleton, disabled without skeleton, disabled with skeleton.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                // The outer loop is the enabled flag and the inner loop is the skeleton flag.
                // Skeleton(skeleton) is provided through LocalSkeleton, so shimmer and click
                // gating read it inside.
                listOf(true, false).forEach { enabled ->
                    listOf(false, true).forEach { skeleton ->
                        CompositionLocalProvider(LocalSkeleton provides Skeleton(skeleton)) {
                            // The one-dp tintPrimary border shows each sample's bounds.
                            Box(
                                modifier = Modifier.border(1.dp, UnifiedDesignSystemTheme.colors.tintPrimary),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The row click passed here is an empty lambda, so a ButtonSmall
                                // without its own onClick, or a Switch, does nothing when pressed
                                // in the preview.
                                leading.content {}(enabled, testTags)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the Generic placeholder used by ClickableText and Link. The label helper supplies the
 * placeholder argument, whose enabled flag and alignment drive the click gating, text colour and
 * alignment. underlined selects body2Underlined instead of body2. The test tag goes on the
 * clickable row, not on the text.
 */
fun clickableTextPlaceHolder(
    underlined: Boolean,
    label: String,
    testTag: String,
    onClick: () -> Unit,
): PlaceholderContent.Generic {
    // Clicks are off while the cell is disabled or the skeleton is visible, and the shimmer is
    // drawn over the same row. Only the third and fourth components of the destructured value are
    // used, as the enabled flag and the text alignment.
    return PlaceholderContent.Generic { (_, _, enabled, align) ->
        Row(
            modifier = Modifier
                .clickable(
                    enabled = enabled && !LocalSkeleton.current.visible,
                    role = Role.Button,
                    onClick = onClick
                )
                .testTag(testTag)
                .shimmer(LocalSkeleton.current.visible),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text uses the action tint, dimmed by applyEnabled when disabled. Its alignment
            // comes from the destructured value rather than a fixed End, so the caller's alignment
            // decides it.
            Text(
                label,
                color = UnifiedDesignSystemTheme.colors.tintAction.applyEnabled(enabled),
                textAlign = align,
                style = if (underlined)
                    UnifiedDesignSystemTheme.typography.body2Underlined
                else
                    UnifiedDesignSystemTheme.typography.body2
            )
        }
    }
}
