/*
 * Holds composable lambdas that each render one ChatBubbleUDS with a single bubble item and a
 * solid-colour avatar taken from the theme's accent tint. They differ only in owner, content type
 * and badge status, so each one shows a fixed bubble state. Every avatar painter is built when the
 * lambda runs, as the lambda2 comment explains.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The explicit line break forces at least two lines of text.
 */
internal val lambda1: @Composable () -> Unit = { ChatBubbleUDS(
    bubbleOwner = BubbleOwner.AppUser,
    bubbleItems = listOf(
        BubbleItem(
            BubbleContentType.Text("Dostal som sa do veľmi \nprekérnej situácie."),
            bubbleBadgeStatus = BubbleBadgeStatus.Delivered
    )),

    avatarImage = ColorPainter(color = UnifiedDesignSystemTheme.colors.tintAccent),
)
}

/**
 * The avatar painter is built inside the lambda, so the theme colour is read during composition, not
 * when this property is initialised.
 */
internal val lambda2: @Composable () -> Unit = { ChatBubbleUDS(
    bubbleOwner = BubbleOwner.OtherUser,
    bubbleItems = listOf(
        BubbleItem(
            BubbleContentType.Text("Dostal som sa do veľmi \nprekérnej situácie."),
            bubbleBadgeStatus = BubbleBadgeStatus.Delivered
    )),

    avatarImage = ColorPainter(color = UnifiedDesignSystemTheme.colors.tintAccent)
)
}

/**
 * Typing content carries no text, so the bubble's look here depends only on the other-user owner
 * and the Read badge.
 */
internal val lambda3: @Composable () -> Unit = { ChatBubbleUDS(
    bubbleOwner = BubbleOwner.OtherUser,
    bubbleItems = listOf(
        BubbleItem(BubbleContentType.Typing, bubbleBadgeStatus = BubbleBadgeStatus.Read
    )),

    avatarImage = ColorPainter(color = UnifiedDesignSystemTheme.colors.tintAccent)
)
}

/**
 * The owner and text are the same as in lambda1, so the Sending badge is the only difference
 * between the two.
 */
internal val lambda4: @Composable () -> Unit = { ChatBubbleUDS(
    bubbleOwner = BubbleOwner.AppUser,
    bubbleItems = listOf(
        BubbleItem(
            BubbleContentType.Text("Dostal som sa do veľmi \nprekérnej situácie."),
            bubbleBadgeStatus = BubbleBadgeStatus.Sending
    )),

    avatarImage = ColorPainter(color = UnifiedDesignSystemTheme.colors.tintAccent),
)
}

/**
 * Together with lambda1 and lambda4, this covers the Delivered, Sending and Read badges for the
 * same app-user text bubble.
 */
internal val lambda5: @Composable () -> Unit = { ChatBubbleUDS(
    bubbleOwner = BubbleOwner.AppUser,
    bubbleItems = listOf(
        BubbleItem(
            BubbleContentType.Text("Dostal som sa do veľmi \nprekérnej situácie."),
            bubbleBadgeStatus = BubbleBadgeStatus.Read
    )),

    avatarImage = ColorPainter(color = UnifiedDesignSystemTheme.colors.tintAccent),
)
}

/**
 * The File content gets three positional strings and an empty trailing lambda, so nothing runs
 * when the content invokes it.
 */
internal val lambda6: @Composable () -> Unit = { ChatBubbleUDS(
    bubbleOwner = BubbleOwner.AppUser,
    bubbleItems = listOf(
        BubbleItem(
            BubbleContentType.File(
                "Filename.pdf",
                "Tap to download",
                "",
            ) {},
            bubbleBadgeStatus = BubbleBadgeStatus.Sending
    )),

    avatarImage = ColorPainter(color = UnifiedDesignSystemTheme.colors.tintAccent)
)
}
