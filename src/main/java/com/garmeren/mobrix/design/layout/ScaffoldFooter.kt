/*
 * Describes what a scaffold draws at its bottom edge as a sealed set of variants. Each variant
 * supplies three things: a background color, a FooterConfig that tells the host about background,
 * paddings, stickiness and test tags, and a lambda that draws the footer content. The host reads
 * footerConfig() and places content() itself. isDarkIcons() is derived from whatever
 * backgroundColor() returns. The top-level previews wrap a sample text in several variants and
 * draw them through FooterPreview.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.button.SwiperContent
import com.garmeren.mobrix.design.stickycontainer.StickyContainerColors
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDS
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDSTestTag
import com.garmeren.mobrix.design.tabbar.TabBarItem
import com.garmeren.mobrix.design.tabbar.TabBarUDS
import com.garmeren.mobrix.design.tabbar.TabBarUDSTestTags
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

/**
 * Represents the ScaffoldFooter element that can be rendered in the Scaffold component
 */
sealed class ScaffoldFooter {
    /**
     * Composable so that variants can read the current theme. TabBarFooterUDS and the default of
     * Custom resolve their color from UnifiedDesignSystemTheme.
     */
    @Composable
    abstract fun backgroundColor(): Color
    @Composable
    fun isDarkIcons(): Boolean {
        return backgroundColor().isDarkIcons()
    }

    /**
     * Not composable itself: it only hands back the lambda, and the caller decides where to invoke
     * it inside composition.
     */
    abstract fun content(): @Composable () -> Unit
    /**
     * Composable because every implementation builds the config from the composable
     * backgroundColor().
     */
    @Composable
    abstract fun footerConfig() : FooterConfig

    /**
     * Draws the variant's content once per theme inside AllThemesColumnUDS. Call it from an
     * instance, as the top-level previews do.
     */
    @Preview
    @Composable
    internal fun FooterPreview() {
        AllThemesColumnUDS {
            footerConfig()
            content().invoke()
        }
    }

    /**
     * Default ScaffoldFooter implementation that renders a small view surface at the bottom
     *
     * @property backgroundColor the color of the footer surface
     */
    data class DefaultScaffoldFooterUDS(
        val backgroundColor: Color
    ): ScaffoldFooter() {
        /**
         * Returns the constructor property of the same name, so the color is fixed when the footer
         * is created.
         */
        @Composable
        override fun backgroundColor(): Color = backgroundColor

        /**
         * Only the background is set. The FooterConfig defaults give hasPaddings false,
         * applyBottomPaddings true and sticky false.
         */
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(backgroundColor = backgroundColor)

        /**
         * A full-width Spacer with no explicit height, so its height comes only from
         * navigationBarsAndImePadding. The footer is then just a colored strip under the system
         * navigation bar or keyboard inset.
         */
        override fun content(): @Composable () -> Unit = {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth().ifNotNull(backgroundColor()) { Modifier.background(it) }
                    .navigationBarsAndImePadding()
            )
        }
    }

    /**
     * Base class for Footers based on Design System
     */
    data class BaseFooterUDS internal constructor (
        val content: @Composable () -> Unit
    ) : ScaffoldFooter() {

        /**
         * Always the BASELINE sticky-container color, whatever content is passed in.
         */
        @Composable
        override fun backgroundColor(): Color = StickyContainerColors.BASELINE.color

        /**
         * Non-sticky. applyBottomPaddings keeps its default of true and hasPaddings its default of
         * false.
         */
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            sticky = false
        )

        /**
         * Returns the constructor lambda unchanged.
         */
        override fun content(): @Composable () -> Unit = content
    }

    /**
     * Footer with no specific styling
     *
     * @property backgroundColor custom background color of the footer surface
     * @property applyBottomPaddings whether bottom paddings are applied to the footer
     */
    data class Custom(
        val applySticky: Boolean = false,
        val backgroundColor: (@Composable () -> Color) = { UnifiedDesignSystemTheme.colors.surfaceSticky },
        val applyBottomPaddings: Boolean = true,
        val content: @Composable () -> Unit
    ) : ScaffoldFooter() {
        // The color lambda runs inside composition, so the default reads surfaceSticky from
        // whichever theme is active at that point.
        @Composable
        override fun backgroundColor(): Color = backgroundColor.invoke()

        // All three flags come from the constructor. Unlike the other variants, applySticky
        // defaults to false here.
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            applyBottomPaddings = applyBottomPaddings,
            sticky = applySticky
        )

        override fun content(): @Composable () -> Unit = content
    }

    /**
     * ScaffoldFooter with sticky styling
     *
     * @property backgroundColor the color of the sticky surface
     */
    data class StickyFooterUDS(
        val applySticky: Boolean = true,
        val backgroundColor: StickyContainerColors = StickyContainerColors.STICKY,
        val stickyContainerTestTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
        val content: @Composable () -> Unit
    ) : ScaffoldFooter() {

        /**
         * Maps the StickyContainerColors entry to its Color.
         */
        @Composable
        override fun backgroundColor(): Color = backgroundColor.color

        /**
         * Passes the test tags so the host's sticky container can tag this footer.
         */
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            sticky = applySticky,
            testTags = stickyContainerTestTags
        )

        override fun content(): @Composable () -> Unit = content
    }

    /**
     * TabBar ScaffoldFooter implementation that renders [TabBarUDS] as the ScaffoldFooter content.
     *
     * @property items List of tabbar items for the tabbar
     */
    data class TabBarFooterUDS(
        val items: List<TabBarItem>,
        val applySticky: Boolean = true,
        val testTags: TabBarUDSTestTags = TabBarUDSTestTags()
    ) : ScaffoldFooter() {

        /**
         * Theme-dependent, so it follows the active theme rather than a fixed
         * StickyContainerColors entry.
         */
        @Composable
        override fun backgroundColor(): Color = UnifiedDesignSystemTheme.colors.surfaceSticky

        /**
         * Bottom paddings are off here, and sticky stays at its default of false. content()
         * instead wraps the tab bar in its own StickyContainerUDS with applyBottomPaddings = true
         * and this footer's applySticky, so both the inset and the sticky styling come from inside
         * the content.
         */
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(backgroundColor = backgroundColor(), applyBottomPaddings = false)

        /**
         * hasPaddings = false lets the tab bar span the container with no inner padding.
         */
        override fun content(): @Composable () -> Unit = {
            StickyContainerUDS(
                applySticky = applySticky,
                hasPaddings = false,
                applyBottomPaddings = true
            ) {
                // The items list and testTags are forwarded as given.
                TabBarUDS(
                    items = items,
                    testTags = testTags
                )
            }
        }
    }

    /**
     * SwiperFooter implementation that renders [SwiperContent] in the footer
     *
     * @property swiper SwiperContent to be rendered
     * @property backgroundColor surface color of the footer
     */
    data class SwiperFooterUDS(
        val swiper: SwiperContent,
        val applySticky: Boolean = true,
        val backgroundColor: StickyContainerColors = StickyContainerColors.STICKY,
        val stickyContainerTestTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag()
    ) : ScaffoldFooter() {

        /**
         * Same mapping as StickyFooterUDS: the enum entry's color.
         */
        @Composable
        override fun backgroundColor(): Color = backgroundColor.color

        /**
         * Config is built exactly as in StickyFooterUDS, so the host treats both the same way.
         */
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            sticky = applySticky,
            testTags = stickyContainerTestTags
        )

        /**
         * Stacks a top gap and the swiper in a full-width, horizontally centered column.
         */
        override fun content(): @Composable () -> Unit = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Gap above the swiper. The swiper's own vertical padding below adds another
                // padding_1_0, so the total space above it is two padding_1_0 steps.
                Spacer(
                    modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0)
                )
                // Renders a copy of swiper whose modifier puts horizontal padding_5 and vertical
                // padding_1_0 first and then chains swiper.modifier. The caller's modifier is kept
                // and applies inside that padding.
                swiper.copy(
                    modifier = Modifier
                        .padding(
                            horizontal = UnifiedDesignSystemTheme.spaces.padding_5,
                            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
                        )
                        .then(swiper.modifier)
                ).Composable()
            }
        }
    }

    /**
     * A single shared object for screens without a footer. It is transparent, has every padding
     * and sticky flag off, and draws nothing.
     */
    object None : ScaffoldFooter() {
        @Composable
        override fun backgroundColor(): Color = Color.Transparent
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            hasPaddings = false,
            applyBottomPaddings = false,
            sticky = false,
        )
        override fun content(): @Composable () -> Unit = {}
    }

    /**
     * Settings the host reads to frame the footer. Defaults: no inner paddings, bottom paddings
     * on, not sticky, and default test tags.
     */
    data class FooterConfig(
        val backgroundColor: Color,
        val hasPaddings: Boolean = false,
        val applyBottomPaddings: Boolean = true,
        val sticky: Boolean = false,
        val testTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag()
    )
}

/**
 * BaseFooterUDS has an internal constructor, so it can be built here in the same module.
 */
@Preview
@Composable
internal fun BaseScaffoldFooterPreview() {
    ScaffoldFooter
        .BaseFooterUDS {
            Column {
                PreviewFooter()
            }
        }
        .FooterPreview()
}

/**
 * Overrides only the color lambda, so applySticky stays false and bottom paddings stay on.
 */
@Preview
@Composable
internal fun CustomScaffoldFooterPreview() {
    ScaffoldFooter
        .Custom(
            backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent }
        ) {
            Column {
                PreviewFooter()
            }
        }
        .FooterPreview()
}

/**
 * Uses the defaults: the STICKY color, applySticky true and default test tags.
 */
@Preview
@Composable
internal fun StickyScaffoldFooterPreview() {
    ScaffoldFooter
        .StickyFooterUDS() {
            Column {
                PreviewFooter()
            }
        }
        .FooterPreview()
}

/** Sample footer content for the previews above. */
@Composable
private fun PreviewFooter() {
    // Tinted with tintPrimary so the sample text stays readable on each footer background.
    Text(text = "Footer", color = UnifiedDesignSystemTheme.colors.tintPrimary)
}
