/*
 * Draws dismissible banner cards in Compose. Each public BannerUDS overload builds its own body:
 * either a text column with an optional title and link beside a cropped right image, or one
 * full-size cropped image. It then passes that body to BaseBannerUDS, which supplies the card, an
 * optional whole-banner click and a close icon drawn on top. Both overloads add the container test
 * tag to the caller's modifier before passing it on, and each inner element takes its own tag from
 * the same BannerUDSTestTag. The preview at the end renders the text example inside
 * AllThemesColumnUDS.
 */
package com.garmeren.mobrix.design.banner

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen

/**
 * Text variant of the banner. Only the close action is required, and title, link text, link action
 * and whole-banner action each add their element or click handling only when non-null. Here the
 * close description defaults to a string resource and elevation to Elevation1, whereas the image
 * variant defaults them to null and None.
 */
@Composable
fun BannerUDS(
    modifier: Modifier = Modifier,
    text: String,
    rightImage: Painter,
    rightImageContentDescription: String,
    closeAction: () -> Unit,
    closeActionTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    closeActionContentDescription: String? = stringResource(id = R.string.ui_icon_close_description),
    background: BannerBackground = BannerBackground.BaselineSurface,
    elevation: BannerElevation = BannerElevation.Elevation1,
    testTags: BannerUDSTestTag = BannerUDSTestTag(),
    title: String? = null,
    bottomActionText: String? = null,
    bottomAction: (() -> Unit)? = null,
    bannerAction: (() -> Unit)? = null,
) {
    // The container tag goes on the caller's modifier, so it ends up on the Card, ahead of the
    // padding and sizing that BaseBannerUDS chains after it.
    val modifierForNesting = modifier.semantics { testTag = testTags.container }

    BaseBannerUDS(
        closeAction = closeAction,
        closeActionContentDescription = closeActionContentDescription,
        modifier = modifierForNesting,
        background = background,
        elevation = elevation,
        closeActionTint = closeActionTint,
        testTags = testTags,
        bannerAction = bannerAction
    ) {
        // fillMaxHeight lets the row take the height that BaseBannerUDS's Box settles on from its
        // intrinsic minimum, so the right image spans the whole card rather than only the text's
        // height.
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left beside the fixed 104 dp image,
            // so long text wraps instead of pushing the image out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_3,
                        top = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        end = UnifiedDesignSystemTheme.spaces.padding_1_0,
                        bottom = UnifiedDesignSystemTheme.spaces.padding_2_0
                    )
            ) {
                // The title and the small gap below it appear only when a title is given;
                // otherwise the body text starts at the column's top padding.
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .semantics { testTag = testTags.title }
                            .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style = UnifiedDesignSystemTheme.typography.subtitle,
                    )
                }
                Text(
                    text = text,
                    modifier = Modifier.semantics { testTag = testTags.text },
                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                    style = UnifiedDesignSystemTheme.typography.caption2,
                )
                if (bottomActionText != null) {
                    // The link text shows whenever bottomActionText is set, even with no
                    // bottomAction. It becomes clickable only when bottomAction is non-null, and
                    // that check is what keeps the !! inside the lambda from failing.
                    Text(
                        modifier = Modifier
                            .semantics { testTag = testTags.link }
                            .padding(
                                top = UnifiedDesignSystemTheme.spaces.padding_1_0
                            )
                            .ifThen(bottomAction != null) { Modifier.clickable(onClick = bottomAction!!) },
                        text = bottomActionText,
                        color = UnifiedDesignSystemTheme.colors.tintAction,
                        style = UnifiedDesignSystemTheme.typography.caption2Underlined,
                    )
                }
            }
            // The image is 104 dp wide, the same as the card's minimum height, and Crop fills that
            // box by trimming the overflowing sides instead of distorting the painter.
            Image(
                painter = rightImage,
                contentDescription = rightImageContentDescription,
                modifier = Modifier
                    .semantics { testTag = testTags.rightImage }
                    .width(104.dp)
                    .fillMaxHeight(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Image-only variant: the whole card body is one cropped image, and the inner test tag comes from
 * fullSizeImage instead of the text variant's tags.
 */
@Composable
fun BannerUDS(
    modifier: Modifier = Modifier,
    backgroundImage: Painter,
    contentDescription: String,
    closeAction: () -> Unit,
    background: BannerBackground = BannerBackground.BaselineSurface,
    elevation: BannerElevation = BannerElevation.None,
    closeActionTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    testTags: BannerUDSTestTag = BannerUDSTestTag(),
    closeActionContentDescription: String? = null,
    bannerAction: (() -> Unit)? = null,
) {

    val modifierForNesting = modifier.semantics { testTag = testTags.container }

    BaseBannerUDS(
        closeAction = closeAction,
        closeActionContentDescription = closeActionContentDescription,
        modifier = modifierForNesting,
        background = background,
        elevation = elevation,
        closeActionTint = closeActionTint,
        testTags = testTags,
        bannerAction = bannerAction
    ) {

        // fillMaxSize with Crop makes the image cover the entire card area under the close icon,
        // cutting off whatever overflows.
        Image(
            painter = backgroundImage,
            contentDescription = contentDescription,
            modifier = Modifier
                .semantics { testTag = testTags.fullSizeImage }
                .fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Builds the shell shared by both variants. It draws a padded, full-width rounded card at least
 * 104 dp tall, with colour from background.backgroundColor() and elevation from
 * elevation.elevation(). Inside, it stacks the caller's content and a close icon in one Box.
 */
@Composable
fun BaseBannerUDS(
    closeAction: () -> Unit,
    closeActionContentDescription: String?,
    modifier: Modifier = Modifier,
    background: BannerBackground,
    elevation: BannerElevation,
    closeActionTint: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    testTags: BannerUDSTestTag,
    bannerAction: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    // The corner radius reuses the padding_1_0 spacing token.
    val cardShape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0)

    // The caller's modifier comes first, so its own sizing acts outside the padding_2_0 margin.
    // Because that padding is applied before fillMaxWidth, it keeps the card inset from the
    // parent's edges.
    Card(
        modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 104.dp),
        cardShape,
        background.backgroundColor(),
        elevation = elevation.elevation()
    ) {
        // IntrinsicSize.Min fixes the Box height to its content's minimum intrinsic height, giving
        // fillMaxHeight children a bounded height to fill. The clickable is added only when
        // bannerAction is non-null, so without it the body has no click or ripple.
        Box(
            modifier = Modifier
                .height(intrinsicSize = IntrinsicSize.Min)
                .fillMaxWidth()
                .ifNotNull(bannerAction) { Modifier.clickable { it.invoke() } },
            contentAlignment = Alignment.Center,
        ) {
            // The content is emitted before the icon, so the icon draws on top of it in the Box.
            content.invoke()
            // Modifier order matters here. The first padding keeps the touch area off the card
            // edge, and clip rounds the ripple. The clickable area covers the inner padding plus
            // the icon glyph, and size sets that glyph to padding_1_5. The tappable square is
            // therefore padding_1_5 plus twice padding_1_0 on each side.
            Icon(
                painter = painterResource(
                    id = R.drawable.ui_ic_close
                ),
                contentDescription = closeActionContentDescription,
                modifier = Modifier
                    .semantics { testTag = testTags.closeButton }
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    .clickable(role = Role.Button, onClick = closeAction)
                    .align(Alignment.TopEnd)
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .size(UnifiedDesignSystemTheme.spaces.padding_1_5),
                tint = closeActionTint,
            )
        }
    }
}

//region Preview
@PreviewMyComposable
@Composable
fun BannerUDSPreview() {
    // Wraps the example so it can be checked in the IDE preview.
    AllThemesColumnUDS {
        BannerUDSExample()
    }
}
//endregion

//region Example
@Composable
private fun BannerUDSExample() {
    // The context is captured once here for the Toasts shown by the click lambdas.
    val context = LocalContext.current
    // No bannerAction is passed, so only the close icon and the "Show more" link react to taps.
    BannerUDS(
        text = "Here comes the text as one line",
        rightImage = painterResource(id = com.garmeren.mobrix.design.R.drawable.ui_ic_countdown),
        rightImageContentDescription = "",
        closeAction = { Toast.makeText(context, "close clicked", Toast.LENGTH_SHORT).show() },
        background = BannerBackground.BaselineSurface,
        elevation = BannerElevation.Elevation1,
        title = "Banner title",
        bottomActionText = "Show more",
        bottomAction = {
            Toast.makeText(
                context,
                "bottom action clicked",
                Toast.LENGTH_SHORT
            ).show()
        }
    )
}
//endregion
