package ba.raiffeisenbank.mobile.models

/**
 * Holds a P2P account item together with the action to perform on it
 *
 * @property [p2pAccountItem] : P2pAccountItem
 * @property [p2pActionType] : P2pActionType
 */
data class P2pAdapterCallbackItem(
    var p2pAccountItem: P2pAccountItem? = null,
    var p2pActionType: P2pActionType = P2pActionType.POST_LOGIN_ACTION_UPDATE
)
