/*
 * Shows a splash screen whose body is the caller's content and, when an error is given, adds a
 * bottom sheet that describes it. ErrorSplashComposable builds a sheet config only for a non-null
 * error, opens the sheet once per error value and hands the config to the scaffold. The sheet's
 * body comes from the error's own bottomsheetContent, which receives both click actions.
 * SheetContent lays out a predefined error top to bottom as a spacer, a feedback icon, a headline
 * group and a vertical button stack.
 */
package ba.raiffeisenbank.mobile.splash.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import ba.raiffeisenbank.mobile.splash.SplashError

import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.rememberBottomSheetStateUDS
import com.garmeren.mobrix.design.text.HeadlineGroup
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ErrorSplashComposable(
    errorType: SplashError?,
    backgroundColor: Color,
    primaryButtonClickAction: () -> Unit,
    secondaryButtonClickAction: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {

    // For a null errorType, let skips the block, so no sheet state is remembered and the scaffold
    // gets a null sheet, showing only the content.
    val bottomSheetConfig = errorType?.let {
        val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS(
            bottomSheetStateUDS = rememberBottomSheetStateUDS(
                initialValue = BottomSheetValue.Collapsed,
                // The sheet never changes state by user gestures
                confirmStateChange = { false }
            )
        )

        // Keyed on errorType, so the sheet expands again whenever a different error arrives; it
        // starts Collapsed, so this effect is what opens it.
        LaunchedEffect(errorType) {
            bottomSheetScaffoldState.bottomSheetState.expand()
        }

        defaultBottomSheetConfig(
            bottomSheetContent = {
                errorType.bottomsheetContent(
                    primaryButtonClickAction,
                    secondaryButtonClickAction
                )
            },
            bottomSheetScaffoldState = bottomSheetScaffoldState,
        )
    }

    ScaffoldUDS(
        scrollable = false,
        bottomSheet = bottomSheetConfig,
        backgroundColor = backgroundColor,
        content = { _ ->
            content()
        }
    )
}

@Composable
fun SheetContent(
    splashError: SplashError.PredefinedSplashError,
    primaryButtonClickAction: (() -> Unit)?,
    secondaryButtonClickAction: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))
        // The icon gets the Column's scope, so it is placed inside this column.
        splashError.type.feedbackIcon(this)
        // The headline may be null, and the alignment falls back to Center when the error sets
        // none.
        HeadlineGroup(
            headline = splashError.headline?.getString(),
            heading = HeadlineGroupHeading.HeadlineGroupHeadingCommon(splashError.heading.getString()),
            alignment = splashError.headlineGroupAlignment
                ?: HeadlineGroupAlignment.Center,
            text = splashError.text.getString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        )
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Vertical,
            primary = ButtonStackUDSContent(
                text = splashError.primaryButtonText.getString(),
                leadingImage = splashError.primaryLeadingImage,
                trailingImage = splashError.primaryTrailingImage,
                onClick = { primaryButtonClickAction?.invoke() }
            ),
            secondary = if (secondaryButtonClickAction != null && splashError.secondaryButtonText != null) {
                ButtonStackUDSContent(
                    text = splashError.secondaryButtonText?.getString() ?: "",
                    leadingImage = splashError.secondaryLeadingImage,
                    trailingImage = splashError.secondaryTrailingImage,
                    onClick = { secondaryButtonClickAction() }
                )
            } else {
                null
            }
        )
    }
}
