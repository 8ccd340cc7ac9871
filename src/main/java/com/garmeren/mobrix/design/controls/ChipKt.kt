/*
 * Builds the design system's chips in Compose. There are four stacks (input, filter, choice and
 * action) that turn a list of contents into a horizontally scrolling row of chips, the single
 * ChipUDS chip they all draw, and the leading icon or avatar slot. Each stack goes through
 * AsChipStack to JoinToRow, which maps every item through a transform into a composable and emits
 * them in order. Each per-item function works out selection from the caller's state and passes
 * label, appearance, slots and a click handler to ChipUDS. Selection is held by the caller: input
 * and filter stacks report through OnSelectionChanged, the choice stack writes its MutableState,
 * and the action stack calls OnSelect.
 */
package com.garmeren.mobrix.design.controls

import android.widget.Toast
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple // Compose 1.7: the old rememberRipple is an error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.disabled
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen

/**
 * Input chips that can be deleted. A chip is selected when selected contains its content's
 * original. A chip click goes to the toggle action built with onSelectionChanged, and the trailing
 * delete icon is added when deletable is true. Deletions act on chipItems, so they show on screen
 * whether the caller passes a state list or a plain one that gets copied.
 */
@Composable
public fun <T> ChipsInputStack(
    items: List<ChipsContent<T>>,
    selected: List<T>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    // Optional parameter below
    deletable: Boolean = true,
    testTags: InputChipUDSTestTags = InputChipUDSTestTags(),
    onSelectionChanged: OnSelectionChanged<T>,
): Unit {
    // A state list is used as is; any other list is copied into one so deletions recompose.
    @Suppress("UNCHECKED_CAST")
    val chipItems = remember(items) {
        // If items is already a SnapshotStateList, the same object is kept, so removals act on the
        // caller's list directly. Otherwise the copy is kept across recompositions and rebuilt
        // only when remember sees a new items key, which drops any deletions made on the old copy.
        items as? SnapshotStateList<ChipsContent<T>> ?: items.toMutableStateList()
    }
    // The transform is built afresh on each recomposition, with no remember, so every chip sees
    // the current selected list and callbacks.
    chipItems.AsChipStack(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        transform = { chipsContent ->
            {
                // chipItems goes in as the list to delete from, and the caller's items as
                // callerItems. The two are the same object when a state list was passed, which the
                // delete handler checks before removing a second time.
                chipsInputStackItem(selected, chipsContent, testTags, deletable, enabled, chipItems, onSelectionChanged, items)
            }
        }
    )
}

/**
 * Filter chips. There is no deletion and no internal copy, so items is read as given on each
 * recomposition. Clicks go to the toggle built from onSelectionChanged, and a content with
 * onOpenMenuSelected gets a trailing menu icon.
 */
@Composable
public fun <T> ChipsFilterStack(
    items: List<FilterChipsContent<T>>,
    selected: List<T>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    // Optional parameter below
    enabled: Boolean = true,
    testTags: FilterChipUDSTestTags = FilterChipUDSTestTags(),
    onSelectionChanged: OnSelectionChanged<T>,
) {
    items.AsChipStack(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        transform = { chipsContent ->
            {
                chipsFilterStackItem(selected, chipsContent, testTags, enabled, onSelectionChanged)
            }
        }
    )
}

/**
 * Single-choice chips bound to choice. A click writes the chip's original into choice, which
 * recomposes every chip that reads it. appearance styles only unselected chips, because ChipUDS
 * replaces it with Selected for the selected one.
 */
@Composable
public fun <T> ChipsChoiceStack(
    items: List<ChipsContent<T>>,
    choice: MutableState<T>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    // Optional parameter below
    appearance: ChipAppearance = ChipAppearance.ChipChoiceDefault,
    enabled: Boolean = true,
    unSelectable: Boolean = false,
    showCheckMarkOnSelection: Boolean = true,
) = items.AsChipStack(
    modifier = modifier,
    horizontalArrangement = horizontalArrangement,
    transform = remember(choice, showCheckMarkOnSelection, appearance, enabled, unSelectable) {
        { chipsContent: ChipsContent<T> ->
            @Composable {
                // The lambda factory is remembered on choice, showCheckMarkOnSelection,
                // appearance, enabled and unSelectable, so it is recreated only when one of those
                // changes. items is not a key, as each call of the factory takes its content as an
                // argument.
                chipsContent.chipsChoiceStackItem(choice, showCheckMarkOnSelection, appearance, enabled, unSelectable)
            }
        }
    }
)

/**
 * Action chips are buttons that pass their content's original to onSelect. The transform is
 * remembered on testTags, enabled and onSelect, so a caller that passes a new onSelect lambda on
 * each recomposition also gets a new transform each time.
 */
@Composable
public fun <T> ChipsActionStack(
    items: List<ChipsContent<T>>,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    // Optional parameter below
    enabled: Boolean = true,
    testTags: ActionChipUDSTestTags = ActionChipUDSTestTags(),
    onSelect: OnSelect<T>,
) = items.AsChipStack(
    modifier = modifier,
    horizontalArrangement = horizontalArrangement,
    transform = remember(testTags, enabled, onSelect) {
        { chipsContent: ChipsContent<T> ->
            @Composable {
                chipsContent.chipsActionStackItem(testTags, enabled, onSelect)
            }
        }
    }
)

/** Called with the chip's item and whether it was selected before the click. */
public typealias OnSelectionChanged<T> = (item: T, selected: Boolean) -> Unit

/** Called with the item of the action chip that was clicked. */
public typealias OnSelect<T> = (item: T) -> Unit

/**
 * One input chip. Unlike filter chips, it keeps its own icon when selected and adds no selected
 * semantics.
 */
@Composable
private fun <T> chipsInputStackItem(
    selected: List<T>,
    chipsContent: ChipsContent<T>,
    testTags: InputChipUDSTestTags,
    deletable: Boolean,
    enabled: Boolean,
    items: List<ChipsContent<T>>,
    onSelectionChanged: OnSelectionChanged<T>,
    callerItems: List<ChipsContent<T>>,
) {
    // Membership is tested with equals, so several contents with equal originals all show selected
    // together.
    val isSelected = selected.contains(chipsContent.original)
    // leading is built with isInputChip = true, so a plain icon is tinted tintTertiary whatever
    // the appearance, while an icon drawn over an avatar stays white.
    ChipUDS(
        label = chipsContent.label,
        enabled = enabled,
        selected = isSelected,
        appearance = if (isSelected) ChipAppearance.Selected else ChipAppearance.Default,
        testTags = ChipUDSTestTags(
            chipBackground = testTags.inputChipBackground,
            chipLeftIcon = testTags.inputChipLeftIcon,
            chipRightIcon = testTags.inputChipRightIcon,
            chipLabel = testTags.inputChipLabel
        ),
        leading = leadingContent(
            icon = chipsContent.icon,
            avatar = chipsContent.avatar,
            isInputChip = true
        ),
        trailing = if (deletable) {
            // tag is the chip's right icon tag, handed in by ChipUDS. The content description
            // formats the chip's label into the delete string, so screen readers name the chip
            // being removed.
            @Composable { tag: String ->
                Icon(
                    painter = painterResource(id = R.drawable.ui_ic_delete_icon),
                    contentDescription = stringResource(R.string.ui_chips_delete, chipsContent.label),
                    modifier = Modifier
                        .testTag(tag)
                        .clip(CircleShape)
                        .ifThen(enabled) {
                            // A tap removes this chip's content from the stack's mutable state list, in place,
                            // and from the caller's own list where that is another list that can change.
                            @Suppress("UNCHECKED_CAST")
                            Modifier.clickable(
                                onClick = {
                                    ChipsInputRemoveAction(items as MutableList<ChipsContent<T>>, chipsContent)()
                                    if (callerItems !== items) {
                                        // runCatching absorbs whatever the cast or remove throws,
                                        // such as a read-only list refusing removal, so the tap
                                        // ends quietly after the state list has already changed.
                                        // When the call goes through, it removes the first element
                                        // equal to chipsContent.
                                        runCatching { (callerItems as MutableList<ChipsContent<T>>).remove(chipsContent) }
                                    }
                                }
                            )
                        },
                    tint = UnifiedDesignSystemTheme.colors.tintTertiary,
                )
            }
        } else {
            // An empty trailing slot still leaves ChipUDS's spacer after the label, so a chip that
            // can't be deleted keeps the same end padding.
            @Composable { _: String -> }
        },
        onClick = ChipsInputToggleAction(selected, onSelectionChanged, chipsContent),
    )
}

/**
 * One filter chip. A selected chip shows the checkmark in place of its own icon and is marked
 * selected for accessibility.
 */
@Composable
private fun <T> chipsFilterStackItem(
    selected: List<T>,
    chipsContent: FilterChipsContent<T>,
    testTags: FilterChipUDSTestTags,
    enabled: Boolean,
    onSelectionChanged: OnSelectionChanged<T>,
) {
    val isSelected = selected.contains(chipsContent.original)
    // The semantics lambda is remembered per isSelected, so its identity changes only when the
    // selection flips. It sets the selected property that accessibility services read.
    val selectionSemantics: SemanticsPropertyReceiver.() -> Unit = remember(isSelected) {
        { this.selected = isSelected }
    }
    // Example: with selected = [A], the content whose original is A gets ui_ic_checkmark_outlined
    // as its leading icon and the Selected appearance. A content with original B keeps its own
    // icon and the Default appearance.
    ChipUDS(
        label = chipsContent.label,
        modifier = Modifier.semantics(properties = selectionSemantics),
        enabled = enabled,
        selected = isSelected,
        appearance = if (isSelected) ChipAppearance.Selected else ChipAppearance.Default,
        testTags = ChipUDSTestTags(
            chipBackground = testTags.filterChipBackground,
            chipLeftIcon = testTags.filterChipLeftIcon,
            chipRightIcon = testTags.filterChipRightIcon,
            chipLabel = testTags.filterChipLabel
        ),
        leading = leadingContent(
            icon = if (isSelected) R.drawable.ui_ic_checkmark_outlined else chipsContent.icon,
            avatar = chipsContent.avatar
        ),
        // The menu trailing is there only when onOpenMenuSelected is set.
        trailing = if (chipsContent.onOpenMenuSelected != null) {
            @Composable { tag: String -> FilterChipsOpenMenuContent(chipsContent, enabled, tag) }
        } else {
            @Composable { _: String -> }
        },
        onClick = FilterChipSelectionToggle(selected, onSelectionChanged, chipsContent),
    )
}

/** The filter chip's trailing menu icon; a tap calls the content's onOpenMenuSelected. */
@Composable
private fun FilterChipsOpenMenuContent(
    chipsContent: FilterChipsContent<*>,
    enabled: Boolean,
    tag: String,
) {
    // contentDescription is null, so the icon is not announced on its own. The click is attached
    // only through ifThen(enabled), and the ?. call makes a tap do nothing when onOpenMenuSelected
    // is null.
    Icon(
        painter = painterResource(id = R.drawable.ui_ic_select_open_down),
        contentDescription = null,
        modifier = Modifier
            .testTag(tag)
            .clip(CircleShape)
            .ifThen(enabled) {
                Modifier.clickable(onClick = { chipsContent.onOpenMenuSelected?.invoke() })
            },
        tint = UnifiedDesignSystemTheme.colors.tintTertiary,
    )
}

/**
 * One choice chip: selected when it holds the choice, with the checkmark as its icon when
 * [showCheckMarkOnSelection]. A click makes it the choice unless the chips are [unSelectable].
 */
@Composable
private fun <T> ChipsContent<T>.chipsChoiceStackItem(
    choice: MutableState<T>,
    showCheckMarkOnSelection: Boolean,
    appearance: ChipAppearance,
    enabled: Boolean,
    unSelectable: Boolean,
) {
    // Reading choice.value here subscribes this chip to the state, so any change of choice
    // recomposes it. Both values are compared with equals.
    val isSelected = choice.value == original
    // With showCheckMarkOnSelection false, the selected chip keeps its own icon and only the
    // Selected appearance marks it. No testTags are passed, so the ChipUDSTestTags defaults apply.
    // When unSelectable is true, a click still ripples but changes nothing.
    ChipUDS(
        label = label,
        enabled = enabled,
        selected = isSelected,
        appearance = appearance,
        leading = leadingContent(
            icon = if (isSelected && showCheckMarkOnSelection) R.drawable.ui_ic_checkmark_outlined else icon,
            avatar = avatar
        ),
        onClick = {
            if (!unSelectable) choice.value = original
        },
    )
}

/** One action chip: never selected; a click hands its item to [onSelect]. */
@Composable
private fun <T> ChipsContent<T>.chipsActionStackItem(
    testTags: ActionChipUDSTestTags,
    enabled: Boolean,
    onSelect: OnSelect<T>,
) {
    // selected is not passed, so it stays false and the chip keeps the Default appearance. There
    // is no trailing slot, so no right icon tag is set.
    ChipUDS(
        label = label,
        enabled = enabled,
        testTags = ChipUDSTestTags(
            chipBackground = testTags.actionChipBackground,
            chipLeftIcon = testTags.actionChipLeftIcon,
            chipLabel = testTags.actionChipLabel
        ),
        leading = leadingContent(icon = icon, avatar = avatar),
        onClick = { onSelect(original) },
    )
}

/** The chip outline: 1dp in [color], following the chip's circle shape. */
private fun chipUdsBorder(color: Color): Modifier = Modifier.border(1.dp, color, CircleShape)

/**
 * Shared entry for the four stacks. It adds the theme's padding_1_5 on both sides after the
 * caller's modifier, then lays out the items with JoinToRow without a separator.
 */
@Composable
private fun <T> List<T>.AsChipStack(
    modifier: Modifier = Modifier,
    trailing: @Composable () -> Unit = {},
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    transform: (T) -> @Composable () -> Unit,
) = JoinToRow(
    modifier = modifier.padding(
        horizontal = UnifiedDesignSystemTheme.spaces.padding_1_5
    ),
    trailing = trailing,
    horizontalArrangement = horizontalArrangement,
    transform = transform,
)

/**
 * Places leading, each transformed item and then trailing in one Row, which scrolls horizontally
 * when its content is wider than the space it is given.
 */
@Composable
private fun <T> List<T>.JoinToRow(
    modifier: Modifier = Modifier,
    separator: @Composable () -> Unit = {},
    leading: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    transform: (T) -> @Composable () -> Unit,
) {
    // The scroll state is remembered, so the scroll offset survives recomposition, including when
    // chips are added or removed.
    val scrollState = rememberScrollState()
    Row(
        modifier = modifier.horizontalScroll(scrollState),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        leading()
        // Every item is mapped to its composable before any is emitted, and they are then emitted
        // in list order with a separator only between items. Example: three items give item0, sep,
        // item1, sep, item2. One item gives no separator, and an empty list leaves only leading
        // and trailing.
        val contents = map<T, @Composable () -> Unit> { content -> transform(content) }
        contents.forEachIndexed { index, content ->
            content()
            if (index != lastIndex)
                separator()
        }
        trailing()
    }
}

/**
 * Share of the avatar's alpha used for the black overlay under an icon drawn on an avatar. With
 * avatarAlpha() at 1 the overlay is black at 0.4 alpha; at 0.5 it is 0.2.
 */
private const val AVATAR_SELECTED_OVERLAY_ALPHA = 0.4f

/**
 * The single chip every stack draws. The outer Box carries the test tag, the semantics and the
 * disabled modifier. Inside it, a Surface gives the drag elevation, and a clipped clickable Row
 * draws the background, outline, leading slot, label and trailing slot, with padding_0_5 spacers
 * between them.
 */
@Composable
public fun ChipUDS(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    dragged: Boolean = false,
    appearance: ChipAppearance = ChipAppearance.Default,
    testTags: ChipUDSTestTags = ChipUDSTestTags(),
    leading: @Composable (ChipAppearance, tag: String) -> Unit = { _, _ -> },
    trailing: @Composable (tag: String) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // Animates to elevation2 while dragged and back to 0.dp otherwise. None of the stacks here
    // pass dragged, so their chips stay flat.
    val elevation by animateDpAsState(
        when {
            dragged -> UnifiedDesignSystemTheme.elevations.elevation2
            else -> 0.dp
        }
    )

    // Selection overrides the given appearance: selected and enabled gives Selected, selected and
    // disabled gives SelectedDisabled, and only unselected chips use appearance. Example: a
    // disabled, unselected Warning chip keeps Warning and also gets Modifier.disabled below.
    val alternateAppearance = when {
        selected -> when {
            enabled -> ChipAppearance.Selected
            else -> ChipAppearance.SelectedDisabled
        }
        else -> appearance
    }

    // The outline colour comes from the resolved appearance, but it is drawn only for unselected
    // chips.
    val chipBorderColor = alternateAppearance.outline()
    // Modifier.disabled is added only for chips that are both disabled and unselected; a selected
    // disabled chip shows the SelectedDisabled appearance instead. Padding comes last, so the
    // tagged node includes the padding_0_5 margin around the visible chip.
    val chipModifier = modifier
        .testTag(testTags.chipBackground)
        .semantics {
            // A disabled chip is marked disabled and gets no role or click action. An enabled chip
            // is a Button whose accessibility click runs onClick and returns true to report that
            // the action was handled.
            if (!enabled)
                disabled()

            if (enabled) {
                role = Role.Button
                onClick {
                    onClick()
                    true
                }
            }
        }
        .ifThen(!enabled and !selected) { Modifier.disabled() }
        .padding(UnifiedDesignSystemTheme.spaces.padding_0_5)

    Box(
        modifier = chipModifier,
    ) {
        // The transparent Surface only supplies the animated elevation shadow in the circle shape.
        // The visible colour comes from the background modifier inside it.
        Surface(
            shape = CircleShape,
            color = Color.Transparent,
            elevation = elevation,
        ) {
            // Order matters here. clip comes first so the ripple and background stay inside the
            // circle. Then comes clickable with a remembered interaction source, a bounded ripple
            // and the chip's enabled flag. Last come the background and, for unselected chips, the
            // 1dp border.
            val backgroundModifier = Modifier
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = true),
                    enabled = enabled,
                    onClick = { onClick() }
                )
                .background(alternateAppearance.background(), CircleShape)
                .ifThen(
                    condition = !selected,
                    modifier = { chipUdsBorder(chipBorderColor) }
                )
            // The inner padding sits inside the clickable area, so taps on the padding around the
            // label still count as chip clicks.
            Row(
                modifier = backgroundModifier.padding(
                    horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
                    vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // leading receives the resolved appearance, not the given one, so icon tint and
                // avatar alpha follow the selection and enabled state.
                leading(
                    alternateAppearance,
                    testTags.chipLeftIcon
                )
                Spacer(
                    modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5)
                )
                // The label box is at least padding_3 high, the same size as the leading slot, so
                // a chip without an icon is not shorter than one with an icon.
                Box(
                    modifier = Modifier.defaultMinSize(
                        minHeight = UnifiedDesignSystemTheme.spaces.padding_3
                    ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Label colour depends only on enabled: tintPrimary when enabled, tintTertiary
                    // when disabled, whatever the selection.
                    val color = when {
                        enabled -> UnifiedDesignSystemTheme.colors.tintPrimary
                        else -> UnifiedDesignSystemTheme.colors.tintTertiary
                    }
                    // Todo: Use expression label when a variation needs text-overflow
                    Text(
                        label,
                        modifier = Modifier.testTag(testTags.chipLabel),
                        color = color,
                        style = UnifiedDesignSystemTheme.typography.caption1
                    )
                }
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                // trailing receives the right icon tag and may emit nothing, as the empty trailing
                // lambdas above do.
                trailing(testTags.chipRightIcon)
            }
        }
    }
}

/**
 * Returns the leading slot as a lambda that ChipUDS calls with its resolved appearance and left
 * icon tag. With neither an icon nor an avatar it emits nothing, so only the spacer comes before
 * the label.
 */
internal fun leadingContent(
    icon: Int?,
    avatar: Painter?,
    isInputChip: Boolean = false,
): @Composable (ChipAppearance, tag: String) -> Unit = { appearance, testTag ->
    if (icon != null || avatar != null) {
        Box(
            modifier = Modifier
                .testTag(testTag)
                .size(UnifiedDesignSystemTheme.spaces.padding_3),
            contentAlignment = Alignment.Center
        ) {
            // The avatar fills the padding_3 circle with the appearance's alpha. When an icon is
            // also given, a black overlay darkens the avatar so the white icon stands out against
            // it.
            if (avatar != null) {
                Image(
                    painter = avatar,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().clip(CircleShape),
                    contentScale = ContentScale.FillBounds,
                    alpha = appearance.avatarAlpha(),
                )
                if (icon != null) {
                    Box(
                        modifier = Modifier.fillMaxSize().clip(CircleShape)
                            .background(
                                Color.Black
                                    .copy(alpha = appearance.avatarAlpha() * AVATAR_SELECTED_OVERLAY_ALPHA)
                            ),
                    ) {}
                }
            }
            if (icon != null) {
                // Tint is white over an avatar, tintTertiary for input chips, and otherwise the
                // appearance's icon tint. Example: a selected filter chip with an avatar shows a
                // white checkmark on the darkened avatar.
                val color = when {
                    avatar != null -> Color.White
                    isInputChip -> UnifiedDesignSystemTheme.colors.tintTertiary
                    else -> appearance.iconTintColor()
                }
                // The icon is drawn at padding_2_0 and centred in the padding_3 box.
                Icon(
                    painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    tint = color,
                )
            }
        }
    }
}

//region Preview
//todo Backend: if horizontal scroll is set, all items should be visible after its last item
@Preview(showBackground = true)
@Composable
public fun ChipsInputStackPreview() = AllThemesColumnUDS {
    // Runs the example with its defaults; the example functions take enabled and layout parameters
    // so they can also be called with other values.
    ChipsInputStackExample()
}

@Composable
internal fun ChipsInputStackExample(
    enabled: Boolean = true,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
) {
    // selected starts with the first item's original, so the Default chip shows selected at first.
    val items = previewItems()
    val selected = remember { mutableStateListOf(items.first().original) }
    // A SnapshotStateList is passed, so ChipsInputStack uses this list directly and delete taps
    // remove chips from it.
    val chipItems = remember { mutableStateListOf(*items.toTypedArray()) }

    // The callback flips membership: it removes the item when the flag is true and adds it
    // otherwise. The final Unit gives the lambda the Unit return that OnSelectionChanged expects,
    // since remove and add return Boolean.
    val onSelectionChanged = remember(selected) {
        { item: ChipsDemoData, isSelected: Boolean ->
            when {
                isSelected -> selected.remove(item)
                else -> selected.add(item)
            }
            Unit
        }
    }

    ChipsInputStack(
        items = chipItems,
        selected = selected,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        horizontalArrangement = horizontalArrangement,
        onSelectionChanged = onSelectionChanged,
    )
}

@Preview(showBackground = true)
@Composable
public fun ChipsFilterStackPreview() = AllThemesColumnUDS {
    ChipsFilterStackExample()
}

@Composable
internal fun ChipsFilterStackExample(
    enabled: Boolean = true,
) {
    // previewFilterItems rebuilds the items on every recomposition, which ChipsFilterStack accepts
    // because it keeps no copy.
    val items = previewFilterItems()
    val selected = remember { mutableStateListOf(items.first().original) }
    val onSelectionChanged = remember(selected) {
        { chip: ChipsDemoData, checked: Boolean ->
            when {
                checked -> selected.remove(chip)
                else -> selected.add(chip)
            }
            Unit
        }
    }

    ChipsFilterStack(
        items = items,
        selected = selected,
        enabled = enabled,
        onSelectionChanged = onSelectionChanged
    )
}

@Preview(showBackground = true)
@Composable
public fun ChipsChoiceStackPreview() = AllThemesColumnUDS {
    ChipsChoiceStackExample()
}

@Composable
internal fun ChipsChoiceStackExample(
    enabled: Boolean = true,
    showCheckMark: Boolean = true,
) {
    // The chips' data are the four ChipAppearance values, each labelled by its toString().
    val items = listOf(
        ChipAppearance.Info,
        ChipAppearance.Success,
        ChipAppearance.Warning,
        ChipAppearance.Danger,
    )
    val allData = items.map {
        it.asChipsContent(label = { appearance -> appearance.toString() })
    }
    // choice starts with the first content's original.
    val choice = remember { mutableStateOf(allData.first().original) }
    // The choice value is also passed as appearance, so unselected chips take the style of
    // whatever is chosen. The elvis falls back to Default when the value is null.
    ChipsChoiceStack(
        items = allData,
        choice = choice,
        appearance = choice.value ?: ChipAppearance.Default, // example is ambiguous
        enabled = enabled,
        unSelectable = false,
        showCheckMarkOnSelection = showCheckMark,
    )
}

@Preview(showBackground = true)
@Composable
public fun ChipsActionStackPreview() = AllThemesColumnUDS {
    ChipsActionStackExample()
}

@Composable
internal fun ChipsActionStackExample(
    enabled: Boolean = true,
) {
    val items = previewItems()
    val context = LocalContext.current

    // Each click shows a short Toast with the chip's label, using the context read from
    // LocalContext.
    ChipsActionStack(
        items = items,
        enabled = enabled,
        onSelect = { chip: ChipsDemoData ->
            Toast.makeText(context, "action clicked: ${chip.label}", Toast.LENGTH_SHORT).show()
        }
    )
}

@Preview(showBackground = true)
@Composable
public fun ChipsUDSContentPreview() = AllThemesColumnUDS {
    ChipsUDSExample()
}

@Composable
internal fun ChipsUDSExample() {
    // A lone ChipUDS with only a label: Default appearance, enabled, no leading or trailing
    // content, and a click handler that does nothing.
    ChipUDS(
        label = "test"
    )
}

@Composable
private fun previewItems(): List<ChipsContent<ChipsDemoData>> {
    // Three demo chips: a plain one, one with a yellow ColorPainter avatar and one with an icon.
    // Each is wrapped by asChipsContent with its own icon, avatar and label.
    return listOf(
        ChipsDemoData("Default"),
        ChipsDemoData("Avatar", avatar = ColorPainter(Color.Yellow)),
        ChipsDemoData("Icon", icon = R.drawable.ui_ic_trash),
    ).map { chip ->
        chip.asChipsContent(
            chipIcon = chip.icon,
            chipAvatar = chip.avatar,
            label = { it.label }
        )
    }
}

@Composable
private fun previewFilterItems(): List<FilterChipsContent<ChipsDemoData>> {
    return listOf(
        ChipsDemoData("Default"),
        ChipsDemoData("Avatar", avatar = ColorPainter(Color.Yellow)),
        ChipsDemoData("Icon", icon = R.drawable.ui_ic_trash),
    ).map { chip ->
        val context = LocalContext.current
        // The same three chips as previewItems, wrapped as filter contents. LocalContext is read
        // inside map, which runs during composition, and onFilterSelected shows a Toast naming the
        // chip.
        chip.asFilterChipsContent(
            chipIcon = chip.icon,
            chipAvatar = chip.avatar,
            onFilterSelected = {
                Toast.makeText(
                    context,
                    "filter clicked: ${chip.label}",
                    Toast.LENGTH_SHORT
                ).show()
            },
            label = { it.label },
        )
    }
}
//endregion
