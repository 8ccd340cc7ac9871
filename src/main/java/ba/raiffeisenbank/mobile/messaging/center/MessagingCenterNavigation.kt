/*
 * Wires the messaging center into Compose navigation. messagingCenter navigates once to the nested
 * graph's route and removes itself from the back stack, so Back from the list does not return to
 * it. setupMessagingCenter registers that graph. The list screen takes its messages from the view
 * model and its unread flag from the Marketing Cloud inbox. Opening a message stores it in a
 * variable shared by both destinations before navigating to the detail screen, which reads it
 * back.
 */
package ba.raiffeisenbank.mobile.messaging.center

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.garmeren.mobrix.messaging.center.MessagingCenterViewModelInterface
import com.garmeren.mobrix.messaging.center.domain.Message
import com.garmeren.mobrix.messaging.center.localization.MessagingCenterLocalization
import com.salesforce.marketingcloud.MarketingCloudSdk

/**
 * Start destination of the activity: replaces itself with the messaging center's list.
 */
@Composable
fun messagingCenter(navController: NavHostController) {
    // Keyed on navController, so the redirect runs once per controller rather than on every
    // recomposition.
    LaunchedEffect(navController) {
        navController.navigate(MessagingCenterRoutes.MESSAGING_CENTER_ROUTE.name) {
            // inclusive removes the start destination too.
            popUpTo(navController.graph.startDestinationId) { inclusive = true }
        }
    }
}

/**
 * The messaging center's graph: the message list, and a message's detail opened from it (which
 * marks the message read). Deleting in the detail returns to the list; leaving the list runs onExit.
 */
fun NavGraphBuilder.setupMessagingCenter(
    navController: NavHostController,
    vm: MessagingCenterViewModelInterface,
    onExit: () -> Unit,
) {
    val localization = MessagingCenterLocalization()
    // Both destination lambdas capture this variable. It is not saved with the back stack.
    var selected: Message? = null

    navigation(
        startDestination = MessagingCenterDestinations.MESSAGING_CENTER_LIST.name,
        route = MessagingCenterRoutes.MESSAGING_CENTER_ROUTE.name,
    ) {
        composable(MessagingCenterDestinations.MESSAGING_CENTER_LIST.name) {
            var hasUnreadMessages by remember {
                // Read once each time the list enters composition; a null SDK instance or inbox
                // manager counts as no unread messages. Opening a single message does not update
                // it.
                mutableStateOf((MarketingCloudSdk.getInstance()?.inboxMessageManager?.unreadMessageCount ?: 0) > 0)
            }
            MessagesScreen(
                navController = navController,
                messages = vm.messages,
                hasUnreadMessages = hasUnreadMessages,
                markAllAsRead = {
                    vm.markAllAsRead()
                    hasUnreadMessages = false
                },
                openMessage = { message ->
                    selected = message
                    vm.markAsRead(message.id)
                    navController.navigate(MessagingCenterDestinations.MESSAGING_CENTER_DETAIL.name)
                },
                onNavigateUp = onExit,
                localization = localization,
            )
        }
        composable(MessagingCenterDestinations.MESSAGING_CENTER_DETAIL.name) {
            // With no message selected, the detail destination draws nothing.
            val message = selected ?: return@composable
            MessageDetailScreen(
                navController = navController,
                message = message,
                localization = localization,
                onDeleteMessage = {
                    vm.deleteMessage(message.id)
                    navController.popBackStack()
                },
            )
        }
    }
}
