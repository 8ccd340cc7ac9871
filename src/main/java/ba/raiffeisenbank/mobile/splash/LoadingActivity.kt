/*
 * Shows the launch screen. The splash theme and edge-to-edge window are set up before the activity
 * is created, and then the themed navigation host runs the splash and exit flow.
 */
package ba.raiffeisenbank.mobile.splash

import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

class LoadingActivity : ComponentActivity() {

    private lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.RbiSplashTheme)
        // The title feature must be requested before any content is set, which setContent does
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            UnifiedDesignSystemTheme {
                // rememberNavController returns the same remembered instance on each
                // recomposition, so this reassignment keeps one controller.
                navController = rememberNavController()
                NavHost(navController = navController)
            }
        }
    }
}
