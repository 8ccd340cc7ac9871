package com.garmeren.mobrix.design.stickycontainer

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

/**
 * This composable has main aim to be used as parent container for screen stick content like buttons.
 *
 * @param [modifier] Modifier to apply.
 * @param [applySticky] adds sticky style with shadow background. [true].
 * @param [hasPaddings] add internal padding to element. [true].
 * @param [applyBottomPaddings] add bottom padding to payload included IME (keyboard).
 *                              [false]
 * @param [backgroundColor] color scheme for background. [STICKY]
 * @param [testTags] Test tags of the container. [StickyContainerUDSTestTag()]
 * @param [content] custom content to be placed inside.
 */
@Composable
fun StickyContainerUDS(
        modifier: Modifier = Modifier,
        applySticky: Boolean = true,
        hasPaddings: Boolean = true,
        applyBottomPaddings: Boolean = false,
        backgroundColor: StickyContainerColors = StickyContainerColors.STICKY,
        testTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
        content: @Composable () -> Unit
) {

    // Both modifiers are built from theme tokens on every call, but each is chained only when its
    // flag is true.
    val elevation = Modifier.shadow(UnifiedDesignSystemTheme.elevations.elevation3)
    val padding = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)

    // Order matters here. The shadow comes before the background so it is drawn around the filled
    // shape. The background comes before both paddings so the inset and inner padding areas stay
    // coloured. The navigation bar and IME inset sits outside the content padding.
    Column(
            modifier = modifier
                    .ifThen(applySticky) { elevation }
                    .background(backgroundColor.color)
                    .ifThen(applyBottomPaddings) { Modifier.navigationBarsAndImePadding() }
                    .ifThen(hasPaddings) { padding }
                    .testTag(testTags.container)
    ) {
        content()
    }
}

@Composable
fun StickyContainerUDSPreview() {
    // Renders the example once per theme so each colour scheme can be compared side by side.
    AllThemesColumnUDS {

        StickyContainerUDSExample()
    }
}

@Composable
internal fun StickyContainerUDSExample() {

    // This is read here because the click lambda is not composable and cannot access LocalContext
    // itself.
    val context = LocalContext.current

    StickyContainerUDS {

        ButtonStackUDS(
                ButtonStackUDSContent(
                        text = "Primary",
                        onClick = {
                            Toast.makeText(
                                    context,
                                    "clicked primary",
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                )
        )
    }
}
