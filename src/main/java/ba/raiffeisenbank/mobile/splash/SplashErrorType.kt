/*
 * Models the splash screen's feedback icon as a sealed set of variants, each giving its superclass
 * a composable lambda that draws one design-system feedback icon centered horizontally. Callers
 * run feedbackIcon inside a Column, and the variant picks the icon component and, for Generic, its
 * colors.
 */
package ba.raiffeisenbank.mobile.splash

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.informational.FeedbackIconDanger
import com.garmeren.mobrix.design.informational.FeedbackIconSuccess
import com.garmeren.mobrix.design.informational.FeedbackIconUDS

/**
 * The lambda's ColumnScope receiver is what lets Modifier.align center the icon, so feedbackIcon
 * can only be invoked within a Column.
 */
sealed class SplashErrorType(
        val feedbackIcon: @Composable
        ColumnScope.() -> Unit) {

    data class Success(val icon: Int) : SplashErrorType(
            {
                FeedbackIconSuccess(
                        Modifier.align(Alignment.CenterHorizontally),
                        null,
                        icon = icon
                )
            }
    )

    data class Danger(val icon: Int) : SplashErrorType(
            {
                FeedbackIconDanger(
                        Modifier.align(Alignment.CenterHorizontally),
                        null,
                        icon = icon
                )
            }
    )

    /**
     * innerColor and outerColor are composable functions called while the icon composes, so they
     * may read composition state rather than fixed colors.
     */
    data class Generic(
            val icon: Int,
            val innerColor: @Composable () -> Color,
            val outerColor: @Composable () -> Color,
    ) : SplashErrorType(
            {
                FeedbackIconUDS(
                        null,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        icon = icon,
                        innerColor = innerColor(),
                        outerColor = outerColor()
                )
            }
    )
}
