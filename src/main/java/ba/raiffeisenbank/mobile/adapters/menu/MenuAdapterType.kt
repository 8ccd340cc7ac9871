package ba.raiffeisenbank.mobile.adapters.menu

/**
 * Menu Adapter item types
 *
 */
enum class MenuAdapterType {
    /**
     * The ordinals serve as RecyclerView view types, so reordering these changes the numbers the
     * adapter uses.
     */
    VIEW_HEADER,
    VIEW_TEXT,
    VIEW_SWITCH,
    VIEW_AVATAR,
    VIEW_TEXT_WITH_BADGE
}
