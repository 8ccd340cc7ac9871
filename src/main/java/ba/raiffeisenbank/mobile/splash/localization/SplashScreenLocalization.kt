package ba.raiffeisenbank.mobile.splash.localization

import ba.raiffeisenbank.mobile.splash.R
import com.garmeren.mobrix.design.util.Localizer

/**
 * All defaults are set, so the splash screen can be built without passing any texts.
 */
data class SplashScreenLocalization(
    val loadingLabel: Localizer = Localizer.Res(R.string.loading_splash),
    val centerLogoDescription: Localizer = Localizer.Text(""),
    val bottomImageDescription: Localizer = Localizer.Res(R.string.raiffeisen),
)
