/*
 * Shows the messaging center as a Compose screen, building its chain by hand: a network data
 * source feeds a repository, which feeds a use case handed to the view model. The dark-mode flag
 * is read inside setContent and passed to both the data source and the theme. Navigation opens at
 * the INIT route, which draws messagingCenter, while setupMessagingCenter is called with the view
 * model and a back action.
 */
package ba.raiffeisenbank.mobile.messaging.center

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ba.raiffeisenbank.mobile.messaging.center.common.BaseAppCompatActivity
import ba.raiffeisenbank.mobile.messaging.center.implementation.dataSource.MessagingCenterNetworkSourceImplementation
import ba.raiffeisenbank.mobile.messaging.center.implementation.repositories.MessagingCenterRepositoryImplementation
import ba.raiffeisenbank.mobile.messaging.center.implementation.useCases.MessagingCenterUseCaseImpl
import ba.raiffeisenbank.mobile.messaging.center.utils.isDarkMode
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.messaging.center.MessagingCenterViewModelInterface

class MessagingCenterActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off decor fitting so content can draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            val isDarkTheme = isDarkMode(this)

            val dataSource =MessagingCenterNetworkSourceImplementation(isDarkTheme)

            val messagingRepository = MessagingCenterRepositoryImplementation(dataSource)
            val messagingUseCase = MessagingCenterUseCaseImpl(messagingRepository)

            UnifiedDesignSystemTheme(darkTheme = isDarkTheme) {
                val navController = rememberNavController()

                // The factory lambda runs only when no stored model of this type exists yet, so
                // later recompositions reuse the first view model and its use case.
                val vm: MessagingCenterViewModelInterface = viewModelCreator {
                    MessagesViewModel(messagingUseCase)
                }

                val initRoute = "INIT"

                NavHost(navController, startDestination = initRoute) {
                    composable(initRoute) {
                        messagingCenter(
                            navController = navController,
                        )
                    }

                    // Leaving the messaging center pops its stack and closes the activity
                    setupMessagingCenter(
                        navController,
                        vm,
                        {
                            navController.popBackStack()
                            onBackPressedDispatcher.onBackPressed()
                        }
                    )
                }
            }
        }
    }
}
