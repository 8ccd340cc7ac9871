package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.shimmer

/**
 * Trailing slot of a list cell. Each variant supplies both the drawing and the semantics merged
 * into the whole cell, so the cell can be announced and operated as one node.
 */
sealed interface ListCellUDSTrailing {
    fun listCellSemantics(
        enabled: Boolean,
        properties: SemanticsPropertyReceiver,
        onListCellClick: () -> Unit
    ) {
        // Null leaves customActions unset instead of assigning an empty list.
        customAccessibilityActions()?.let {
            properties.customActions = it
        }
        if (!enabled) {
            properties.disabled()
        }
    }

    /**
     * custom accessibility actions to set on [SemanticsPropertyReceiver]
     */
    fun customAccessibilityActions(): List<CustomAccessibilityAction>? = null

    /**
     * draws the trailing content
     *
     * @param onListCellClick таргет клика всего [ListCellUDS] (на случай если трейлинг интерактивен)
     * @return [Composable] где через [enabled] передаётся флаг доступности ячейки ([ListCellUDS.enabled])
     * и [ListCellUDSTestTags] ([Composable] обрабатывает секцию [ListCellUDSTestTags.rightContentSlot])
     */
    fun content(onListCellClick: () -> Unit): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit

    /**
     * CheckBox
     *
     * @param checked флаг [checked] для визуализации состояния чекбокса
     */
    data class CheckBox(val checked: Boolean) : ListCellUDSTrailing {

        override fun listCellSemantics(
            enabled: Boolean,
            properties: SemanticsPropertyReceiver,
            onListCellClick: () -> Unit
        ) {
            // The base call keeps custom actions and the disabled flag; toggle state and role are
            // added on top so the cell itself reads as a checkbox.
            super.listCellSemantics(enabled, properties, onListCellClick)
            properties.toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
            properties.role = Role.Checkbox
        }

        /**
         * The checkbox clears its own semantics so its state is announced only once, through the
         * cell. It has no change handler; the shown state changes only when a new
         * CheckBox(checked) is supplied.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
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
     * Not a data class, so two instances with equal label and callback are still unequal.
     */
    class ClickableText(
        val label: String,
        val onLabelClick: () -> Unit
    ) : ListCellUDSTrailing {

        override fun content(onListCellClick: () -> Unit): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit {
            return { enabled, testTags ->
                listCellLabelWithCaptions(
                    label = null,
                    content = clickableTextPlaceHolder(
                        false,
                        placeHolderText = label,
                        testTag = testTags.rightContentLabel,
                        onClick = onLabelClick
                    ),
                    caption = null,
                    alignment = Alignment.End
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
     * With this constructor onClick stays null and the icon is drawn without a click target.
     */
    constructor(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null
    ) : ListCellUDSTrailing {
        /**
         * Declared in the body, so it is excluded from equals, hashCode and copy(); a copy always
         * starts with onClick null.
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
        constructor(
            painter: Painter,
            contentDescription: String?,
            tint: Color? = null,
            onClick: () -> Unit
        ) : this(painter, contentDescription, tint) {
            // Qualified because the constructor parameter shadows the property.
            this@Icon.onClick = onClick
        }

        /**
         * A clickable icon clears its own semantics; its click reaches accessibility services as a
         * custom action on the cell instead. Clicks are also off while the skeleton is visible.
         */
        override fun content(onListCellClick: () -> Unit): @Composable (enabled: Boolean, testTags: ListCellUDSTestTags) -> Unit = { enabled, testTags ->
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
                // Without a click the icon keeps its contentDescription as its own semantics.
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

        override fun customAccessibilityActions(): List<CustomAccessibilityAction>? {
            return onClick?.let {
                listOf(
                    CustomAccessibilityAction(contentDescription ?: "image") {
                        it()
                        // True reports the action as handled.
                        true
                    }
                )
            }
        }
    }
}
