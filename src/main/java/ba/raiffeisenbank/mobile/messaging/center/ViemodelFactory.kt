package ba.raiffeisenbank.mobile.messaging.center

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Obtains a view model of type [T], building it with [creator] when none exists yet.
 */
@Composable
inline fun <reified T : ViewModel> viewModelCreator(
    crossinline creator: () -> T
): T {
    // Keyed by class in the nearest store owner, so creator runs once per owner.
    return viewModel<T>(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Safe while modelClass is T, since viewModel requests exactly T.
                return creator() as T
            }
        }
    )
}
