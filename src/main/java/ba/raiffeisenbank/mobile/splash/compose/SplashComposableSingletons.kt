/*
 * Keeps three composable lambdas as fields of one object: a bottom image labelled from a string
 * resource, a default splash screen, and a splash screen showing a service-unavailable error.
 */
package ba.raiffeisenbank.mobile.splash.compose

import androidx.compose.runtime.Composable
import ba.raiffeisenbank.mobile.splash.R
import ba.raiffeisenbank.mobile.splash.SplashError
import com.garmeren.mobrix.design.util.Localizer

public object SplashComposableSingletons {
	internal val lambda_1: @Composable () -> Unit = @Composable {
		DefaultBottomImage(Localizer.Res(R.string.raiffeisen))
	}

	internal val lambda_2: @Composable () -> Unit = @Composable {
		SplashComposable()
	}

	/**
	 * A new ServiceUnavailable is built each time this lambda runs, not once when the object is
	 * initialized.
	 */
	internal val lambda_3: @Composable () -> Unit = @Composable {
		SplashComposable(userError = SplashError.ServiceUnavailable())
	}
}
