/*
 * Builds the launch navigation graph. The splash route shows the splash content and, after 500 ms,
 * moves to the main route, which finishes the hosting activity. JvmName fixes the generated class
 * name.
 */
@file:JvmName("LoadingActivityKt")

package ba.raiffeisenbank.mobile.splash

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import ba.raiffeisenbank.mobile.splash.LaunchDestinations.MAIN
import ba.raiffeisenbank.mobile.splash.LaunchDestinations.SPLASH
import ba.raiffeisenbank.mobile.splash.compose.SplashComposable
import kotlinx.coroutines.delay

@Composable
fun NavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    // This resolves to the library NavHost overload that takes a builder lambda, so it is not a
    // recursive call.
    NavHost(
        navController = navController,
        startDestination = SPLASH.name,
        modifier = modifier,
    ) {
        composable(route = SPLASH.name) {
            SplashComposable(modifier = modifier)

            // Keyed on Unit, the effect starts once when the route enters composition, and
            // recompositions do not restart the delay.
            LaunchedEffect(Unit) {
                delay(500)
                navController.navigate(
                    route = MAIN.name,
                    navOptions = navOptions {
                        // With inclusive set, SPLASH itself is also popped, so the back stack
                        // holds only MAIN.
                        popUpTo(route = SPLASH.name) { inclusive = true }
                    }
                )
            }
        }

        composable(route = MAIN.name) {
            // The activity finishes only when the context is an Activity; otherwise this route
            // shows nothing.
            val context = LocalContext.current
            (context as? Activity)?.finish()
        }
    }
}
