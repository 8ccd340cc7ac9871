/*
 * Models the errors the splash screen shows as a bottom sheet, each with a composable that draws
 * it and a label for analytics. PredefinedSplashError holds the localized texts, an optional
 * secondary button and icons, and builds its sheet by handing itself to SheetContent along with
 * the caller's button actions. UserOffline, ServiceUnavailable and UpdateRequired take their
 * heading, text, button label and danger icon from resources and report their own label.
 */
package ba.raiffeisenbank.mobile.splash

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import ba.raiffeisenbank.mobile.splash.compose.SheetContent
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.util.Localizer

interface SplashError {
    /**
     * Callers supply the button actions only at composition time; the secondary action may be null
     * and is passed on unchanged.
     */
    val bottomsheetContent: @Composable (primaryButtonClickAction: () -> Unit, secondaryButtonClickAction: (() -> Unit)?) -> Unit
    val analyticsErrorType: String

    open class PredefinedSplashError(
        open val heading: Localizer,
        open val text: Localizer,
        open val primaryButtonText: Localizer,
        val headline: Localizer? = null,
        val headlineGroupAlignment: HeadlineGroupAlignment? = null,
        @DrawableRes val primaryLeadingImage: Int? = null,
        @DrawableRes val primaryTrailingImage: Int? = null,
        val secondaryButtonText: Localizer? = null,
        @DrawableRes val secondaryLeadingImage: Int? = null,
        @DrawableRes val secondaryTrailingImage: Int? = null,
        open val type: SplashErrorType,
    ) : SplashError {

        /**
         * Label for errors built from this class directly; each subclass below replaces it.
         */
        override val analyticsErrorType = "Custom"

        /**
         * The lambda captures this and runs only when composed, after construction, so
         * SheetContent reads the subclass's overridden texts and type.
         */
        override val bottomsheetContent: @Composable (() -> Unit, (() -> Unit)?) -> Unit = { primary, secondary ->
            SheetContent(this, primaryButtonClickAction = primary, secondaryButtonClickAction = secondary)
        }
    }

    /**
     * As a data class, its equality, hashCode and copy cover only these four values; headline, the
     * secondary button and the images stay at their null defaults.
     */
    data class UserOffline(
        override val heading: Localizer = Localizer.Res(R.string.splash_error_header_user_offline_header),
        override val text: Localizer = Localizer.Res(R.string.splash_error_user_offline_sub_text),
        override val primaryButtonText: Localizer = Localizer.Res(R.string.splash_error_user_offline_button),
        override val type: SplashErrorType = SplashErrorType.Danger(R.drawable.ui_ic_no_internet)
    ) : PredefinedSplashError(heading, text, primaryButtonText, type = type) {

        override val analyticsErrorType = "UserOffline"
    }

    data class ServiceUnavailable(
        override val heading: Localizer = Localizer.Res(R.string.splash_error_header_service_unavailable_header),
        override val text: Localizer = Localizer.Res(R.string.splash_error_service_unavailable_sub_text),
        override val primaryButtonText: Localizer = Localizer.Res(R.string.splash_error_service_unavailable_button),
        override val type: SplashErrorType = SplashErrorType.Danger(R.drawable.ui_ic_history_partial)
    ) : PredefinedSplashError(heading, text, primaryButtonText, type = type) {

        override val analyticsErrorType = "ServiceUnavailable"
    }

    data class UpdateRequired(
        override val heading: Localizer = Localizer.Res(R.string.splash_error_update_required_header),
        override val text: Localizer = Localizer.Res(R.string.splash_error_update_required_sub_text),
        override val primaryButtonText: Localizer = Localizer.Res(R.string.splash_error_update_required_button),
        override val type: SplashErrorType = SplashErrorType.Danger(R.drawable.ui_ic_warning_exclamation)
    ) : PredefinedSplashError(heading, text, primaryButtonText, type = type) {

        override val analyticsErrorType = "UpdateRequired"
    }
}
