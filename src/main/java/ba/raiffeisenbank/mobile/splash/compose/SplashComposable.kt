/*
 * Draws the splash screen: a centred logo that animates in, a loading indicator under it and a
 * bottom image, all inside an error wrapper that shows the splash content only while no error is
 * set. SplashComposable owns the state and analytics. It remembers when it first appeared and
 * flips an animation flag once on entry, which moves the transition from its initial state to its
 * target. It records a "Splash End" event with whole seconds shown when it leaves composition, and
 * a "Splash Error" event each time a new non-null error arrives. SplashScreen turns the flag into
 * a transition state, and splashScreenContent places the views using the scale, alpha and offset
 * values the transition provides.
 */
package ba.raiffeisenbank.mobile.splash.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ba.raiffeisenbank.mobile.splash.R
import ba.raiffeisenbank.mobile.splash.SplashError
import ba.raiffeisenbank.mobile.splash.localization.SplashScreenLocalization
import com.garmeren.mobrix.analytics.event.Event
import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.design.loader.SpinnerStyle
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import kotlinx.coroutines.delay

private const val LABEL_TRANSITION_SPLASH = "LABEL_TRANSITION_SPLASH"
private const val LABEL_TRANSITION_OFFSET = "LABEL_TRANSITION_OFFSET"
private const val LABEL_TRANSITION_SCALE = "LABEL_TRANSITION_SCALE"
private const val LABEL_TRANSITION_ALPHA = "LABEL_TRANSITION_ALPHA"
/**
 * Together with ANIMATION_INITIAL_DELAY this gives the entry effect's delay: 1,250 + 80 = 1,330
 * ms.
 */
private const val ANIMATION_DURATION_MLS = 1250
private const val ANIMATION_INITIAL_DELAY = 80
/**
 * Divides the display time in milliseconds to get the whole seconds reported to analytics.
 */
private const val MILLIS_PER_SECONDS = 1_000
private const val ANALYTICS_COMPONENT = "MobrixSplash"
private const val ANALYTICS_SCREEN = "Splash"
/**
 * The logo's height stays fixed at this many dp while its width follows the animated scale.
 */
private const val RAIFFEISEN_LOGO_IMAGE_HEIGHT = 56

@Suppress("LongParameterList", "LongMethod")
@Composable
fun SplashComposable(
    modifier: Modifier = Modifier,
    @DrawableRes mainDrawable: Int = R.drawable.ui_ic_raiffeisen,
    bottomImage: @Composable () -> Unit = { DefaultBottomImage(SplashScreenLocalization().bottomImageDescription) },
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceSplash,
    loadingAnimation: @Composable (() -> Unit)? = null,
    primaryButtonClicked: () -> Unit = { },
    secondaryButtonClicked: () -> Unit = { },
    userError: SplashError? = null,
    localization: SplashScreenLocalization = SplashScreenLocalization(),
    analyticsEventTracker: EventTracker? = null,
) {
    // Remembered, so recompositions keep the time of first composition, which is the start of the
    // displayed-time measurement.
    val visibleStart = remember { System.currentTimeMillis() }
    // Starts false so the first frame draws the initial state; the effect below then sets it to
    // true and the transition animates toward its target.
    var isTimeToStartAnimation by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time SplashComposable enters composition and the flag
    // goes from false to true.
    LaunchedEffect(Unit) {
        @Suppress("MagicNumber")
        isTimeToStartAnimation = !isTimeToStartAnimation
        delay(ANIMATION_DURATION_MLS.toLong() + ANIMATION_INITIAL_DELAY.toLong())
    }
    // End analytics
    DisposableEffect(Unit) {
        // Runs when SplashComposable leaves composition, which is where the end event is recorded.
        onDispose {
            // Time since first composition, converted from Long to Int.
            val displayTime: Int = (System.currentTimeMillis() - visibleStart).toInt()
            // With no tracker nothing is recorded. Integer division drops the remainder, so 2,700
            // ms is reported as "2".
            analyticsEventTracker?.recordEvent(
                Event(
                    "Splash End", null, ANALYTICS_COMPONENT, ANALYTICS_SCREEN,
                    null,
                    mapOf("displaySeconds" to (displayTime / MILLIS_PER_SECONDS).toString())
                )
            )
        }
    }
    // Error analytics
    LaunchedEffect(userError) {
        // The effect is keyed on userError, so it runs again when the error changes and records
        // one event for each non-null value.
        if (userError != null) analyticsEventTracker?.recordEvent(
            Event(
                "Splash Error", null, ANALYTICS_COMPONENT, ANALYTICS_SCREEN,
                null,
                mapOf("errorType" to userError.analyticsErrorType)
            )
        )
    }

    // The splash content is empty whenever userError is set.
    ErrorSplashComposable(
        errorType = userError,
        backgroundColor = backgroundColor,
        primaryButtonClickAction = primaryButtonClicked,
        secondaryButtonClickAction = secondaryButtonClicked,
        content = {
            if (userError == null) {
                // The splash and its animation are composed only while there is no error.
                SplashScreen(modifier, mainDrawable, loadingAnimation, bottomImage, isTimeToStartAnimation, localization)
            }
        }
    )
}

@Composable
private fun SplashScreen(
    modifier: Modifier,
    mainDrawable: Int,
    loadingAnimation: (@Composable (() -> Unit))?,
    bottomImage: @Composable () -> Unit,
    isTimeToStartAnimation: Boolean,
    localization: SplashScreenLocalization,
) {
    // Maps the one-shot flag to the transition state; the lambda receives the animated scale,
    // alpha and offset for the current frame.
    SplashTransition.Transition(
        if (isTimeToStartAnimation) AnimationState.TARGET else AnimationState.INITIAL
    ) { scale, alpha, offset ->
        ConstraintLayout(
            modifier = modifier
                .statusBarsPadding()
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(UnifiedDesignSystemTheme.spaces.padding_3)
        ) {
            // Offset, alpha and scale are passed in the order splashScreenContent declares, not
            // the order the lambda receives them.
            splashScreenContent(
                mainDrawable,
                bottomImage,
                loadingAnimation,
                localization,
                offset,
                alpha,
                scale
            )
        }
    }
}

/**
 * The splash's content: the logo in the middle, settling in from below as it fades in and shrinks
 * to its size, the loading animation (or the default spinner) under it, and the bottom image at
 * the bottom.
 */
@Composable
private fun ConstraintLayoutScope.splashScreenContent(
    @DrawableRes mainDrawable: Int,
    bottomImage: @Composable () -> Unit,
    loadingAnimation: (@Composable (() -> Unit))?,
    localization: SplashScreenLocalization,
    offset: Float,
    alpha: Float,
    scale: Dp,
) {
    // All three references are created first because the loading box links to bottomImageRef
    // before the bottom image is constrained.
    val (logoRef, loadingRef, bottomImageRef) = createRefs()
    Image(
        painter = painterResource(mainDrawable),
        contentDescription = localization.centerLogoDescription.getString(),
        modifier = Modifier
            .constrainAs(logoRef) { centerTo(parent) }
            .offset(y = offset.dp)
            .alpha(alpha)
            .size(width = scale, height = RAIFFEISEN_LOGO_IMAGE_HEIGHT.dp),
    )
    Box(
        modifier = Modifier.constrainAs(loadingRef) {
            // The loading box sits in the space between the logo's bottom and the bottom image's
            // top.
            top.linkTo(logoRef.bottom)
            bottom.linkTo(bottomImageRef.top)
            centerHorizontallyTo(parent)
        },
    ) {
        // invoke() returns Unit, which is never null, so the default spinner is shown only when no
        // loadingAnimation is given.
        loadingAnimation?.invoke() ?: ShowDefaultLoading(Modifier, localization.loadingLabel)
    }
    // The bottom image uses the same alpha as the logo, so both fade in together.
    Box(
        modifier = Modifier
            .constrainAs(bottomImageRef) {
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
            }
            .alpha(alpha),
    ) {
        bottomImage()
    }
}

/**
 * The default bottom image is 120 dp wide, takes its height from padding_3 and is tinted with
 * tintOnAccent.
 */
@Composable
fun DefaultBottomImage(contentDescription: Localizer) =
    Image(
        painter = painterResource(R.drawable.ui_ic_raiffeisen_type),
        contentDescription = contentDescription.getString(),
        modifier = Modifier.size(120.dp, UnifiedDesignSystemTheme.spaces.padding_3),
        colorFilter = ColorFilter.tint(UnifiedDesignSystemTheme.colors.tintOnAccent)
    )

/**
 * The default loading indicator when the caller supplies no loading animation.
 */
@Composable
internal fun ShowDefaultLoading(modifier: Modifier, loadingLabel: Localizer) {
    // The label is read once and used only as the spinner's accessibility description, not as
    // visible text.
    val description = loadingLabel.getString()
    Column(
        modifier = modifier.padding(
            top = UnifiedDesignSystemTheme.spaces.padding_3,
            bottom = UnifiedDesignSystemTheme.spaces.padding_8,
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SpinnerUDS(
            modifier = Modifier.padding().semantics { contentDescription = description },
            style = SpinnerStyle.OnAccent
        )
    }
}

//region Previews

@Composable
fun SplashLoadingPreview() = UnifiedDesignSystemTheme {
    // No error is given, so this shows the animated splash with the default spinner and bottom
    // image.
    SplashComposable(
        backgroundColor = UnifiedDesignSystemTheme.colors.surfaceSplash
    )
}

@Composable
fun SplashErrorPreview() = UnifiedDesignSystemTheme {
    // A UserOffline error is set, so the splash content is empty and the error wrapper is shown
    // alone.
    SplashComposable(
        backgroundColor = UnifiedDesignSystemTheme.colors.surfaceSplash,
        userError = SplashError.UserOffline(),
    )
}

//endregion
