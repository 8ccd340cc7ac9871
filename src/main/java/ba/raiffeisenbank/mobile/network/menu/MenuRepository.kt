/*
 * Builds the content of the app's menu screens on demand from string and drawable resources and a
 * few stored settings, and also supplies the fixed FAQ list. A caller passes a numeric menu type
 * to getData, which assembles a MenuItem holding a title and an ordered list of MenuAdapterItem
 * rows. Row order is the order of the add calls, and each row's viewType (header, text, switch,
 * avatar or badge) decides how the adapter draws it. Some branches read Prefs, AuthStatePrefs, the
 * biometrics check and the Marketing Cloud inbox while building, so the result is a snapshot of
 * that state at call time. isStickyListHeaderEnabled takes the same type number and tells the
 * screen whether headers stick, so both calls should get matching values.
 */
package ba.raiffeisenbank.mobile.network.menu

import android.content.Context
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.menu.MenuAdapterType
import ba.raiffeisenbank.mobile.models.FaqItem
import ba.raiffeisenbank.mobile.models.MenuAdapterItem
import ba.raiffeisenbank.mobile.models.MenuItem
import ba.raiffeisenbank.mobile.utils.AuthStatePrefs
import ba.raiffeisenbank.mobile.utils.AuthorizationBiometricPrompt
import ba.raiffeisenbank.mobile.utils.Prefs
import com.salesforce.marketingcloud.MarketingCloudSdk

/**
 * Stateless singleton: nothing is cached between calls, so every getData or getFaqs call resolves
 * resources and reads preferences again and returns newly built objects. Changes a caller makes to
 * a returned list do not leak into later calls.
 */
object MenuRepository {
    // region getData
    /**
     * getData - Return correct list of menu items based on menu type.
     * The id of each menu item identifies the selected entry.
     * */
    fun getData(context: Context, typeOfMenu: Int?): MenuItem {
        // typeOfMenu is nullable, and the when has no branch for null. Null, and any number
        // outside 1 to 11, fall to the final else and yield MenuItem() built from its default
        // arguments. For example, getData(ctx, 12) and getData(ctx, null) both return that default
        // object without touching resources or preferences.
        return when (typeOfMenu) {
            // Tools menu: two VIEW_HEADER rows (ids 1 and 5) each followed by the text rows that
            // belong under them. Ids 1 to 7 run in the same order as the rows. Headers carry no
            // icon argument; text rows each pass a drawable.
            1 -> {
                // Each branch creates its own mutable list. The rows appear in the order they are
                // added here, so moving an add call moves the row on screen.
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 1,
                        viewType = MenuAdapterType.VIEW_HEADER,
                        label = context.getString(R.string.financial_tools)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 2,
                        viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.exchange),
                        icon = R.drawable.ic_exchange_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 3,
                        viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.financial_consultant),
                        icon = R.drawable.ic_dashboard_black_24dp
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 4,
                        viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.calculator),
                        icon = R.drawable.ic_calculator_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 5,
                        viewType = MenuAdapterType.VIEW_HEADER,
                        label = context.getString(R.string.digital_tools)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 6,
                        viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.HCE),
                        icon = R.drawable.ic_m_pay_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 7, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.currency_calculator),
                        icon = R.drawable.ic_mobile_token_menu
                    )
                )
                // The title comes from title_tools and is resolved through the passed context now.
                // A MenuItem built before a locale change keeps the old strings until getData is
                // called again.
                MenuItem(
                    label = context.getString(R.string.title_tools), menuAdapterItems = menuAdapterItems
                )
            }
            // Products menu: nine text rows and no header. isStickyListHeaderEnabled returns false
            // for type 2. Ids are not in row order (93, 96, 11, 10, 97, 12, 98, 99, 100), so code
            // that sorts by id would reorder the screen; anything matching on a row must use the
            // id, not its position.
            2 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 93, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.ikes),
                        icon = R.drawable.ic_ikes
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 96, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.current_account),
                        icon = R.drawable.ic_accounts_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 11, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.credit_cards),
                        icon = R.drawable.ic_credit_cards_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 10, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.loan),
                        icon = R.drawable.ic_loans_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 97, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.packages),
                        icon = R.drawable.ic_packages_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 12, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.digital_services),
                        icon = R.drawable.ic_digital_services_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 98, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.savings),
                        icon = R.drawable.ic_savings_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 99, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.insurance),
                        icon = R.drawable.ic_insurance_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 100, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.leasing),
                        icon = R.drawable.ic_leasing
                    )
                )
                // Shares the title_products title with type 10, which lists the same rows under
                // different ids.
                MenuItem(
                    label = context.getString(R.string.title_products), menuAdapterItems = menuAdapterItems
                )
            }
            // Two-row menu: a header with id 20 and one exchange text row with id 21, titled with
            // title_location.
            3 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 20,
                        viewType = MenuAdapterType.VIEW_HEADER,
                        label = context.getString(R.string.financial_tools) + "3"
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 21, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.exchange) + "3",
                        icon = R.drawable.ic_exchange_menu
                    )
                )
                MenuItem(
                    label = context.getString(R.string.title_location), menuAdapterItems = menuAdapterItems
                )
            }

            // Unauthenticated "more" menu. Preferences are read once into locals so that the
            // switch rows below all reflect the same moment.
            4 -> {
                val prefs = Prefs(context)
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                // The English switch is on only when the stored language equals "en" exactly; any
                // other stored value, such as a different language code, shows it off.
                val isEnglish = prefs.language == "en"
                // The dark-theme switch compares the stored theme style resource id with
                // AppThemeBlack, so only that one style counts as dark.
                val isDarkTheme = prefs.colorTheme == R.style.AppThemeBlack

                // The P2P registration row is added first and only while activation is incomplete.
                // The list therefore shifts by one: the Tools header sits at index 1 before
                // activation and at index 0 after, so position-based code must allow for both
                // layouts.
                if (!prefs.isActivationComplete)
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 128, viewType = MenuAdapterType.VIEW_TEXT,
                            label = context.getString(R.string.p2p_registration),
                            icon = R.drawable.ic_p2p
                        )
                    )

                // Id 100 here is a header, while type 2 uses id 100 for a leasing text row. Ids
                // are only meaningful together with the menu type that produced them.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 100, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.title_tools)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 101, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.calculator),
                        icon = R.drawable.ic_calculator_menu
                    )
                )
                // Exchange rates (id 103) is added before currency exchange (id 102). Display
                // order follows the add calls, not the ids.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 103, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.exchange_rates),
                        icon = R.drawable.ic_exchange_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 102, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.currency_exchange),
                        icon = R.drawable.ic_exchange_rate_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 108, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.about_the_app)
                    )
                )
                // VIEW_SWITCH rows carry their initial on or off state in isSwitchOn. The value is
                // captured here and does not track later preference changes unless the menu is
                // rebuilt.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 23, viewType = MenuAdapterType.VIEW_SWITCH, label = context.getString(R.string.english),
                        icon = R.drawable.ic_language_menu,
                        isSwitchOn = isEnglish
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 24, viewType = MenuAdapterType.VIEW_SWITCH, label = context.getString(R.string.dark_theme),
                        icon = R.drawable.ic_theme_menu,
                        isSwitchOn = isDarkTheme
                    )
                )
                // Onboarding (109) and FAQ (126) sit under the about_the_app header added just
                // above them. The header's grouping comes only from list position.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 109, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.onboarding),
                        icon = R.drawable.ic_onboarding_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 126, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.faq),
                        icon = R.drawable.ic_faq_menu
                    )
                )
                // The "about us" section closes the list. Its header is id 112, followed by basic
                // info 113, contact 119 and follow us 120.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 112, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.about_us)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 113, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.basic_info),
                        icon = R.drawable.ic_about_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 119, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.contact),
                        icon = R.drawable.ic_contacts_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 120, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.follow_us),
                        icon = R.drawable.ic_follow_us
                    )
                )
                MenuItem(
                    label = context.getString(R.string.title_more), menuAdapterItems = menuAdapterItems
                )
            }

            // An alternative "more" menu with the same title as type 4 but its own ids (31 to
            // 123). It has no language or theme switches and no activation-dependent row, so its
            // length is fixed at twelve rows.
            5 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 31, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.title_tools)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 32, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.locations),
                        icon = R.drawable.ic_location_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 34, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.calculators),
                        icon = R.drawable.ic_calculator_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 38, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.exchange_rates),
                        icon = R.drawable.ic_exchange_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 37, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.currency_exchange),
                        icon = R.drawable.ic_exchange_rate_menu
                    )
                )
                // Header ids 31, 89 and 94 split this list into tools, about-the-application and
                // about-us sections. Each section consists of the rows added after it until the
                // next header.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 89, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.about_application)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 90, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.onboarding),
                        icon = R.drawable.ic_onboarding_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 121, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.faq),
                        icon = R.drawable.ic_faq_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 94, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.about_us)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 95, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.basic_info),
                        icon = R.drawable.ic_about_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 122, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.contact),
                        icon = R.drawable.ic_contacts_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(id = 123, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.follow_us),
                        icon = R.drawable.ic_follow_us
                    )
                )
                MenuItem(
                    label = context.getString(R.string.title_more), menuAdapterItems = menuAdapterItems
                )
            }

            // Help menu: five text rows with no header, titled with the help string.
            6 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                // The first row keeps id 43 in both states; only its label changes. With
                // activation complete it reads login, otherwise activate_app, so the handler sees
                // the same id either way. Prefs is created inline just for this check.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 43,
                        viewType = MenuAdapterType.VIEW_TEXT,
                        label = if (Prefs(context).isActivationComplete) context.getString(R.string.login) else context.getString(R.string.activate_app),
                        icon = R.drawable.ic_login_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 45, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.settings),
                        icon = R.drawable.ic_settings_help_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 114, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.language),
                        icon = R.drawable.ic_language_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 46, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.security),
                        icon = R.drawable.ic_security_black
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 47, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.technical_details),
                        icon = R.drawable.ic_technical_details_menu
                    )
                )
                // The title uses R.string.help, unlike the other branches, which use title_*
                // strings.
                MenuItem(
                    label = context.getString(R.string.help), menuAdapterItems = menuAdapterItems
                )
            }

            // Signed-in profile menu. It combines user identity, the inbox unread count, the
            // biometrics capability check and several stored switches, and it is the only branch
            // that sets a subtitle.
            7 -> {
                val prefs = Prefs(context)
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                val isEnglish = prefs.language == "en"
                val isDarkTheme = prefs.colorTheme == R.style.AppThemeBlack
                // The display name joins given and family name with one space between them.
                // AuthStatePrefs.getUser() is called once per part, and the safe-call operator
                // lets the template run when it returns null.
                val userName = "${AuthStatePrefs.getUser()?.givenName} ${AuthStatePrefs.getUser()?.familyName}"
                // Starts at 0, so the badge shows zero whenever the Marketing Cloud SDK is neither
                // initializing nor ready. The SDK instance is not queried in that case.
                var unreadMessages = 0
                if (MarketingCloudSdk.isInitializing() || MarketingCloudSdk.isReady()) {
                    // The unread count comes from the SDK's inbox message manager. For example,
                    // with 4 unread inbox messages, the my_communication row below gets counter =
                    // 4.
                    unreadMessages = MarketingCloudSdk.getInstance()?.inboxMessageManager?.unreadMessageCount!!
                }
                // The avatar row uses id 51 and carries only the composed user name as its label,
                // with no icon.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 51, viewType = MenuAdapterType.VIEW_AVATAR,
                        label = userName
                    )
                )
                // VIEW_TEXT_WITH_BADGE pairs the label with the counter computed above; this is
                // the only row here that passes a counter.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 85, viewType = MenuAdapterType.VIEW_TEXT_WITH_BADGE,
                        label = context.getString(R.string.my_communication),
                        icon = R.drawable.ic_my_communication_menu,
                        counter = unreadMessages
                    )
                )
                // Also a badge row, but it passes no counter, so MenuAdapterItem's default counter
                // applies.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 142, viewType = MenuAdapterType.VIEW_TEXT_WITH_BADGE,
                        label = context.getString(R.string.raia),
                        icon = R.drawable.ic_chat
                    )
                )
                // A section header introducing the product-related rows (products, P2P account
                // settings, invest, card manager) that follow it.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 55, viewType = MenuAdapterType.VIEW_HEADER,
                        label = context.getString(R.string.packages_title)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 127, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.title_products),
                        icon = R.drawable.ic_products
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 129, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.account_settings_p2p),
                        icon = R.drawable.ic_p2p
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 140, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.raiffeisen_invest),
                        icon = R.drawable.ic_raiffeisen_invest
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 141, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.card_manager),
                        icon = R.drawable.ic_cards
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 55, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.settings)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 56, viewType = MenuAdapterType.VIEW_SWITCH, label = context.getString(R.string.english),
                        icon = R.drawable.ic_language_menu,
                        isSwitchOn = isEnglish
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 57, viewType = MenuAdapterType.VIEW_SWITCH, label = context.getString(R.string.dark_theme),
                        icon = R.drawable.ic_theme_menu,
                        isSwitchOn = isDarkTheme
                    )
                )
                // The biometrics switch appears only when
                // AuthorizationBiometricPrompt.biometricsAvailable reports support. Rows after it
                // shift by one depending on the device. When it is shown, its state mirrors
                // prefs.showFingerprint.
                if (AuthorizationBiometricPrompt.biometricsAvailable(context)) {
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 59, viewType = MenuAdapterType.VIEW_SWITCH,
                            label = context.getString(R.string.enable_biometrics),
                            icon = R.drawable.ic_biometrics_menu,
                            isSwitchOn = prefs.showFingerprint
                        )
                    )
                }
                // The push notifications switch state comes from prefs.showPushNotification and is
                // added unconditionally.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 87, viewType = MenuAdapterType.VIEW_SWITCH,
                        label = context.getString(R.string.push_notifications),
                        icon = R.drawable.ic_push_notifications_menu,
                        isSwitchOn = prefs.showPushNotification
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 60, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.change_pin),
                        icon = R.drawable.ic_change_pin_menu
                    )
                )
                // The last section is a logout header (117) followed by the single logout row
                // (116).
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 117, viewType = MenuAdapterType.VIEW_HEADER,
                        label = context.getString(R.string.application_logout)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 116, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.logout),
                        icon = R.drawable.ic_log_out_menu
                    )
                )

                // subtitle is passed only in this branch. Other branches leave it at MenuItem's
                // default.
                MenuItem(
                    label = context.getString(R.string.title_profile), subtitle = context.getString(R.string.help_subtitle), menuAdapterItems = menuAdapterItems
                )
            }

            // Payments menu with three sections: standard payments (61), quick payment (64) and my
            // payments (70). Each header is followed by its rows, with icons supplied for every
            // text row.
            8 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 61, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.standard_payments)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 62, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.domestic_payments),
                        icon = R.drawable.ic_domestic_payment_menu
                    )
                )
                // Public payments has id 115, placed between ids 62 and 63. It is positioned by
                // add order, not by id.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 115, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.public_payments),
                        icon = R.drawable.ic_card_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 63, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.international_payments),
                        icon = R.drawable.ic_ino_payment_menu
                    )
                )
                // The new standing order row (130) and the standing orders list row (125) share
                // the ic_standing_order icon but are separate entries under different headers.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 130, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.new_standing_order),
                        icon = R.drawable.ic_standing_order
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 64, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.quick_payment)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 84, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.p2p),
                        icon = R.drawable.ic_p2p
                    )
                )
                // The "my payments" section has four rows: templates 72, archive 71, standing
                // orders 125 and international payments overview 131, in that display order.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 70, viewType = MenuAdapterType.VIEW_HEADER, label = context.getString(R.string.my_payments)
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 72, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.templates),
                        icon = R.drawable.ic_templates_small
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 71, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.payment_archive),
                        icon = R.drawable.ic_documents_small
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 125,
                        viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.standing_orders),
                        icon = R.drawable.ic_standing_order
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 131, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.my_ino_payments_title),
                        icon = R.drawable.ic_ino_payment_menu
                    )
                )
                MenuItem(
                    label = context.getString(R.string.title_payments), menuAdapterItems = menuAdapterItems
                )
            }
            // Dashboard manager: four switch rows without icons, for transactions (74), financial
            // consultant widget (75), quick payments button (132) and balance (58). Each one's
            // initial state is read from the matching Prefs flag at build time.
            9 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                val prefs = Prefs(context)
                // Branches on whether the stored widget order is empty or the literal "[]". The
                // rows added below are built from the same Prefs instance created just above.
                if (prefs.widgetOrder == "" || prefs.widgetOrder == "[]") {
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 74, viewType = MenuAdapterType.VIEW_SWITCH, label = context.getString(R.string.transactions),
                            isSwitchOn = prefs.showTransaction
                        )
                    )
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 75, viewType = MenuAdapterType.VIEW_SWITCH,
                            label = context.getString(R.string.financial_consultant_widget),
                            isSwitchOn = prefs.showFinancialConsultant
                        )
                    )
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 132, viewType = MenuAdapterType.VIEW_SWITCH,
                            label = context.getString(R.string.quick_payments_button),
                            isSwitchOn = prefs.showQuickPayments
                        )
                    )
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 58, viewType = MenuAdapterType.VIEW_SWITCH,
                            label = context.getString(R.string.dashboard_balance),
                            isSwitchOn = prefs.showBalance
                        )
                    )
                } else {
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 74, viewType = MenuAdapterType.VIEW_SWITCH, label = context.getString(R.string.transactions),
                            isSwitchOn = prefs.showTransaction
                        )
                    )
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 75, viewType = MenuAdapterType.VIEW_SWITCH,
                            label = context.getString(R.string.financial_consultant_widget),
                            isSwitchOn = prefs.showFinancialConsultant
                        )
                    )
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 132, viewType = MenuAdapterType.VIEW_SWITCH,
                            label = context.getString(R.string.quick_payments_button),
                            isSwitchOn = prefs.showQuickPayments
                        )
                    )
                    menuAdapterItems.add(
                        MenuAdapterItem(
                            id = 58, viewType = MenuAdapterType.VIEW_SWITCH,
                            label = context.getString(R.string.dashboard_balance),
                            isSwitchOn = prefs.showBalance
                        )
                    )
                }
                // Titled with dashboard_manager. isStickyListHeaderEnabled returns true for type 9
                // even though this list has no header rows.
                MenuItem(
                    label = context.getString(R.string.dashboard_manager), menuAdapterItems = menuAdapterItems
                )
            }

            // Same nine product labels and icons, in the same order, as type 2, but with ids 124
            // and 133 to 140. A handler keyed on ids can therefore tell rows of this list from
            // those of type 2, even though both show the title_products title.
            10 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 124, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.ikes),
                        icon = R.drawable.ic_ikes
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 133, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.current_account),
                        icon = R.drawable.ic_accounts_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 134, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.credit_cards),
                        icon = R.drawable.ic_credit_cards_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 135, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.loan),
                        icon = R.drawable.ic_loans_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 136, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.packages),
                        icon = R.drawable.ic_packages_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 137, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.digital_services),
                        icon = R.drawable.ic_digital_services_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 138, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.savings),
                        icon = R.drawable.ic_savings_menu
                    )
                )
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 139, viewType = MenuAdapterType.VIEW_TEXT, label = context.getString(R.string.insurance),
                        icon = R.drawable.ic_insurance_menu
                    )
                )
                // Id 140 here is the leasing row; in the type 7 profile menu, 140 is a different
                // entry. Id lookups must stay scoped to the menu type.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 140, viewType = MenuAdapterType.VIEW_TEXT,
                        label = context.getString(R.string.leasing),
                        icon = R.drawable.ic_leasing
                    )
                )
                MenuItem(
                    label = context.getString(R.string.title_products), menuAdapterItems = menuAdapterItems
                )
            }

            // Single-row menu whose title and only row both use block_this_card.
            11 -> {
                val menuAdapterItems: MutableList<MenuAdapterItem> = mutableListOf()
                // This switch passes no isSwitchOn, so its initial state is whatever
                // MenuAdapterItem defaults to, rather than any stored value.
                menuAdapterItems.add(
                    MenuAdapterItem(
                        id = 139,
                        viewType = MenuAdapterType.VIEW_SWITCH,
                        label = context.getString(R.string.block_this_card)
                    )
                )
                MenuItem(
                    label = context.getString(R.string.block_this_card), menuAdapterItems = menuAdapterItems
                )
            }

            else -> MenuItem()
        }
    }
    // endregion

    fun getFaqs(context: Context): List<FaqItem> {
        // Returns exactly twelve question and answer pairs in fixed order, resolved through the
        // passed context on every call. Only the eleventh item sets isHtml = true, marking its
        // answer for HTML handling by whoever displays it; the others keep the default.
        return listOf(
            FaqItem(
                question = context.getString(R.string.faq_question1),
                answer = context.getString(R.string.faq_answer1)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question2),
                answer = context.getString(R.string.faq_answer2)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question3),
                answer = context.getString(R.string.faq_answer3)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question4),
                answer = context.getString(R.string.faq_answer4)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question5),
                answer = context.getString(R.string.faq_answer5)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question6),
                answer = context.getString(R.string.faq_answer6)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question7),
                answer = context.getString(R.string.faq_answer7)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question8),
                answer = context.getString(R.string.faq_answer8)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question9),
                answer = context.getString(R.string.faq_answer9)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question10),
                answer = context.getString(R.string.faq_answer10)
            ),
            FaqItem(
                question = context.getString(R.string.faq_question11),
                answer = context.getString(R.string.faq_answer11),
                isHtml = true
            ),
            FaqItem(
                question = context.getString(R.string.faq_question12),
                answer = context.getString(R.string.faq_answer12)
            )
        )
    }

    // region isStickyListHeaderEnabled
    /**
     * Whether the menu of the given type uses sticky list headers
     * */
    fun isStickyListHeaderEnabled(typeOfMenu: Int?): Boolean {
        // Types 2, 4 and 10 get false; everything else, including null and numbers getData does
        // not know, gets true. For example, type 4 contains header rows yet returns false, while
        // type 9 has none yet returns true.
        return when (typeOfMenu) {
            2, 4, 10 -> false
            else -> true
        }
    }
    // endregion
}
