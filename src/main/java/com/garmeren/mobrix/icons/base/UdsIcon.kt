/*
 * Maps each icon's kebab-case string name to the Android drawable resource that draws it, with one
 * enum constant per icon. Every constant carries both values, so code holding a name turns it into
 * a constant with the companion's byUdsName and then passes that constant's asset id to whatever
 * loads drawables. The lookup scans the constants in declaration order and returns null for a name
 * it does not find. Three constants at the end reuse the drawable of an outlined constant under a
 * shorter name, so one drawable id can belong to more than one constant.
 */
package com.garmeren.mobrix.icons.base

import androidx.annotation.DrawableRes

@Suppress("SpellCheckingInspection")
public enum class UdsIcon(
    public val udsName: String,
    @DrawableRes public val asset: Int,
) {
    /**
     * Each entry follows one naming pattern: the udsName is lowercase words joined by hyphens, the
     * constant joins the same words in PascalCase, and the drawable is "ui_ic_" plus the udsName
     * with hyphens turned into underscores. For example, "a-fine" gives AFine and ui_ic_a_fine.
     * Keeping the three in step lets a new icon be added from its udsName alone.
     */
    AFine("a-fine", R.drawable.ui_ic_a_fine),
    AccOperations("acc-operations", R.drawable.ui_ic_acc_operations),
    /**
     * A trailing numeric segment stays a bare digit in the constant name and becomes "_2" in the
     * resource name. "acc-operations-2" therefore maps to AccOperations2 and
     * ui_ic_acc_operations_2, while "acc-operations" on the line above is a separate constant with
     * its own drawable.
     */
    AccOperations2("acc-operations-2", R.drawable.ui_ic_acc_operations_2),
    AccSave("acc-save", R.drawable.ui_ic_acc_save),
    AccSpecial("acc-special", R.drawable.ui_ic_acc_special),
    AccTarget("acc-target", R.drawable.ui_ic_acc_target),
    Accessories("accessories", R.drawable.ui_ic_accessories),
    /**
     * The numbered acquiring variants have no unnumbered sibling, so byUdsName("acquiring")
     * returns null. Only "acquiring-1", "acquiring-2" and "acquiring-3" resolve, each to its own
     * drawable.
     */
    Acquiring1("acquiring-1", R.drawable.ui_ic_acquiring_1),
    Acquiring2("acquiring-2", R.drawable.ui_ic_acquiring_2),
    Acquiring3("acquiring-3", R.drawable.ui_ic_acquiring_3),
    /**
     * Lookup is exact and case-sensitive. byUdsName("add") returns this constant, but "Add" or
     * "add " with a trailing space returns null, because the comparison is a plain String equality
     * with no trimming or case folding.
     */
    Add("add", R.drawable.ui_ic_add),
    AddPerson("add-person", R.drawable.ui_ic_add_person),
    AddPerson2("add-person-2", R.drawable.ui_ic_add_person_2),
    AddRing("add-ring", R.drawable.ui_ic_add_ring),
    AddToDic("add-to-dic", R.drawable.ui_ic_add_to_dic),
    Airplane("airplane", R.drawable.ui_ic_airplane),
    AlcoholAndTobacco("alcohol-and-tobacco", R.drawable.ui_ic_alcohol_and_tobacco),
    AlcoholCheers("alcohol-cheers", R.drawable.ui_ic_alcohol_cheers),
    Ambulance("ambulance", R.drawable.ui_ic_ambulance),
    Anker("anker", R.drawable.ui_ic_anker),
    Apple("apple", R.drawable.ui_ic_apple),
    AppleInc("apple-inc", R.drawable.ui_ic_apple_inc),
    ApplePay("apple-pay", R.drawable.ui_ic_apple_pay),
    AppleWallet("apple-wallet", R.drawable.ui_ic_apple_wallet),
    Archer("archer", R.drawable.ui_ic_archer),
    Archive("archive", R.drawable.ui_ic_archive),
    ArmyCap("army-cap", R.drawable.ui_ic_army_cap),
    /**
     * Filled and outlined variants are two independent constants with different drawables. Nothing
     * in this enum links them, so switching between them is up to the caller, for example by
     * picking ArrowsDiagOutlined when ArrowsDiagFilled is not wanted.
     */
    ArrowsDiagFilled("arrows-diag-filled", R.drawable.ui_ic_arrows_diag_filled),
    ArrowsDiagOutlined("arrows-diag-outlined", R.drawable.ui_ic_arrows_diag_outlined),
    ArrowsLeftRightFilled("arrows-left-right-filled", R.drawable.ui_ic_arrows_left_right_filled),
    ArrowsLeftRightOutlined("arrows-left-right-outlined", R.drawable.ui_ic_arrows_left_right_outlined),
    ArrowsTopDown("arrows-top-down", R.drawable.ui_ic_arrows_top_down),
    Art("art", R.drawable.ui_ic_art),
    ArtAndLiterature("art-and-literature", R.drawable.ui_ic_art_and_literature),
    Asterix("asterix", R.drawable.ui_ic_asterix),
    Atm("atm", R.drawable.ui_ic_atm),
    AtmCards("atm-cards", R.drawable.ui_ic_atm_cards),
    AtmCards1("atm-cards-1", R.drawable.ui_ic_atm_cards_1),
    AtmCards2("atm-cards-2", R.drawable.ui_ic_atm_cards_2),
    AtmCash1("atm-cash-1", R.drawable.ui_ic_atm_cash_1),
    AtmCash2("atm-cash-2", R.drawable.ui_ic_atm_cash_2),
    Attach("attach", R.drawable.ui_ic_attach),
    Autoservice1("autoservice-1", R.drawable.ui_ic_autoservice_1),
    Autoservice2("autoservice-2", R.drawable.ui_ic_autoservice_2),
    Autoservice3("autoservice-3", R.drawable.ui_ic_autoservice_3),
    AutotransportFront("autotransport-front", R.drawable.ui_ic_autotransport_front),
    AutotransportSide("autotransport-side", R.drawable.ui_ic_autotransport_side),
    /**
     * Back and BackRing are unrelated constants as far as this enum is concerned. A "-ring" suffix
     * only changes the name and the drawable, not any behaviour.
     */
    Back("back", R.drawable.ui_ic_back),
    BackRing("back-ring", R.drawable.ui_ic_back_ring),
    Backpack("backpack", R.drawable.ui_ic_backpack),
    /**
     * Numbered variants start at 1 here, with no plain "balance-hidden" entry. Requests for the
     * bare name resolve to null rather than to the first variant.
     */
    BalanceHidden1("balance-hidden-1", R.drawable.ui_ic_balance_hidden_1),
    BalanceHidden2("balance-hidden-2", R.drawable.ui_ic_balance_hidden_2),
    BalanceHidden3("balance-hidden-3", R.drawable.ui_ic_balance_hidden_3),
    Balloon("balloon", R.drawable.ui_ic_balloon),
    BankAndHome("bank-and-home", R.drawable.ui_ic_bank_and_home),
    BankBuilding1("bank-building-1", R.drawable.ui_ic_bank_building_1),
    BankBuilding2("bank-building-2", R.drawable.ui_ic_bank_building_2),
    BankServiceProfile1("bank-service-profile-1", R.drawable.ui_ic_bank_service_profile_1),
    BankServiceProfile2("bank-service-profile-2", R.drawable.ui_ic_bank_service_profile_2),
    BankServiceSecurity("bank-service-security", R.drawable.ui_ic_bank_service_security),
    BankTransferToBudget("bank-transfer-to-budget", R.drawable.ui_ic_bank_transfer_to_budget),
    Barbell("barbell", R.drawable.ui_ic_barbell),
    Barrel("barrel", R.drawable.ui_ic_barrel),
    Basket("basket", R.drawable.ui_ic_basket),
    BasketballBall("basketball-ball", R.drawable.ui_ic_basketball_ball),
    Batch("batch", R.drawable.ui_ic_batch),
    BatchRight("batch-right", R.drawable.ui_ic_batch_right),
    Bear("bear", R.drawable.ui_ic_bear),
    Bear2("bear-2", R.drawable.ui_ic_bear_2),
    Beauty("beauty", R.drawable.ui_ic_beauty),
    Bicycle1("bicycle-1", R.drawable.ui_ic_bicycle_1),
    Bicycle2("bicycle-2", R.drawable.ui_ic_bicycle_2),
    Binoculars1("binoculars-1", R.drawable.ui_ic_binoculars_1),
    Binoculars2("binoculars-2", R.drawable.ui_ic_binoculars_2),
    Blocked("blocked", R.drawable.ui_ic_blocked),
    Book("book", R.drawable.ui_ic_book),
    Bookmark("bookmark", R.drawable.ui_ic_bookmark),
    BooksShelf1("books-shelf-1", R.drawable.ui_ic_books_shelf_1),
    BooksShelf2("books-shelf-2", R.drawable.ui_ic_books_shelf_2),
    Bowling("bowling", R.drawable.ui_ic_bowling),
    Boxing("boxing", R.drawable.ui_ic_boxing),
    Branch("branch", R.drawable.ui_ic_branch),
    BranchIn("branch-in", R.drawable.ui_ic_branch_in),
    Bridge("bridge", R.drawable.ui_ic_bridge),
    BriefcaseInterest("briefcase-interest", R.drawable.ui_ic_briefcase_interest),
    Broker("broker", R.drawable.ui_ic_broker),
    Brush("brush", R.drawable.ui_ic_brush),
    Bulb("bulb", R.drawable.ui_ic_bulb),
    Bull("bull", R.drawable.ui_ic_bull),
    /**
     * Single-letter segments are capitalised like any other word, so "bullet-l" becomes BulletL
     * and "bullet-m" becomes BulletM, each with its own drawable.
     */
    BulletL("bullet-l", R.drawable.ui_ic_bullet_l),
    BulletM("bullet-m", R.drawable.ui_ic_bullet_m),
    BundleOfMoney("bundle-of-money", R.drawable.ui_ic_bundle_of_money),
    Burger("burger", R.drawable.ui_ic_burger),
    BurgerHor("burger-hor", R.drawable.ui_ic_burger_hor),
    Bus("bus", R.drawable.ui_ic_bus),
    Bust("bust", R.drawable.ui_ic_bust),
    /**
     * A segment that mixes letters and digits keeps them together. "c2c" is one word, so the
     * constant is C2c rather than C2C, and the resource is ui_ic_c2c.
     */
    C2c("c2c", R.drawable.ui_ic_c2c),
    Cafe("cafe", R.drawable.ui_ic_cafe),
    Cake("cake", R.drawable.ui_ic_cake),
    Calculator("calculator", R.drawable.ui_ic_calculator),
    CalculatorCurrency1("calculator-currency-1", R.drawable.ui_ic_calculator_currency_1),
    CalculatorCurrency2("calculator-currency-2", R.drawable.ui_ic_calculator_currency_2),
    CalculatorCurrency3("calculator-currency-3", R.drawable.ui_ic_calculator_currency_3),
    Calendar("calendar", R.drawable.ui_ic_calendar),
    CalendarAdd("calendar-add", R.drawable.ui_ic_calendar_add),
    CalendarClose("calendar-close", R.drawable.ui_ic_calendar_close),
    CallIn("call-in", R.drawable.ui_ic_call_in),
    CallOut("call-out", R.drawable.ui_ic_call_out),
    CameraPhoto("camera-photo", R.drawable.ui_ic_camera_photo),
    CameraVideo("camera-video", R.drawable.ui_ic_camera_video),
    CameraVideo2("camera-video-2", R.drawable.ui_ic_camera_video_2),
    Cancel("cancel", R.drawable.ui_ic_cancel),
    Candy("candy", R.drawable.ui_ic_candy),
    Canister("canister", R.drawable.ui_ic_canister),
    CarCredit("car-credit", R.drawable.ui_ic_car_credit),
    CarDealers("car-dealers", R.drawable.ui_ic_car_dealers),
    CarParts("car-parts", R.drawable.ui_ic_car_parts),
    CarRent1("car-rent-1", R.drawable.ui_ic_car_rent_1),
    CarRent2("car-rent-2", R.drawable.ui_ic_car_rent_2),
    Card("card", R.drawable.ui_ic_card),
    CardAddNew("card-add-new", R.drawable.ui_ic_card_add_new),
    CardChangePin("card-change-pin", R.drawable.ui_ic_card_change_pin),
    /**
     * The filled and outlined card-credit drawables are distinct. The unsuffixed "card-credit"
     * name is declared in the alias group at the end of the list and points at the outlined
     * drawable, not at this filled one.
     */
    CardCreditFilled("card-credit-filled", R.drawable.ui_ic_card_credit_filled),
    /**
     * This constant's asset is the same id as the CardCredit alias below. The two constants are
     * still different enum values: == and when-branches tell them apart even though they draw the
     * same thing.
     */
    CardCreditOutlined("card-credit-outlined", R.drawable.ui_ic_card_credit_outlined),
    CardFromOtherBankLeft("card-from-other-bank-left", R.drawable.ui_ic_card_from_other_bank_left),
    CardFromOtherBankRight("card-from-other-bank-right", R.drawable.ui_ic_card_from_other_bank_right),
    CardGet("card-get", R.drawable.ui_ic_card_get),
    CardHeart("card-heart", R.drawable.ui_ic_card_heart),
    CardLock("card-lock", R.drawable.ui_ic_card_lock),
    CardMaster("card-master", R.drawable.ui_ic_card_master),
    CardNmb("card-nmb", R.drawable.ui_ic_card_nmb),
    CardRaif("card-raif", R.drawable.ui_ic_card_raif),
    CardScanner("card-scanner", R.drawable.ui_ic_card_scanner),
    CardSettings("card-settings", R.drawable.ui_ic_card_settings),
    CardStack("card-stack", R.drawable.ui_ic_card_stack),
    CardToOtherBankRightFilled("card-to-other-bank-right-filled", R.drawable.ui_ic_card_to_other_bank_right_filled),
    CardToOtherBankRightOutlined("card-to-other-bank-right-outlined", R.drawable.ui_ic_card_to_other_bank_right_outlined),
    Cardio("cardio", R.drawable.ui_ic_cardio),
    Cards("cards", R.drawable.ui_ic_cards),
    Case("case", R.drawable.ui_ic_case),
    CashOperation("cash-operation", R.drawable.ui_ic_cash_operation),
    CashTransactions("cash-transactions", R.drawable.ui_ic_cash_transactions),
    CashTransfer("cash-transfer", R.drawable.ui_ic_cash_transfer),
    Cashbox("cashbox", R.drawable.ui_ic_cashbox),
    Castle("castle", R.drawable.ui_ic_castle),
    Cat("cat", R.drawable.ui_ic_cat),
    Certificate("certificate", R.drawable.ui_ic_certificate),
    Chair("chair", R.drawable.ui_ic_chair),
    ChangeDown("change-down", R.drawable.ui_ic_change_down),
    ChangeTheme("change-theme", R.drawable.ui_ic_change_theme),
    ChangeUp("change-up", R.drawable.ui_ic_change_up),
    ChartBar1("chart-bar-1", R.drawable.ui_ic_chart_bar_1),
    ChartBar2("chart-bar-2", R.drawable.ui_ic_chart_bar_2),
    ChartBar3("chart-bar-3", R.drawable.ui_ic_chart_bar_3),
    ChartBarGrow2("chart-bar-grow-2", R.drawable.ui_ic_chart_bar_grow_2),
    ChartLine("chart-line", R.drawable.ui_ic_chart_line),
    ChartLineGrow1("chart-line-grow-1", R.drawable.ui_ic_chart_line_grow_1),
    ChartPie("chart-pie", R.drawable.ui_ic_chart_pie),
    Chat1("chat-1", R.drawable.ui_ic_chat_1),
    Chat2("chat-2", R.drawable.ui_ic_chat_2),
    ChatAsk("chat-ask", R.drawable.ui_ic_chat_ask),
    ChatAskRaif("chat-ask-raif", R.drawable.ui_ic_chat_ask_raif),
    ChatGroup("chat-group", R.drawable.ui_ic_chat_group),
    ChatRaifFilled("chat-raif-filled", R.drawable.ui_ic_chat_raif_filled),
    ChatRaifOutlined("chat-raif-outlined", R.drawable.ui_ic_chat_raif_outlined),
    /**
     * The checkmark family has six separate entries: filled, outlined, part, progress and two ring
     * forms. Each resolves only by its full udsName, and no unsuffixed "checkmark" entry exists.
     */
    CheckmarkFilled("checkmark-filled", R.drawable.ui_ic_checkmark_filled),
    CheckmarkOutlined("checkmark-outlined", R.drawable.ui_ic_checkmark_outlined),
    CheckmarkPart("checkmark-part", R.drawable.ui_ic_checkmark_part),
    CheckmarkProgress("checkmark-progress", R.drawable.ui_ic_checkmark_progress),
    CheckmarkRingFilled("checkmark-ring-filled", R.drawable.ui_ic_checkmark_ring_filled),
    CheckmarkRingOutlined("checkmark-ring-outlined", R.drawable.ui_ic_checkmark_ring_outlined),
    Chess("chess", R.drawable.ui_ic_chess),
    Cinema("cinema", R.drawable.ui_ic_cinema),
    City("city", R.drawable.ui_ic_city),
    ClearRec("clear-rec", R.drawable.ui_ic_clear_rec),
    ClearRingFilled("clear-ring-filled", R.drawable.ui_ic_clear_ring_filled),
    ClearRingOutlined("clear-ring-outlined", R.drawable.ui_ic_clear_ring_outlined),
    Clipboard("clipboard", R.drawable.ui_ic_clipboard),
    Close("close", R.drawable.ui_ic_close),
    Clothes1("clothes-1", R.drawable.ui_ic_clothes_1),
    Clothes2("clothes-2", R.drawable.ui_ic_clothes_2),
    Clothes3("clothes-3", R.drawable.ui_ic_clothes_3),
    ClothesBaby("clothes-baby", R.drawable.ui_ic_clothes_baby),
    Cloud("cloud", R.drawable.ui_ic_cloud),
    Cocktail("cocktail", R.drawable.ui_ic_cocktail),
    CodeBar1("code-bar-1", R.drawable.ui_ic_code_bar_1),
    CodeBar2("code-bar-2", R.drawable.ui_ic_code_bar_2),
    CodeBarRing("code-bar-ring", R.drawable.ui_ic_code_bar_ring),
    CodeQr("code-qr", R.drawable.ui_ic_code_qr),
    Coffee("coffee", R.drawable.ui_ic_coffee),
    CollapseLeft("collapse-left", R.drawable.ui_ic_collapse_left),
    CollapseRight("collapse-right", R.drawable.ui_ic_collapse_right),
    Columns("columns", R.drawable.ui_ic_columns),
    Compass("compass", R.drawable.ui_ic_compass),
    ConcreteMixer("concrete-mixer", R.drawable.ui_ic_concrete_mixer),
    Connection1("connection-1", R.drawable.ui_ic_connection_1),
    Console("console", R.drawable.ui_ic_console),
    Consultation("consultation", R.drawable.ui_ic_consultation),
    ConsumerCredit("consumer-credit", R.drawable.ui_ic_consumer_credit),
    Conversion("conversion", R.drawable.ui_ic_conversion),
    Cook("cook", R.drawable.ui_ic_cook),
    Coordinates("coordinates", R.drawable.ui_ic_coordinates),
    Copy("copy", R.drawable.ui_ic_copy),
    Cosmetics1("cosmetics-1", R.drawable.ui_ic_cosmetics_1),
    Cosmetics2("cosmetics-2", R.drawable.ui_ic_cosmetics_2),
    Countdown("countdown", R.drawable.ui_ic_countdown),
    Courses("courses", R.drawable.ui_ic_courses),
    Court("court", R.drawable.ui_ic_court),
    Crane1("crane-1", R.drawable.ui_ic_crane_1),
    Crane2("crane-2", R.drawable.ui_ic_crane_2),
    CreditCash("credit-cash", R.drawable.ui_ic_credit_cash),
    CreditConsumer("credit-consumer", R.drawable.ui_ic_credit_consumer),
    CreditOperations("credit-operations", R.drawable.ui_ic_credit_operations),
    CreditOperations1("credit-operations-1", R.drawable.ui_ic_credit_operations_1),
    CreditOperations2("credit-operations-2", R.drawable.ui_ic_credit_operations_2),
    CreditPayFull("credit-pay-full", R.drawable.ui_ic_credit_pay_full),
    CreditPayPart("credit-pay-part", R.drawable.ui_ic_credit_pay_part),
    Cryptocurrency("cryptocurrency", R.drawable.ui_ic_cryptocurrency),
    Cube("cube", R.drawable.ui_ic_cube),
    Cup("cup", R.drawable.ui_ic_cup),
    CupSport("cup-sport", R.drawable.ui_ic_cup_sport),
    Cupboard("cupboard", R.drawable.ui_ic_cupboard),
    CurrencyTransfer("currency-transfer", R.drawable.ui_ic_currency_transfer),
    CurrentRing("current-ring", R.drawable.ui_ic_current_ring),
    Darts("darts", R.drawable.ui_ic_darts),
    DebtFcpp("debt-fcpp", R.drawable.ui_ic_debt_fcpp),
    /**
     * DepositFilled and DepositOutlined have distinct drawables. The unsuffixed "deposit" name is
     * defined later as an alias of the outlined drawable, so a request for "deposit" never yields
     * this filled one.
     */
    DepositFilled("deposit-filled", R.drawable.ui_ic_deposit_filled),
    DepositMoneyFilled("deposit-money-filled", R.drawable.ui_ic_deposit_money_filled),
    DepositMoneyOutlined("deposit-money-outlined", R.drawable.ui_ic_deposit_money_outlined),
    DepositOperations("deposit-operations", R.drawable.ui_ic_deposit_operations),
    DepositOutlined("deposit-outlined", R.drawable.ui_ic_deposit_outlined),
    Design("design", R.drawable.ui_ic_design),
    Dic("dic", R.drawable.ui_ic_dic),
    DislikeFilled("dislike-filled", R.drawable.ui_ic_dislike_filled),
    DislikeOutlined("dislike-outlined", R.drawable.ui_ic_dislike_outlined),
    Divide("divide", R.drawable.ui_ic_divide),
    Doc("doc", R.drawable.ui_ic_doc),
    DocAttachment("doc-attachment", R.drawable.ui_ic_doc_attachment),
    DocEdit("doc-edit", R.drawable.ui_ic_doc_edit),
    DocError("doc-error", R.drawable.ui_ic_doc_error),
    DocFav("doc-fav", R.drawable.ui_ic_doc_fav),
    DocHistory("doc-history", R.drawable.ui_ic_doc_history),
    DocNew("doc-new", R.drawable.ui_ic_doc_new),
    DocNmb("doc-nmb", R.drawable.ui_ic_doc_nmb),
    DocPreview("doc-preview", R.drawable.ui_ic_doc_preview),
    /**
     * The udsName here must match the requesting string exactly. Any other spelling of this word
     * makes byUdsName return null rather than this constant.
     */
    DocRecieve("doc-recieve", R.drawable.ui_ic_doc_recieve),
    DocReissue("doc-reissue", R.drawable.ui_ic_doc_reissue),
    DocRouble("doc-rouble", R.drawable.ui_ic_doc_rouble),
    DocSeal("doc-seal", R.drawable.ui_ic_doc_seal),
    DocSearch("doc-search", R.drawable.ui_ic_doc_search),
    DocSend("doc-send", R.drawable.ui_ic_doc_send),
    DocSent("doc-sent", R.drawable.ui_ic_doc_sent),
    DocSign("doc-sign", R.drawable.ui_ic_doc_sign),
    DocSignAndSend("doc-sign-and-send", R.drawable.ui_ic_doc_sign_and_send),
    DocSignChecked("doc-sign-checked", R.drawable.ui_ic_doc_sign_checked),
    DocSignRemove("doc-sign-remove", R.drawable.ui_ic_doc_sign_remove),
    DocSignVisa("doc-sign-visa", R.drawable.ui_ic_doc_sign_visa),
    DocVerified("doc-verified", R.drawable.ui_ic_doc_verified),
    Docs("docs", R.drawable.ui_ic_docs),
    /**
     * When a digit sits in the middle of the name it keeps its place: "docs-2-filled" becomes
     * Docs2Filled and ui_ic_docs_2_filled, following the same rule as a trailing digit.
     */
    Docs2Filled("docs-2-filled", R.drawable.ui_ic_docs_2_filled),
    Docs2Outlined("docs-2-outlined", R.drawable.ui_ic_docs_2_outlined),
    DocsRouble("docs-rouble", R.drawable.ui_ic_docs_rouble),
    Document("document", R.drawable.ui_ic_document),
    Docx("docx", R.drawable.ui_ic_docx),
    DollarUs("dollar-us", R.drawable.ui_ic_dollar_us),
    Dolphin("dolphin", R.drawable.ui_ic_dolphin),
    Down("down", R.drawable.ui_ic_down),
    DownRing("down-ring", R.drawable.ui_ic_down_ring),
    Download("download", R.drawable.ui_ic_download),
    Drag("drag", R.drawable.ui_ic_drag),
    /**
     * "drag" and "drag-1" are both defined and point to different drawables. Either name resolves
     * to its own constant, and neither acts as a fallback for the other.
     */
    Drag1("drag-1", R.drawable.ui_ic_drag_1),
    DriverLicense("driver-license", R.drawable.ui_ic_driver_license),
    EarlyPayment("early-payment", R.drawable.ui_ic_early_payment),
    Edi("edi", R.drawable.ui_ic_edi),
    Edit("edit", R.drawable.ui_ic_edit),
    Education("education", R.drawable.ui_ic_education),
    Enter("enter", R.drawable.ui_ic_enter),
    Entertainment1("entertainment-1", R.drawable.ui_ic_entertainment_1),
    Entertainment2("entertainment-2", R.drawable.ui_ic_entertainment_2),
    Equally("equally", R.drawable.ui_ic_equally),
    Equipment("equipment", R.drawable.ui_ic_equipment),
    Euro("euro", R.drawable.ui_ic_euro),
    Excavator("excavator", R.drawable.ui_ic_excavator),
    Exchange1("exchange-1", R.drawable.ui_ic_exchange_1),
    Exchange2("exchange-2", R.drawable.ui_ic_exchange_2),
    Exit("exit", R.drawable.ui_ic_exit),
    EyeClosed("eye-closed", R.drawable.ui_ic_eye_closed),
    EyeOpened("eye-opened", R.drawable.ui_ic_eye_opened),
    FaceHappy("face-happy", R.drawable.ui_ic_face_happy),
    FaceIdIconSimplified("face-id-icon-simplified", R.drawable.ui_ic_face_id_icon_simplified),
    FaceNeutral("face-neutral", R.drawable.ui_ic_face_neutral),
    FaceNoMouth("face-no-mouth", R.drawable.ui_ic_face_no_mouth),
    FaceSad("face-sad", R.drawable.ui_ic_face_sad),
    Facebook("facebook", R.drawable.ui_ic_facebook),
    Factory("factory", R.drawable.ui_ic_factory),
    FavFilled("fav-filled", R.drawable.ui_ic_fav_filled),
    FavOutlined("fav-outlined", R.drawable.ui_ic_fav_outlined),
    FeedbackPositive("feedback-positive", R.drawable.ui_ic_feedback_positive),
    Fence("fence", R.drawable.ui_ic_fence),
    /**
     * Unlike card-credit, grid and deposit, the unsuffixed "filter" name has its own drawable,
     * ui_ic_filter, separate from both FilterFilled and FilterOutlined. Whether a bare name reuses
     * an outlined drawable therefore differs per icon and has to be read from the asset argument.
     */
    Filter("filter", R.drawable.ui_ic_filter),
    FilterFilled("filter-filled", R.drawable.ui_ic_filter_filled),
    FilterOutlined("filter-outlined", R.drawable.ui_ic_filter_outlined),
    Fingerprint1("fingerprint-1", R.drawable.ui_ic_fingerprint_1),
    Fingerprint2("fingerprint-2", R.drawable.ui_ic_fingerprint_2),
    Fire("fire", R.drawable.ui_ic_fire),
    Fireplace("fireplace", R.drawable.ui_ic_fireplace),
    FirstInvestmentFilled("first-investment-filled", R.drawable.ui_ic_first_investment_filled),
    FirstInvestmentOutlined("first-investment-outlined", R.drawable.ui_ic_first_investment_outlined),
    Fish("fish", R.drawable.ui_ic_fish),
    Fishing("fishing", R.drawable.ui_ic_fishing),
    Flag("flag", R.drawable.ui_ic_flag),
    Flasher("flasher", R.drawable.ui_ic_flasher),
    FlipArrow("flip-arrow", R.drawable.ui_ic_flip_arrow),
    Flower("flower", R.drawable.ui_ic_flower),
    Folder("folder", R.drawable.ui_ic_folder),
    FoodService("food-service", R.drawable.ui_ic_food_service),
    Footwear1("footwear-1", R.drawable.ui_ic_footwear_1),
    Footwear2("footwear-2", R.drawable.ui_ic_footwear_2),
    ForeignCurrencyAccountDollar("foreign-currency-account-dollar", R.drawable.ui_ic_foreign_currency_account_dollar),
    ForeignCurrencyAccountEuro("foreign-currency-account-euro", R.drawable.ui_ic_foreign_currency_account_euro),
    ForeignCurrencyAccountEuro2Filled("foreign-currency-account-euro-2-filled", R.drawable.ui_ic_foreign_currency_account_euro_2_filled),
    ForeignCurrencyAccountEuro2Outlined("foreign-currency-account-euro-2-outlined", R.drawable.ui_ic_foreign_currency_account_euro_2_outlined),
    Forward("forward", R.drawable.ui_ic_forward),
    ForwardRing("forward-ring", R.drawable.ui_ic_forward_ring),
    Frame("frame", R.drawable.ui_ic_frame),
    Furniture("furniture", R.drawable.ui_ic_furniture),
    GableCrossLogo("gable-cross-logo", R.drawable.ui_ic_gable_cross_logo),
    Gas("gas", R.drawable.ui_ic_gas),
    GasStation("gas-station", R.drawable.ui_ic_gas_station),
    Gears("gears", R.drawable.ui_ic_gears),
    Girl("girl", R.drawable.ui_ic_girl),
    Glasses("glasses", R.drawable.ui_ic_glasses),
    Globe1("globe-1", R.drawable.ui_ic_globe_1),
    Globe2("globe-2", R.drawable.ui_ic_globe_2),
    GoLeft("go-left", R.drawable.ui_ic_go_left),
    GoRight("go-right", R.drawable.ui_ic_go_right),
    Goals("goals", R.drawable.ui_ic_goals),
    Golf("golf", R.drawable.ui_ic_golf),
    Google("google", R.drawable.ui_ic_google),
    Grandfather("grandfather", R.drawable.ui_ic_grandfather),
    Grandmother("grandmother", R.drawable.ui_ic_grandmother),
    /**
     * GridFilled and GridOutlined keep their own drawables. The Grid alias at the end reuses
     * GridOutlined's asset, so "grid" and "grid-outlined" both draw the outlined form.
     */
    GridFilled("grid-filled", R.drawable.ui_ic_grid_filled),
    GridOutlined("grid-outlined", R.drawable.ui_ic_grid_outlined),
    Grocery1Filled("grocery-1-filled", R.drawable.ui_ic_grocery_1_filled),
    Grocery1Outlined("grocery-1-outlined", R.drawable.ui_ic_grocery_1_outlined),
    Grocery2("grocery-2", R.drawable.ui_ic_grocery_2),
    Gym("gym", R.drawable.ui_ic_gym),
    /**
     * HandCash and HandCash1 coexist, so the unsuffixed name and the "-1" name are different icons
     * here. This is unlike the families where only numbered names exist.
     */
    HandCash("hand-cash", R.drawable.ui_ic_hand_cash),
    HandCash1("hand-cash-1", R.drawable.ui_ic_hand_cash_1),
    Headphones1("headphones-1", R.drawable.ui_ic_headphones_1),
    Headphones2("headphones-2", R.drawable.ui_ic_headphones_2),
    Headphones3("headphones-3", R.drawable.ui_ic_headphones_3),
    Headphones4("headphones-4", R.drawable.ui_ic_headphones_4),
    HeartBroken("heart-broken", R.drawable.ui_ic_heart_broken),
    HeartFilled("heart-filled", R.drawable.ui_ic_heart_filled),
    HeartOutlined("heart-outlined", R.drawable.ui_ic_heart_outlined),
    Heating1("heating-1", R.drawable.ui_ic_heating_1),
    Heating2("heating-2", R.drawable.ui_ic_heating_2),
    Helicopter("helicopter", R.drawable.ui_ic_helicopter),
    HintFilled("hint-filled", R.drawable.ui_ic_hint_filled),
    HintOutlined("hint-outlined", R.drawable.ui_ic_hint_outlined),
    History("history", R.drawable.ui_ic_history),
    HistoryPartial("history-partial", R.drawable.ui_ic_history_partial),
    Hit("hit", R.drawable.ui_ic_hit),
    HomeEquipment("home-equipment", R.drawable.ui_ic_home_equipment),
    HomeFilled("home-filled", R.drawable.ui_ic_home_filled),
    HomeOutlined("home-outlined", R.drawable.ui_ic_home_outlined),
    HomeServices("home-services", R.drawable.ui_ic_home_services),
    Hotels("hotels", R.drawable.ui_ic_hotels),
    House("house", R.drawable.ui_ic_house),
    HouseWap("house-wap", R.drawable.ui_ic_house_wap),
    Houses("houses", R.drawable.ui_ic_houses),
    /**
     * The "ui_ic_" prefix is added mechanically even when the udsName itself starts with "ic",
     * which gives the doubled prefix in ui_ic_ic_sorting_a_z. Each single-letter segment is
     * capitalised on its own, so "a-z" becomes AZ.
     */
    IcSortingAZ("ic-sorting-a-z", R.drawable.ui_ic_ic_sorting_a_z),
    IcSortingZA("ic-sorting-z-a", R.drawable.ui_ic_ic_sorting_z_a),
    IceCream("ice-cream", R.drawable.ui_ic_ice_cream),
    IdeasRaiting("ideas-raiting", R.drawable.ui_ic_ideas_raiting),
    ImportPerson1("import-person-1", R.drawable.ui_ic_import_person_1),
    ImportPerson2("import-person-2", R.drawable.ui_ic_import_person_2),
    /**
     * The constant is In, with a capital letter, so it does not conflict with the lowercase Kotlin
     * keyword in. Its udsName is still the lowercase "in".
     */
    In("in", R.drawable.ui_ic_in),
    InProgress("in-progress", R.drawable.ui_ic_in_progress),
    InProgressRing("in-progress-ring", R.drawable.ui_ic_in_progress_ring),
    InQueue("in-queue", R.drawable.ui_ic_in_queue),
    Infinity("infinity", R.drawable.ui_ic_infinity),
    InfoFilled("info-filled", R.drawable.ui_ic_info_filled),
    InfoLetter("info-letter", R.drawable.ui_ic_info_letter),
    InfoOutlined("info-outlined", R.drawable.ui_ic_info_outlined),
    Instagram("instagram", R.drawable.ui_ic_instagram),
    Insurance("insurance", R.drawable.ui_ic_insurance),
    Insurance1("insurance-1", R.drawable.ui_ic_insurance_1),
    Insurance2("insurance-2", R.drawable.ui_ic_insurance_2),
    Internet("internet", R.drawable.ui_ic_internet),
    Invoice1("invoice-1", R.drawable.ui_ic_invoice_1),
    Invoice2("invoice-2", R.drawable.ui_ic_invoice_2),
    InvoiceData("invoice-data", R.drawable.ui_ic_invoice_data),
    InvoiceFilter("invoice-filter", R.drawable.ui_ic_invoice_filter),
    InvoiceInfo("invoice-info", R.drawable.ui_ic_invoice_info),
    InvoicePay("invoice-pay", R.drawable.ui_ic_invoice_pay),
    InvoicePercentSign1("invoice-percent-sign-1", R.drawable.ui_ic_invoice_percent_sign_1),
    InvoicePercentSign2("invoice-percent-sign-2", R.drawable.ui_ic_invoice_percent_sign_2),
    InvoiceSeal("invoice-seal", R.drawable.ui_ic_invoice_seal),
    InvoiceSearch("invoice-search", R.drawable.ui_ic_invoice_search),
    /**
     * "jpeg" and "jpg" are two separate entries with two drawables. A lookup does not treat them
     * as the same name.
     */
    Jpeg("jpeg", R.drawable.ui_ic_jpeg),
    Jpg("jpg", R.drawable.ui_ic_jpg),
    Keyboard("keyboard", R.drawable.ui_ic_keyboard),
    KeyboardSettings("keyboard-settings", R.drawable.ui_ic_keyboard_settings),
    Kids("kids", R.drawable.ui_ic_kids),
    Knowledge("knowledge", R.drawable.ui_ic_knowledge),
    Lamp("lamp", R.drawable.ui_ic_lamp),
    Laptop("laptop", R.drawable.ui_ic_laptop),
    Leaf("leaf", R.drawable.ui_ic_leaf),
    Libra("libra", R.drawable.ui_ic_libra),
    Lightning("lightning", R.drawable.ui_ic_lightning),
    LightningOff("lightning-off", R.drawable.ui_ic_lightning_off),
    LikeFilled("like-filled", R.drawable.ui_ic_like_filled),
    LikeOutlined("like-outlined", R.drawable.ui_ic_like_outlined),
    Link("link", R.drawable.ui_ic_link),
    Linkedin("linkedin", R.drawable.ui_ic_linkedin),
    Literature("literature", R.drawable.ui_ic_literature),
    /**
     * Location, Location1 and Location2 are three distinct constants. byUdsName("location")
     * returns the first of them, not a numbered variant.
     */
    Location("location", R.drawable.ui_ic_location),
    Location1("location-1", R.drawable.ui_ic_location_1),
    Location2("location-2", R.drawable.ui_ic_location_2),
    Locked("locked", R.drawable.ui_ic_locked),
    Luggage("luggage", R.drawable.ui_ic_luggage),
    MailFilled("mail-filled", R.drawable.ui_ic_mail_filled),
    MailIn("mail-in", R.drawable.ui_ic_mail_in),
    MailOut("mail-out", R.drawable.ui_ic_mail_out),
    MailOutlined("mail-outlined", R.drawable.ui_ic_mail_outlined),
    MailRead("mail-read", R.drawable.ui_ic_mail_read),
    MailService1("mail-service-1", R.drawable.ui_ic_mail_service_1),
    MailService2("mail-service-2", R.drawable.ui_ic_mail_service_2),
    ManButterfly("man-butterfly", R.drawable.ui_ic_man_butterfly),
    ManFilled("man-filled", R.drawable.ui_ic_man_filled),
    ManOutlined("man-outlined", R.drawable.ui_ic_man_outlined),
    ManRing("man-ring", R.drawable.ui_ic_man_ring),
    /**
     * Only "map-2" and "map-search" exist in this family. Both byUdsName("map") and
     * byUdsName("map-1") return null.
     */
    Map2("map-2", R.drawable.ui_ic_map_2),
    MapSearch("map-search", R.drawable.ui_ic_map_search),
    Medal("medal", R.drawable.ui_ic_medal),
    MenuDown("menu-down", R.drawable.ui_ic_menu_down),
    MenuUp("menu-up", R.drawable.ui_ic_menu_up),
    Metro("metro", R.drawable.ui_ic_metro),
    Microphone("microphone", R.drawable.ui_ic_microphone),
    Microscope("microscope", R.drawable.ui_ic_microscope),
    Minus("minus", R.drawable.ui_ic_minus),
    Mirror1("mirror-1", R.drawable.ui_ic_mirror_1),
    Mirror2("mirror-2", R.drawable.ui_ic_mirror_2),
    Mirror3("mirror-3", R.drawable.ui_ic_mirror_3),
    Mobile("mobile", R.drawable.ui_ic_mobile),
    MobileConnecting("mobile-connecting", R.drawable.ui_ic_mobile_connecting),
    MobileInfo("mobile-info", R.drawable.ui_ic_mobile_info),
    MobileMyDevices("mobile-my-devices", R.drawable.ui_ic_mobile_my_devices),
    MobileSendMoney("mobile-send-money", R.drawable.ui_ic_mobile_send_money),
    /**
     * The bare "money" entry comes before every "money-..." entry. In plain character order the
     * shorter name sorts first and a hyphen sorts before letters, which is where a new entry with
     * this prefix would go.
     */
    Money("money", R.drawable.ui_ic_money),
    MoneyAccountCzk("money-account-czk", R.drawable.ui_ic_money_account_czk),
    MoneyAccountCzk2("money-account-czk-2", R.drawable.ui_ic_money_account_czk_2),
    MoneyBagFilled("money-bag-filled", R.drawable.ui_ic_money_bag_filled),
    MoneyBagIncoming("money-bag-incoming", R.drawable.ui_ic_money_bag_incoming),
    MoneyBagOutgoing("money-bag-outgoing", R.drawable.ui_ic_money_bag_outgoing),
    MoneyBagOutlined("money-bag-outlined", R.drawable.ui_ic_money_bag_outlined),
    MoneyBagRouble("money-bag-rouble", R.drawable.ui_ic_money_bag_rouble),
    MoneyDrop("money-drop", R.drawable.ui_ic_money_drop),
    MoneyInvestment("money-investment", R.drawable.ui_ic_money_investment),
    MoneyLoan("money-loan", R.drawable.ui_ic_money_loan),
    MoneyReturn("money-return", R.drawable.ui_ic_money_return),
    MoneyTransferAccounts("money-transfer-accounts", R.drawable.ui_ic_money_transfer_accounts),
    Monitor("monitor", R.drawable.ui_ic_monitor),
    Moon("moon", R.drawable.ui_ic_moon),
    MoreHorFilled("more-hor-filled", R.drawable.ui_ic_more_hor_filled),
    MoreHorOutlined("more-hor-outlined", R.drawable.ui_ic_more_hor_outlined),
    MoreInfo("more-info", R.drawable.ui_ic_more_info),
    MoreVert("more-vert", R.drawable.ui_ic_more_vert),
    Mortgage("mortgage", R.drawable.ui_ic_mortgage),
    Moto1("moto-1", R.drawable.ui_ic_moto_1),
    Moto2("moto-2", R.drawable.ui_ic_moto_2),
    Mountains("mountains", R.drawable.ui_ic_mountains),
    Movie("movie", R.drawable.ui_ic_movie),
    Music1("music-1", R.drawable.ui_ic_music_1),
    Music2("music-2", R.drawable.ui_ic_music_2),
    NamePlate("name-plate", R.drawable.ui_ic_name_plate),
    Navigation("navigation", R.drawable.ui_ic_navigation),
    NewTab("new-tab", R.drawable.ui_ic_new_tab),
    /**
     * Here the word "icon" is part of the udsName itself, so the constant and the drawable both
     * carry it: ui_ic_nfc_payment_icon.
     */
    NfcPaymentIcon("nfc-payment-icon", R.drawable.ui_ic_nfc_payment_icon),
    NmbSend("nmb-send", R.drawable.ui_ic_nmb_send),
    NoInternet("no-internet", R.drawable.ui_ic_no_internet),
    NotificationFilled("notification-filled", R.drawable.ui_ic_notification_filled),
    NotificationOutlined("notification-outlined", R.drawable.ui_ic_notification_outlined),
    Offer("offer", R.drawable.ui_ic_offer),
    OfferTop("offer-top", R.drawable.ui_ic_offer_top),
    OfficeSupplies("office-supplies", R.drawable.ui_ic_office_supplies),
    Oil("oil", R.drawable.ui_ic_oil),
    OnLaptop("on-laptop", R.drawable.ui_ic_on_laptop),
    Onboarding("onboarding", R.drawable.ui_ic_onboarding),
    OrganizationCompany("organization-company", R.drawable.ui_ic_organization_company),
    OtherGoods("other-goods", R.drawable.ui_ic_other_goods),
    Out("out", R.drawable.ui_ic_out),
    PadHor("pad-hor", R.drawable.ui_ic_pad_hor),
    PadVert("pad-vert", R.drawable.ui_ic_pad_vert),
    Palm("palm", R.drawable.ui_ic_palm),
    Parachute("parachute", R.drawable.ui_ic_parachute),
    Paris("paris", R.drawable.ui_ic_paris),
    Parking("parking", R.drawable.ui_ic_parking),
    Passport("passport", R.drawable.ui_ic_passport),
    PaymentAuto("payment-auto", R.drawable.ui_ic_payment_auto),
    PaymentInLine("payment-in-line", R.drawable.ui_ic_payment_in_line),
    PaymentPartlySigned("payment-partly-signed", R.drawable.ui_ic_payment_partly_signed),
    PaymentSignatureError("payment-signature-error", R.drawable.ui_ic_payment_signature_error),
    PaymentSigned1("payment-signed-1", R.drawable.ui_ic_payment_signed_1),
    PaymentSigned2("payment-signed-2", R.drawable.ui_ic_payment_signed_2),
    Pdf("pdf", R.drawable.ui_ic_pdf),
    Pear("pear", R.drawable.ui_ic_pear),
    Pen("pen", R.drawable.ui_ic_pen),
    People1("people-1", R.drawable.ui_ic_people_1),
    People2("people-2", R.drawable.ui_ic_people_2),
    PeopleSearch("people-search", R.drawable.ui_ic_people_search),
    Percent("percent", R.drawable.ui_ic_percent),
    PersonLevel("person-level", R.drawable.ui_ic_person_level),
    PersonPercent("person-percent", R.drawable.ui_ic_person_percent),
    PersonService("person-service", R.drawable.ui_ic_person_service),
    Pet("pet", R.drawable.ui_ic_pet),
    Pharmacy("pharmacy", R.drawable.ui_ic_pharmacy),
    PhoneActive("phone-active", R.drawable.ui_ic_phone_active),
    PhoneFilled("phone-filled", R.drawable.ui_ic_phone_filled),
    PhoneOutlined("phone-outlined", R.drawable.ui_ic_phone_outlined),
    Picture1("picture-1", R.drawable.ui_ic_picture_1),
    Picture2("picture-2", R.drawable.ui_ic_picture_2),
    Picture3("picture-3", R.drawable.ui_ic_picture_3),
    Pif1("pif-1", R.drawable.ui_ic_pif_1),
    Pif2("pif-2", R.drawable.ui_ic_pif_2),
    Pin1("pin-1", R.drawable.ui_ic_pin_1),
    Pin2("pin-2", R.drawable.ui_ic_pin_2),
    PingPong("ping-pong", R.drawable.ui_ic_ping_pong),
    Pipes("pipes", R.drawable.ui_ic_pipes),
    Plant("plant", R.drawable.ui_ic_plant),
    PlusMinus("plus-minus", R.drawable.ui_ic_plus_minus),
    PoliceCap1("police-cap-1", R.drawable.ui_ic_police_cap_1),
    PoliceCap2("police-cap-2", R.drawable.ui_ic_police_cap_2),
    PoliceCar1("police-car-1", R.drawable.ui_ic_police_car_1),
    PoliceCar2("police-car-2", R.drawable.ui_ic_police_car_2),
    PoliceCar3("police-car-3", R.drawable.ui_ic_police_car_3),
    Pos("pos", R.drawable.ui_ic_pos),
    PoundGb("pound-gb", R.drawable.ui_ic_pound_gb),
    Premium("premium", R.drawable.ui_ic_premium),
    Printer("printer", R.drawable.ui_ic_printer),
    /**
     * Prints3 is the only entry of its family. No "prints", "prints-1" or "prints-2" name
     * resolves.
     */
    Prints3("prints-3", R.drawable.ui_ic_prints_3),
    PublicService1("public-service-1", R.drawable.ui_ic_public_service_1),
    PublicService2("public-service-2", R.drawable.ui_ic_public_service_2),
    PublicService3("public-service-3", R.drawable.ui_ic_public_service_3),
    PublicService4("public-service-4", R.drawable.ui_ic_public_service_4),
    Purchases("purchases", R.drawable.ui_ic_purchases),
    Railway1("railway-1", R.drawable.ui_ic_railway_1),
    Railway2("railway-2", R.drawable.ui_ic_railway_2),
    Rain("rain", R.drawable.ui_ic_rain),
    Rating("rating", R.drawable.ui_ic_rating),
    RefreshRepeat("refresh-repeat", R.drawable.ui_ic_refresh_repeat),
    Rejected("rejected", R.drawable.ui_ic_rejected),
    RemovePerson("remove-person", R.drawable.ui_ic_remove_person),
    Repair1("repair-1", R.drawable.ui_ic_repair_1),
    Repair2("repair-2", R.drawable.ui_ic_repair_2),
    RepairHome("repair-home", R.drawable.ui_ic_repair_home),
    Restaurant("restaurant", R.drawable.ui_ic_restaurant),
    Restaurant2("restaurant-2", R.drawable.ui_ic_restaurant_2),
    Retry1("retry-1", R.drawable.ui_ic_retry_1),
    Retry2("retry-2", R.drawable.ui_ic_retry_2),
    RetryWithErrors("retry-with-errors", R.drawable.ui_ic_retry_with_errors),
    RewindLeft("rewind-left", R.drawable.ui_ic_rewind_left),
    RewindRight("rewind-right", R.drawable.ui_ic_rewind_right),
    Robot("robot", R.drawable.ui_ic_robot),
    /**
     * The rouble family has an unsuffixed entry and a "-2" entry but no "-1" entry, so
     * byUdsName("rouble-1") returns null.
     */
    Rouble("rouble", R.drawable.ui_ic_rouble),
    Rouble2("rouble-2", R.drawable.ui_ic_rouble_2),
    RoubleCashflow("rouble-cashflow", R.drawable.ui_ic_rouble_cashflow),
    RoubleGear("rouble-gear", R.drawable.ui_ic_rouble_gear),
    RoubleReturn("rouble-return", R.drawable.ui_ic_rouble_return),
    RoubleRing("rouble-ring", R.drawable.ui_ic_rouble_ring),
    RoubleSend("rouble-send", R.drawable.ui_ic_rouble_send),
    Route1("route-1", R.drawable.ui_ic_route_1),
    Route2("route-2", R.drawable.ui_ic_route_2),
    Safari("safari", R.drawable.ui_ic_safari),
    Safe("safe", R.drawable.ui_ic_safe),
    Satellite1("satellite-1", R.drawable.ui_ic_satellite_1),
    Satellite2("satellite-2", R.drawable.ui_ic_satellite_2),
    Satellite3("satellite-3", R.drawable.ui_ic_satellite_3),
    Save1("save-1", R.drawable.ui_ic_save_1),
    Save2("save-2", R.drawable.ui_ic_save_2),
    Savings("savings", R.drawable.ui_ic_savings),
    Scheme1("scheme-1", R.drawable.ui_ic_scheme_1),
    Scheme2("scheme-2", R.drawable.ui_ic_scheme_2),
    Screw("screw", R.drawable.ui_ic_screw),
    Seal1("seal-1", R.drawable.ui_ic_seal_1),
    Seal2("seal-2", R.drawable.ui_ic_seal_2),
    Search("search", R.drawable.ui_ic_search),
    SearchPerson("search-person", R.drawable.ui_ic_search_person),
    SelectHide("select-hide", R.drawable.ui_ic_select_hide),
    SelectOpenDown("select-open-down", R.drawable.ui_ic_select_open_down),
    SendToCompany("send-to-company", R.drawable.ui_ic_send_to_company),
    Services("services", R.drawable.ui_ic_services),
    Settings("settings", R.drawable.ui_ic_settings),
    Share("share", R.drawable.ui_ic_share),
    Shield("shield", R.drawable.ui_ic_shield),
    ShieldCheck("shield-check", R.drawable.ui_ic_shield_check),
    Ship("ship", R.drawable.ui_ic_ship),
    Sorting("sorting", R.drawable.ui_ic_sorting),
    Sound("sound", R.drawable.ui_ic_sound),
    StarPerson1("star-person-1", R.drawable.ui_ic_star_person_1),
    StarPerson2("star-person-2", R.drawable.ui_ic_star_person_2),
    StarReward("star-reward", R.drawable.ui_ic_star_reward),
    Sticker("sticker", R.drawable.ui_ic_sticker),
    /**
     * This constant breaks the naming pattern. Its udsName is "string" and its drawable is
     * ui_ic_string, but the constant is StringIcon. UdsIcon.valueOf("String") throws
     * IllegalArgumentException, while valueOf("StringIcon") and byUdsName("string") both return
     * this constant.
     */
    StringIcon("string", R.drawable.ui_ic_string),
    Stroller("stroller", R.drawable.ui_ic_stroller),
    Suitcase("suitcase", R.drawable.ui_ic_suitcase),
    SuitcaseClose("suitcase-close", R.drawable.ui_ic_suitcase_close),
    /**
     * The tag-price family starts at 2 and adds filled and outlined forms. It has no unsuffixed
     * entry, so byUdsName("tag-price") returns null.
     */
    TagPrice2("tag-price-2", R.drawable.ui_ic_tag_price_2),
    TagPrice3("tag-price-3", R.drawable.ui_ic_tag_price_3),
    TagPrice4("tag-price-4", R.drawable.ui_ic_tag_price_4),
    TagPriceFilled("tag-price-filled", R.drawable.ui_ic_tag_price_filled),
    TagPriceOutlined("tag-price-outlined", R.drawable.ui_ic_tag_price_outlined),
    TargetOperations("target-operations", R.drawable.ui_ic_target_operations),
    Task("task", R.drawable.ui_ic_task),
    TaskDone("task-done", R.drawable.ui_ic_task_done),
    TaskSend("task-send", R.drawable.ui_ic_task_send),
    Telegram("telegram", R.drawable.ui_ic_telegram),
    Telephone("telephone", R.drawable.ui_ic_telephone),
    Template("template", R.drawable.ui_ic_template),
    TemplateSave("template-save", R.drawable.ui_ic_template_save),
    TemplateSaved("template-saved", R.drawable.ui_ic_template_saved),
    Terminal("terminal", R.drawable.ui_ic_terminal),
    TerminalOnMap("terminal-on-map", R.drawable.ui_ic_terminal_on_map),
    Theater("theater", R.drawable.ui_ic_theater),
    TheaterIn("theater-in", R.drawable.ui_ic_theater_in),
    TheaterOut("theater-out", R.drawable.ui_ic_theater_out),
    ToPay("to-pay", R.drawable.ui_ic_to_pay),
    ToPeople("to-people", R.drawable.ui_ic_to_people),
    ToPerson("to-person", R.drawable.ui_ic_to_person),
    Tower("tower", R.drawable.ui_ic_tower),
    Tractor("tractor", R.drawable.ui_ic_tractor),
    Transport("transport", R.drawable.ui_ic_transport),
    Trash("trash", R.drawable.ui_ic_trash),
    Treatment1("treatment-1", R.drawable.ui_ic_treatment_1),
    Treatment2("treatment-2", R.drawable.ui_ic_treatment_2),
    Truck("truck", R.drawable.ui_ic_truck),
    Tv("tv", R.drawable.ui_ic_tv),
    Twitter("twitter", R.drawable.ui_ic_twitter),
    UmbrellaClosed("umbrella-closed", R.drawable.ui_ic_umbrella_closed),
    UmbrellaOpened("umbrella-opened", R.drawable.ui_ic_umbrella_opened),
    Unarchive("unarchive", R.drawable.ui_ic_unarchive),
    Unlocked("unlocked", R.drawable.ui_ic_unlocked),
    Up("up", R.drawable.ui_ic_up),
    UpRing("up-ring", R.drawable.ui_ic_up_ring),
    Upload("upload", R.drawable.ui_ic_upload),
    /**
     * Veterinarian2 is the only veterinarian entry. A lookup of "veterinarian" or "veterinarian-1"
     * returns null.
     */
    Veterinarian2("veterinarian-2", R.drawable.ui_ic_veterinarian_2),
    Viber("viber", R.drawable.ui_ic_viber),
    Violin("violin", R.drawable.ui_ic_violin),
    Volleyball("volleyball", R.drawable.ui_ic_volleyball),
    Wacom("wacom", R.drawable.ui_ic_wacom),
    Wallet1("wallet-1", R.drawable.ui_ic_wallet_1),
    Wallet2Filled("wallet-2-filled", R.drawable.ui_ic_wallet_2_filled),
    Wallet2Outlined("wallet-2-outlined", R.drawable.ui_ic_wallet_2_outlined),
    WarningExclamation("warning-exclamation", R.drawable.ui_ic_warning_exclamation),
    WarningFilled("warning-filled", R.drawable.ui_ic_warning_filled),
    WarningOutlined("warning-outlined", R.drawable.ui_ic_warning_outlined),
    WarningTrFilled("warning-tr-filled", R.drawable.ui_ic_warning_tr_filled),
    WarningTrOutlined("warning-tr-outlined", R.drawable.ui_ic_warning_tr_outlined),
    WatchApple("watch-apple", R.drawable.ui_ic_watch_apple),
    Water("water", R.drawable.ui_ic_water),
    WateringCan("watering-can", R.drawable.ui_ic_watering_can),
    Wave("wave", R.drawable.ui_ic_wave),
    WebSite("web-site", R.drawable.ui_ic_web_site),
    Whale("whale", R.drawable.ui_ic_whale),
    Wheelbarrow("wheelbarrow", R.drawable.ui_ic_wheelbarrow),
    Window("window", R.drawable.ui_ic_window),
    Women("women", R.drawable.ui_ic_women),
    World("world", R.drawable.ui_ic_world),
    Wrench("wrench", R.drawable.ui_ic_wrench),
    Xls("xls", R.drawable.ui_ic_xls),
    YenJp("yen-jp", R.drawable.ui_ic_yen_jp),
    /**
     * This is the last entry before the alias group. Constants added above this point shift the
     * ordinal of every later constant, including the aliases, and change the order returned by
     * values(). byUdsName still finds each constant by its string.
     */
    ZooStore("zoo-store", R.drawable.ui_ic_zoo_store),

    // Aliases pointing to the outlined variants
    CardCredit("card-credit", R.drawable.ui_ic_card_credit_outlined),
    /**
     * Grid reuses GridOutlined's drawable, so one asset id now belongs to two constants. Code that
     * indexes the enum by asset sees a collision. For example, values().associateBy { it.asset }
     * keeps the later entry, so that map returns Grid, not GridOutlined, for ui_ic_grid_outlined.
     */
    Grid("grid", R.drawable.ui_ic_grid_outlined),
    /**
     * Deposit resolves the bare "deposit" name to DepositOutlined's drawable. The semicolon ends
     * the entry list, and the companion object that follows can only be declared after it.
     */
    Deposit("deposit", R.drawable.ui_ic_deposit_outlined);

    /**
     * Declaring byUdsName in the companion lets callers use UdsIcon.byUdsName(name) without an
     * existing constant, in the same way they would call the built-in valueOf.
     */
    public companion object {
        /**
         * The result is nullable so that unknown names can be handled without an exception, unlike
         * valueOf, which throws. Callers must handle null, for example by choosing a fallback icon
         * or not drawing anything.
         */
        public fun byUdsName(udsName: String): UdsIcon? {
            // values() creates a new array on each call, and firstOrNull then compares the name
            // against each constant in declaration order until one matches. A miss therefore
            // checks every entry. For "grid", the scan passes GridFilled and GridOutlined, because
            // their whole strings differ, and returns the Grid alias near the end. If two
            // constants ever shared a udsName, the one declared earlier would always be returned.
            return UdsIcon.values().firstOrNull { it.udsName == udsName }
        }
    }
}
