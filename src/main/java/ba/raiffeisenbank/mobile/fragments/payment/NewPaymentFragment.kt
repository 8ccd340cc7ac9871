/*
 * Runs one payment form that, depending on the TemplateMode argument and on whether template bytes
 * were passed, acts as a domestic payment, a public revenue payment, an INO payment, a template
 * editor or a standing order editor. onCreate reads the arguments, and onViewCreated wires the
 * field listeners before initUI picks paymentMode, fills fields from a parsed template and starts
 * loading debit accounts. Repository results are posted to the main looper before they touch
 * views. Nearly every listener ends in validate(), which reclassifies the receiver account, shows
 * or hides containers and enables the check button; onClick then routes that button by paymentMode
 * to pay, payIno, saveTemplate or openStandingOrderDetails. Sender account, receiver currency and
 * the two amounts are shared state kept in step by addSelectedAccount, the currency list callback
 * and convertPaymentAmount, while picks made on other screens arrive as sticky EventBus events,
 * delivered only between onResume and onPause.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.CurrencyAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.OnCurrencyClickEventListener
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.eventBus.OnAccountSelection
import ba.raiffeisenbank.mobile.eventBus.OnPaymentCode
import ba.raiffeisenbank.mobile.eventBus.OnTemplateSelection
import ba.raiffeisenbank.mobile.extensions.afterTextChanged
import ba.raiffeisenbank.mobile.extensions.currencyToDouble
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.extensions.getColorFromAttr
import ba.raiffeisenbank.mobile.extensions.getDateFromLong
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.APIClient
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.NetworkCallback
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.currency.CurrencyRepository
import ba.raiffeisenbank.mobile.network.payment.InoPaymentRepository
import ba.raiffeisenbank.mobile.network.payment.PaymentDetailsRepository
import ba.raiffeisenbank.mobile.network.transaction.TransactionRepository
import ba.raiffeisenbank.mobile.utils.convertFromHtml
import com.google.protobuf.InvalidProtocolBufferException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import khronos.Dates
import khronos.years
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import syrorix.Syrorix

/**
 * The fragment is its own click, focus, spinner-selection and currency-list listener, so onClick,
 * onFocusChange, onItemSelected and callback tell their sources apart by comparing against views
 * looked up in itemView.
 */
class NewPaymentFragment : Fragment(),
        View.OnClickListener,
        View.OnFocusChangeListener,
        AdapterView.OnItemSelectedListener,
        RepositoryCallback<ArrayList<Api.Currency>> {

    /**
     * Read from the arguments in onCreate. Null means a plain domestic payment, or, when template
     * bytes are present, a single payment made from a template. initUI, validate, pay, the date
     * pickers and the info dialog all branch on it.
     */
    internal var templateMode: TemplateMode? = null

    /**
     * Assigned in onCreateView. Every view lookup in this class goes through it, so no method that
     * touches views may run before the layout has been inflated.
     */
    lateinit var itemView: View


    /**
     * Serialized Api.PaymentReq, or Api.InoPayment for REPEAT_INO_PAYMENT. Null or empty bytes
     * send initUI to its create branch, non-empty bytes to its edit, repeat and pay-from branch.
     */
    private var templateBytes: ByteArray? = null


    /**
     * Start of the standing order period, set from a template or by datePickerStandingOrderFrom.
     * It is the lower bound of the end-date picker, must be non-null before validate() enables the
     * button in standing order modes, and is sent as epoch seconds.
     */
    private  var standingOrderDateFrom: Date? = null

    /**
     * End of the standing order period. When it lies after today it becomes the upper bound of the
     * start-date picker; otherwise that picker allows five years ahead.
     */
    private  var standingOrderDateTo: Date? = null


    /**
     * Tax period start for public revenue payments. validate() requires it to be non-null in
     * public revenue modes, and pay and saveTemplate send it as epoch seconds, or 0 while it is
     * unset.
     */
    private var publicDateFrom: Date? = null

    /**
     * Tax period end, handled the same way as publicDateFrom. Nothing in this class compares the
     * two dates with each other.
     */
    private  var publicDateTo: Date? = null



    // Data source variables
    private var templateCurrency: String? = null


    /**
     * Currency code of the first balance of the chosen sender account, set in addSelectedAccount.
     * While no account is chosen it is passed to CurrencyRepository as an empty string.
     */
    private var senderCurrencyID: String? = null


    /**
     * Id of the currency selected in the receiver spinner, refreshed in initSpinner. Conversion
     * requests pair it with senderCurrencyID, putting it first when the receiver amount drives the
     * conversion.
     */
    internal var receiverCurrencyID:String? = null

    /**
     * Holds one of the *_MODE constants, chosen in initUI or reset by onTemplateEvent. It stays 0
     * until then, and 0 matches no branch in onClick, so the check button does nothing in that
     * state.
     */
    private var paymentMode = 0

    /**
     * Records whether the execution-date spinner currently holds the working-days list. Leaving
     * the weekly frequency therefore rebuilds the day list only once, and moving between
     * non-weekly frequencies keeps the chosen day.
     */
    private var isFrequencyWeekly = false


    /**
     * Code from the last OnPaymentCode event. payIno sends it with toString(), which yields the
     * text "null" if no code was ever picked.
     */
    var paymentCode: Long? = null


    /**
     * Set by initFromTemplate for template types 2, 3 and 4, so that the next
     * initSpinner(currencies) selects the template currency instead of the first entry.
     * initSpinner clears it after that one use.
     */
    private var currencyFromTemplate: Boolean = false

    /**
     * Used to hide and show some containers that appear in the view.
     *
     * Possible values are:
     * 0 -> [INCOMPLETE_ACCOUNT]
     * 1 -> [RAIFFEISEN_BH]
     * 2 -> [OUTSIDE_BANK]
     */
    private var accountInputFiledRules: Int = -1


    /**
     * Full currency list from the last callback, including the sender currency. currencyReceiver
     * searches it by name and the template lookup by id; it stays an empty list until the first
     * callback.
     */
    var items: ArrayList<Api.Currency>? = arrayListOf()

    /**
     * Name of the sender account's currency, used to drop that currency from the receiver list. It
     * starts as BAM and is replaced in addSelectedAccount.
     */
    private var senderCurrency = "BAM"

    /**
     * Last accepted text of the sender amount field. The limit watcher in initListeners writes it
     * back when an edit pushes the amount above 1,000,000.
     */
    private var senderAmount: String = ""

    /**
     * Last accepted text of the receiver amount field, restored in the same way when the receiver
     * amount exceeds 1,000,000.
     */
    private var receiverAmount: String = ""


    /**
     * Execution date. It starts as the moment of construction and is replaced only by the
     * datePicker choice. pay, payIno and saveTemplate send it as epoch seconds (time / 1000).
     */
    private var paymentDate: Date = Date()


    /**
     * Booking day from an edited standing order, kept until onItemSelected has settled the
     * execution-date adapter; -1 means nothing is pending. A value of 0 or below selects the
     * last-day entry and 15 selects "15".
     */
    private var spinnerFrequencyFromTemplate = -1


    /**
     * Names shown in the receiver spinner: the names in items minus senderCurrency, in server
     * order. callback rebuilds it from scratch each time.
     */
    private var currencies: ArrayList<String> = arrayListOf()


    //Template/ StandingOrder variables
    var accountDetails: Api.AccountDetails? = null

    /**
     * Id of the template that filled the form, or -1 when none did. saveTemplate and
     * openStandingOrderDetails pass it on unchanged.
     */
    private var templateID = -1L


    /**
     * Maps a frequency spinner position to a booking frequency code and back.
     * fillStandingOrderFromTemplate looks up by code and openStandingOrderDetails by position, and
     * first() throws NoSuchElementException for a code or position missing here. Position 0 is
     * also the one onItemSelected treats as weekly.
     */
    private val standingOrderFrequencyPairsList: List<Pair<Int, String>> = listOf(

            Pair(0, "W"),
            Pair(1, "M"),
            Pair(2, "Q"),
            Pair(3, "H"),
            Pair(4, "Y"),
    )


    companion object {


        // Bundle keys written by newInstance and read back in onCreate.
        private const val ARG_TEMPLATE_MODE = "templateMode"
        private const val TEMPLATE = "template"

        // Accepted SWIFT lengths: exactly 8 or exactly 11 characters. A length of 9 or 10 fails
        // both the check in initInoPayment and the one in validate(), which both compare against
        // these two values.
        private const val PAYMENT_INO_SWIFT_MIN = 8
        private const val PAYMENT_INO_SWIFT_MAX = 11

        /**
         * The values that Syrorix.accountInputFiledRules returns for each account category.
         */
        const val INCOMPLETE_ACCOUNT = 0
        const val RAIFFEISEN_BH = 1
        const val OUTSIDE_BANK = 2

        // Values of paymentMode. onClick maps each one to the check button's action; for example,
        // TEMPLATE_MODE leads to saveTemplate(false), EDIT_STANDING_ORDER_MODE to
        // openStandingOrderDetails(true) and INO_MODE to payIno().
        const val INITIAL_MODE = 1
        const val FROM_TEMPLATE_MODE = 2
        const val TEMPLATE_MODE = 3
        const val EDIT_TEMPLATE_MODE = 4
        const val STANDING_ORDER_MODE = 5
        const val EDIT_STANDING_ORDER_MODE = 6
        const val INO_MODE = 7

        // String names that spell the same words as the TemplateMode entries.
        const val CREATE_STANDING_ORDER = "CREATE_STANDING_ORDER"
        const val EDIT_STANDING_ORDER = "EDIT_STANDING_ORDER"
        const val CREATE_TEMPLATE = "CREATE_TEMPLATE"
        const val CREATE_INO_PAYMENT = "CREATE_INO_PAYMENT"
        const val REPEAT_INO_PAYMENT = "REPEAT_INO_PAYMENT"
        const val CREATE_INO_PAYMENT_TEMPLATE = "CREATE_INO_PAYMENT_TEMPLATE"
        const val EDIT_TEMPLATE = "EDIT_TEMPLATE"
        const val CREATE_PUBLIC_REVENUE = "CREATE_PUBLIC_REVENUE"
        const val EDIT_PUBLIC_REVENUE = "EDIT_PUBLIC_REVENUE"
        const val PAY_FROM_PUBLIC_REVENUE = "PAY_FROM_PUBLIC_REVENUE"
        const val CREATE_PUBLIC_REVENUE_TEMPLATE = "CREATE_PUBLIC_REVENUE_TEMPLATE"

        // Builds the fragment with its arguments. Both parameters may be null; onCreate then finds
        // no bytes and no mode, and initUI sets up a plain domestic payment.
        fun newInstance(template: ByteArray? = null, templateMode: TemplateMode? = null): NewPaymentFragment {
            val fragment = NewPaymentFragment()
            val bundle = Bundle()
            bundle.putByteArray(TEMPLATE, template)
            bundle.putSerializable(ARG_TEMPLATE_MODE, templateMode)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Screen variants passed through the arguments Bundle as a Serializable. Together with whether
     * templateBytes is non-empty, the mode decides paymentMode and the visible sections in initUI.
     * Only the entries listed under each branch of initUI take effect there; any other mode falls
     * into an empty else branch.
     */
    enum class TemplateMode {
        CREATE_TEMPLATE,
        EDIT_TEMPLATE,
        CREATE_STANDING_ORDER,
        EDIT_STANDING_ORDER,
        CREATE_PUBLIC_REVENUE,
        EDIT_PUBLIC_REVENUE,
        PAY_FROM_PUBLIC_REVENUE,
        CREATE_PUBLIC_REVENUE_TEMPLATE,
        CREATE_INO_PAYMENT,
        REPEAT_INO_PAYMENT
    }


    /**
     * Reads the arguments before the view exists, so that initUI can branch on them once the
     * layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            templateBytes = it.getByteArray(TEMPLATE)
            // From API 33 the typed getSerializable overload is used. Older versions use the
            // untyped call with a safe cast, so a stored value of another type becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                templateMode = it.getSerializable(ARG_TEMPLATE_MODE, TemplateMode::class.java)
            } else {
                templateMode = it.getSerializable(ARG_TEMPLATE_MODE) as? TemplateMode
            }

        }
    }


    /**
     * Inflates the layout without attaching it to the container; the framework attaches the
     * returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        itemView = inflater.inflate(R.layout.fragment_new_payment, container, false)
        return itemView
    }


    /**
     * The listener wiring runs before initUI, so text that initUI writes while filling a template
     * already triggers validate() and the field error checks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initReceiverInfo()
        initPurpose()
        initPublicRevenue()
        initUI()
    }


    // Sets up the screen according to the template mode; stored template bytes select the
    // edit/repeat modes, otherwise the create modes apply.
    private fun initUI() {
        // Focus starts in the receiver account field in every mode, even where that field's
        // container is hidden later.
        itemView.findViewById<EditText>(R.id.etReceiver).requestFocus()
        // True only when bytes are present and non-empty. Null or empty bytes take the create
        // branch below.
        if (templateBytes?.isEmpty() == false) {
            when (templateMode) {
                // Edits a saved template. A parse failure is only logged and leaves the form
                // unfilled, but the screen still switches to edit mode with the edit header and
                // button text.
                TemplateMode.EDIT_TEMPLATE -> {
                    paymentMode = EDIT_TEMPLATE_MODE
                    try {
                        val template = Api.PaymentReq.parseFrom(templateBytes)
                        initFromTemplate(template)
                        itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setEtText(template.templateName)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.edit_template)
                    // In EDIT_TEMPLATE_MODE the template name is required, so every edit of it
                    // re-runs validate().
                    itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setAfterTextChanged {
                        validate()
                    }
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.save_edit_template)
                    // Offers saving the edited form as a separate template; onClick maps this text
                    // to saveTemplate(false).
                    itemView.findViewById<TextView>(R.id.tvSaveAsNewTemplate).visibility = View.VISIBLE
                }
                // Edits a public revenue template. It works like EDIT_TEMPLATE but also hides the
                // receiver picker, its divider and the conversion switch, and always shows the
                // purpose fields.
                TemplateMode.EDIT_PUBLIC_REVENUE -> {
                    paymentMode = EDIT_TEMPLATE_MODE
                    try {
                        val template = Api.PaymentReq.parseFrom(templateBytes)
                        initFromTemplate(template)
                        itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setEtText(template.templateName)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.edit_template)
                    itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setAfterTextChanged { validate() }
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.save_edit_template)
                    itemView.findViewById<TextView>(R.id.tvSaveAsNewTemplate).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.ivAddReceiver).visibility = View.GONE
                    itemView.findViewById<View>(R.id.dividerReceiverVertical).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                }
                // Pays from a stored public revenue template. FROM_TEMPLATE_MODE makes the check
                // button call pay(true), and the section for naming a new template is hidden.
                TemplateMode.PAY_FROM_PUBLIC_REVENUE -> {
                    paymentMode = FROM_TEMPLATE_MODE
                    try {
                        val template = Api.PaymentReq.parseFrom(templateBytes)
                        initFromTemplate(template)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_public_revenue)
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivAddReceiver).visibility = View.GONE
                    itemView.findViewById<View>(R.id.dividerReceiverVertical).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                }
                // Template bytes without a mode: a single domestic payment filled from the
                // template, also routed to pay(true).
                null -> {
                    paymentMode = FROM_TEMPLATE_MODE
                    try {
                        val template = Api.PaymentReq.parseFrom(templateBytes)
                        initFromTemplate(template)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                }
                // Edits a standing order. The urgent switch and single date are hidden because the
                // period and execution day come from the standing order section. initStandingOrder
                // runs before fillStandingOrderFromTemplate because the latter selects items in
                // spinners that only get their adapters there.
                TemplateMode.EDIT_STANDING_ORDER -> {
                    paymentMode = EDIT_STANDING_ORDER_MODE
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.edit_standing_order)
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<View>(R.id.standing_order_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.date_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.standing_order_preview)
                    // loadInitData starts a debit account load here, and initFromTemplate below
                    // starts a second load by the template's currency and account id.
                    loadInitData()
                    initStandingOrder()
                    try {
                        val template = Api.PaymentReq.parseFrom(templateBytes)
                        initFromTemplate(template)
                        fillStandingOrderFromTemplate(template)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                }
                // Repeats an INO payment, whose bytes hold an Api.InoPayment rather than a
                // PaymentReq. initInoPayment runs first, so the currency-date spinner already has
                // its adapter and the OUR/SHA listeners are in place when fillInoPayment selects
                // values.
                TemplateMode.REPEAT_INO_PAYMENT ->{
                    paymentMode = INO_MODE
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_ino_payment)
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<View>(R.id.standing_order_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.ino_payment_container).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.ino_payment_info_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    initInoPayment()
                    // Any exception during parsing or filling is only logged; the form then stays
                    // empty apart from the defaults set by initInoPayment.
                    templateBytes?.let {byteArray ->
                        try {
                            val inoPayment = Api.InoPayment.parseFrom(byteArray)

                            // Loads the debit account that matches the repeated payment's currency
                            // and account id.
                            loadInitDataById(inoPayment.currency, inoPayment.accountDRID)

                            fillInoPayment(inoPayment)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                }
                else -> {
                }
            }
        } else {
            // Create branch: no template bytes, so every field starts empty and the sender account
            // comes from loadInitData.
            when (templateMode) {
                // New standing order. It uses the same layout as the edit branch but starts empty
                // and shows the info icon.
                TemplateMode.CREATE_STANDING_ORDER -> {
                    paymentMode = STANDING_ORDER_MODE
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_standing_order)
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<View>(R.id.standing_order_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.date_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.standing_order_preview)
                    loadInitData()
                    initStandingOrder()
                }
                // New public revenue payment. INITIAL_MODE makes the button call pay(), and the
                // public revenue container adds the fields that validate() then requires in full.
                TemplateMode.CREATE_PUBLIC_REVENUE ->{
                    paymentMode = INITIAL_MODE
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_public_revenue)
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<View>(R.id.public_revenue_container).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    loadInitData()
                }
                // New public revenue template. TEMPLATE_MODE routes the button to
                // saveTemplate(false) and makes the template name in etNewTemplate required by
                // validate().
                TemplateMode.CREATE_PUBLIC_REVENUE_TEMPLATE -> {
                    paymentMode = TEMPLATE_MODE
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_template)
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<View>(R.id.public_revenue_container).visibility = View.VISIBLE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.save_template)
                    itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setAfterTextChanged { validate() }
                    itemView.findViewById<ImageView>(R.id.ivAddReceiver).visibility = View.GONE
                    itemView.findViewById<View>(R.id.dividerReceiverVertical).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    loadInitData()
                }
                // New regular template, with the same TEMPLATE_MODE rules but without the public
                // revenue fields.
                TemplateMode.CREATE_TEMPLATE -> {
                    paymentMode = TEMPLATE_MODE
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_template)
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.save_template)
                    itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setAfterTextChanged { validate() }
                    loadInitData()
                }
                // New INO payment. The domestic receiver account is hidden and the IBAN, SWIFT,
                // receiver info, purpose and payment code sections are shown; validate() applies
                // its INO rules in this mode.
                TemplateMode.CREATE_INO_PAYMENT -> {
                    paymentMode = INO_MODE
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_ino_payment)
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<View>(R.id.standing_order_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.ino_payment_container).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.ino_payment_info_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    loadInitData()
                    initInoPayment()
                }
                // No bytes and no mode: plain domestic payment with the info icon and without the
                // new-template section.
                null -> {
                    paymentMode = INITIAL_MODE
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    loadInitData()
                }
                else -> {
                }
            }
        }
        // Shows today's date in every mode. paymentDate already holds the construction time, so
        // text and field agree until the user picks another day.
        itemView.findViewById<EditText>(R.id.etDate).setText(Date().getCalendarDate())
    }


    /**
     * Hides the activity's navigation while the form is shown; the cast throws if the host
     * activity is not a PostLoginActivity. Registering with EventBus here delivers pending sticky
     * events at once, so picks made on another screen are applied when the user returns.
     */
    override fun onResume() {
        super.onResume()
        (activity as PostLoginActivity).changeNavVisibility(false)
        // be sure that listeners ARE registered and subscribers will receive messages
        EventBus.getDefault().register(this)
    }


    /**
     * Unregistering pairs with the register in onResume. Events posted as sticky while the
     * fragment is paused stay stored until the next register delivers them.
     */
    override fun onPause() {
        super.onPause()
        // be sure that listeners will NOT BE registered and subscribers will not receive messages
        EventBus.getDefault().unregister(this)
    }


    /**
     * Shows the activity's navigation again, undoing the change made in onResume.
     */
    override fun onStop() {
        super.onStop()
        (activity as PostLoginActivity).changeNavVisibility(true)
    }


    /**
     * Each purpose line shows payment_purpose_input_error whenever EditTextWithCounter reports its
     * text as invalid, and clears the error otherwise. Only the first line also gets
     * please_fill_this_field when blank, which matches validate(), where only etPurpose1's error
     * state counts.
     */
    private fun initPurpose() {
        with(itemView) {
            findViewById<EditTextWithCounter>(R.id.etPurpose1).setAfterTextValidation {
                if (!it) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1)
                        .setError(getString(R.string.payment_purpose_input_error))
                } else {
                    itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).clearError()
                }
            }

            findViewById<EditTextWithCounter>(R.id.etPurpose2).setAfterTextValidation {
                if (!it) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2)
                        .setError(getString(R.string.payment_purpose_input_error))
                } else {
                    itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).clearError()
                }
            }

            findViewById<EditTextWithCounter>(R.id.etPurpose3).setAfterTextValidation {
                if (!it) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3)
                        .setError(getString(R.string.payment_purpose_input_error))
                } else {
                    itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).clearError()
                }
            }

            // A blank first purpose line is flagged before validating, so validate() sees
            // getError() and disables the button while the purpose container is visible.
            findViewById<EditTextWithCounter>(R.id.etPurpose1).setAfterTextChanged {
                if (it.isBlank()) itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1)
                    .setError(getString(R.string.please_fill_this_field))
                validate()
            }
            findViewById<EditTextWithCounter>(R.id.etPurpose2).setAfterTextChanged {
                validate()
            }
            findViewById<EditTextWithCounter>(R.id.etPurpose3).setAfterTextChanged {
                validate()
            }
        }
    }


    /**
     * Uses the same error wiring as initPurpose for the three receiver info lines. Only
     * etReceiverInfo1 counts in validate(): it must be non-empty while its container is visible
     * and free of errors whether visible or not.
     */
    private fun initReceiverInfo() {
        with(itemView) {
            findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setAfterTextValidation {
                if (!it) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1)
                        .setError(getString(R.string.payment_purpose_input_error))
                } else {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).clearError()
                }
            }

            findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setAfterTextValidation {
                if (!it) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2)
                        .setError(getString(R.string.payment_purpose_input_error))
                } else {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).clearError()
                }
            }

            findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setAfterTextValidation {
                if (!it) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3)
                        .setError(getString(R.string.payment_purpose_input_error))
                } else {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).clearError()
                }
            }

            findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setAfterTextChanged {
                validate()
            }
            findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setAfterTextChanged {
                validate()
            }
            findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setAfterTextChanged {
                validate()
            }
        }
    }

    // Wires the public revenue input fields to their length-error checks: on every text
    // change (followed by validation) and when a field loses focus.
    private fun initPublicRevenue() {
        // Each public revenue field formats public_revenue_length_error with its own maximum from
        // getMaxChars() and hands the message to checkTextLength. validate() separately requires
        // isFieldEnteredFull() for all five fields.
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
            .setAfterTextChanged {
                itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).checkTextLength(
                    String.format(
                        getString(R.string.public_revenue_length_error),
                        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).getMaxChars()
                    )
                )
                validate()
            }
        // Runs the same length check when focus leaves the identity number, without validating.
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber)
                                    .getMaxChars()
                            )
                        )
                }
            }
        // Revenue type gets the same pair of checks: on each change followed by validate(), and
        // again on focus loss.
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).setAfterTextChanged {
            itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).checkTextLength(
                String.format(
                    getString(R.string.public_revenue_length_error),
                    itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).getMaxChars()
                )
            )
            validate()
        }
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType)
                                    .getMaxChars()
                            )
                        )
                }
            }
        // Municipality, same length check on change and on focus loss.
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
            .setAfterTextChanged {
                itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).checkTextLength(
                    String.format(
                        getString(R.string.public_revenue_length_error),
                        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).getMaxChars()
                    )
                )
                validate()
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality)
                                    .getMaxChars()
                            )
                        )
                }
            }
        // Budget organization, same length check on change and on focus loss.
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
            .setAfterTextChanged {
                itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                    .checkTextLength(
                        String.format(
                            getString(R.string.public_revenue_length_error),
                            itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                                .getMaxChars()
                        )
                    )
                validate()
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization)
                                    .getMaxChars()
                            )
                        )
                }
            }
        // Reference number, same length check on change and on focus loss.
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
            .setAfterTextChanged {
                itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).checkTextLength(
                    String.format(
                        getString(R.string.public_revenue_length_error),
                        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).getMaxChars()
                    )
                )
                validate()
            }
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
            .setEtFocus { _, hasFocus ->
                if (!hasFocus) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
                        .checkTextLength(
                            String.format(
                                getString(R.string.public_revenue_length_error),
                                itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber)
                                    .getMaxChars()
                            )
                        )
                }
            }
    }


    /**
     * Wires the standing order section: name validation, the frequency and execution-date
     * spinners, and the two period date pickers. It runs only in the two standing order modes, so
     * these spinners have no adapters in other modes.
     */
    private fun initStandingOrder() {
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setAfterTextChanged { validate() }
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setAfterTextValidation { isValid ->
            if (!isValid) {
                itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName)
                    .setError(getString(R.string.payment_purpose_input_error))
            } else itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).clearError()
        }

        // On focus loss a blank name gets please_fill_this_field, which validate() then reads
        // through getError(). validate() runs on both focus gain and focus loss.
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setEtFocus { _, hasFocus ->
            if (!hasFocus) {
                if (itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).text.isBlank()) {
                    itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName)
                        .setError(getString(R.string.please_fill_this_field))
                }
            }
            validate()
        }

        // Frequency labels from resources; their positions are translated to codes through
        // standingOrderFrequencyPairsList.
        val frequencyAdapter = resources.getStringArray(R.array.standing_order_frequencies).toList()
        initSpinner(itemView.findViewById<Spinner>(R.id.spinnerDynamics), frequencyAdapter)

        // 29 entries: "1" to "28" at positions 0 to 27, then the last-day label at position 28.
        // onItemSelected and openStandingOrderDetails both depend on this layout.
        val dueDateAdapter = (1..28).map { day -> "$day" }.toMutableList()
        dueDateAdapter.add(getString(R.string.last_day))
        initSpinner(itemView.findViewById<Spinner>(R.id.spinnerExecutionDate), dueDateAdapter)

        // The listener is attached after the adapter, so that frequency changes can swap the
        // execution-date list.
        itemView.findViewById<Spinner>(R.id.spinnerDynamics).onItemSelectedListener = this

        itemView.findViewById<ImageView>(R.id.ivStandingOrderPeriodFrom).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivStandingOrderPeriodTo).setOnClickListener(this)
    }


    /**
     * Copies name, frequency, booking day and validity period from the template. The booking day
     * is not selected here: it is kept in spinnerFrequencyFromTemplate and applied in
     * onItemSelected, after that callback has possibly rebuilt the execution-date adapter.
     * Example: bookingFrequency "M" selects frequency position 1.
     */
    private fun fillStandingOrderFromTemplate(template: Api.PaymentReq) {
        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).setEtText(template.templateName)
        val standingOrder = template.standingOrder
        val spinnerDynamics = itemView.findViewById<Spinner>(R.id.spinnerDynamics)
        // first() throws NoSuchElementException if the code is not one of W, M, Q, H or Y.
        val bookingFrequency = standingOrderFrequencyPairsList.first { it.second == standingOrder.bookingFrequency }
        spinnerDynamics.setSelection(bookingFrequency.first)
        spinnerFrequencyFromTemplate = standingOrder.bookingDay.toInt()
        // validFrom and validUntil are turned into dates with getDateFromLong and displayed with
        // getCalendarDate; both dates are also stored for validate() and the pickers.
        standingOrderDateFrom = Date().getDateFromLong(standingOrder.validFrom)
        itemView.findViewById<EditText>(R.id.etStandingOrderPeriodFrom)
            .setText(standingOrderDateFrom?.getCalendarDate())
        standingOrderDateTo = Date().getDateFromLong(standingOrder.validUntil)
        itemView.findViewById<EditText>(R.id.etStandingOrderPeriodTo)
            .setText(standingOrderDateTo?.getCalendarDate())
    }


    /**
     * Fills IBAN, SWIFT, amount, purpose and receiver info from the repeated payment. Setting the
     * SWIFT text fires the watcher from initInoPayment, so a length error shows at once.
     */
    private fun fillInoPayment(inoPayment: Api.InoPayment) {
        itemView.findViewById<EditText>(R.id.etIban).setText(inoPayment.iBan)
        itemView.findViewById<EditText>(R.id.etSwift).setText(inoPayment.swift)
        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(inoPayment.amount.toCurrency())
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(inoPayment.description)
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(inoPayment.description1)
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(inoPayment.description2)
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setEtText(inoPayment.accountCRName)
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setEtText(inoPayment.accountCRAdress)
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setEtText(inoPayment.accountCROther)
        // Value date codes T+0, T+1 and T+2 map to spinner positions 0, 1 and 2. Any other code
        // keeps the default position 2 set by initInoPayment.
        when (inoPayment.valuePaymentDate) {
            "T+0" -> itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(0)
            "T+1" -> itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(1)
            "T+2" -> itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(2)
            else -> {}
        }
        // Checks OUR or SHA, and the listener on each box unchecks the other. Any other value
        // leaves both unchecked, which keeps the button disabled until the user picks one.
        when (inoPayment.inoBankExpenses) {
            "OUR" -> {itemView.findViewById<CheckBox>(R.id.cbOur).isChecked = true}
            "SHA" -> {itemView.findViewById<CheckBox>(R.id.cbSha).isChecked = true}
            else -> {}
        }
        // Recomputes the button state once all fields are filled, since setting the checkboxes or
        // spinner alone may not cover every rule.
        validate()
    }


    /**
     * Wires the INO sections: IBAN focus check, SWIFT length check, the exclusive OUR/SHA boxes,
     * the info icons and the value-date spinner. It must run before fillInoPayment, which relies
     * on the spinner adapter and checkbox listeners set here.
     */
    private fun initInoPayment() {
        itemView.findViewById<EditText>(R.id.etIban).onFocusChangeListener = this
        // Example: a SWIFT of 8 or 11 characters clears the error, while 10 characters sets the
        // message. validate() applies the same two lengths.
        itemView.findViewById<EditText>(R.id.etSwift).afterTextChanged { swift ->
            if (swift.length == PAYMENT_INO_SWIFT_MAX || swift.length == PAYMENT_INO_SWIFT_MIN) {
                itemView.findViewById<EditText>(R.id.etSwift).error = null
            } else itemView.findViewById<EditText>(R.id.etSwift).error = "Swift mora biti 8 ili 11 karaktera"
            validate()
        }

        // IBAN text changes only re-run validate(); the remote IBAN check happens on focus loss
        // through onFocusChange.
        itemView.findViewById<EditText>(R.id.etIban).afterTextChanged {
            validate()
        }

        // OUR and SHA behave like radio buttons when checked: checking one unchecks the other.
        // Unchecking leaves both off, which validate() treats as not ready.
        itemView.findViewById<CheckBox>(R.id.cbOur).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                itemView.findViewById<CheckBox>(R.id.cbSha).isChecked = false
            }
            validate()
        }
        itemView.findViewById<CheckBox>(R.id.cbSha).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                itemView.findViewById<CheckBox>(R.id.cbOur).isChecked = false
            }
            validate()
        }


        // The payment code picker and both INO info icons are routed through onClick.
        itemView.findViewById<ImageView>(R.id.ivAddPaymentCode).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivInoFeeInfo).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivCurrencyDateInfo).setOnClickListener(this)

        val currencyDate = resources.getStringArray(R.array.ino_currency_date).toList()
        initSpinner(itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate), currencyDate)
        // Defaults the value date to position 2; fillInoPayment may select another position
        // afterwards.
        itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).setSelection(2)
    }


    /**
     * Shows plain text in an alert without a title and with a single OK button.
     */
    private fun openInfoDialog(infoText: String) {
        val builder = AlertDialog.Builder(activity)
        builder.initAlertDialog( null, infoText,
            getString(R.string.button_ok))
        builder.show()
    }


    /**
     * Same dialog, but the text is converted from HTML first, so string resources with markup keep
     * their formatting.
     */
    private fun openInfoDialogFromHtml(infoText: String) {
        val builder = AlertDialog.Builder(activity)
        builder.initAlertDialog(null, infoText.convertFromHtml(),
            getString(R.string.button_ok))
        builder.show()
    }


    /**
     * Sends the trimmed IBAN to InoPaymentRepository. The Boolean result, which may be null, is
     * handed to NewPaymentFragmentCheckIbanRunnable on the main looper; the post is skipped when
     * the fragment has no activity when the result arrives.
     */
    private fun checkIban() {
        val ibanCallback = object : RepositoryCallback<Boolean> {
            override fun callback(items: Boolean?) {
                activity?.let {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        NewPaymentFragmentCheckIbanRunnable(items, this@NewPaymentFragment),
                        0
                    )
                }
            }
        }
        InoPaymentRepository.checkIban(
            itemView.findViewById<EditText>(R.id.etIban).text.trim().toString(),
            ibanCallback
        )
    }


    /**
     * Replaces the spinner's adapter and therefore its items. Callers set any selection
     * afterwards, as initStandingOrder and initInoPayment do.
     */
    private fun initSpinner(spinner: Spinner, list: List<*>) {
        val adapter = ArrayAdapter(itemView.context, R.layout.spinner_item_location, list)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_location)
        spinner.adapter = adapter
    }


    /**
     * Reacts only to the frequency spinner. Position 0 swaps the execution dates to working days;
     * any other position restores days 1 to 28 plus last day, but only when coming from weekly, so
     * a day chosen for monthly is kept when the user switches to quarterly.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        when (parent) {
            itemView.findViewById<Spinner>(R.id.spinnerDynamics) -> {
                when (pos) {
                    0 -> {
                        isFrequencyWeekly = true
                        initSpinner(
                            itemView.findViewById(R.id.spinnerExecutionDate),
                            resources.getStringArray(R.array.standing_order_working_days)
                                .toList()
                        )
                    }
                    else -> {
                        if (isFrequencyWeekly) {
                            initSpinner(
                                itemView.findViewById(R.id.spinnerExecutionDate),
                                (1..28).toList().map { it.toString() }
                                    .toMutableList().apply { add(getString(R.string.last_day)) })
                            isFrequencyWeekly = false
                        }
                    }
                }

                // Applies a pending booking day from fillStandingOrderFromTemplate exactly once,
                // after the adapter above is settled. Example: bookingDay 15 selects position 14,
                // bookingDay 0 selects the last-day entry. Resetting to -1 stops later frequency
                // changes by the user from reapplying it.
                if (spinnerFrequencyFromTemplate != -1) {
                    // Index 28 is the "last day" entry that follows days 1..28
                    itemView.findViewById<Spinner>(R.id.spinnerExecutionDate)
                        .setSelection(if (spinnerFrequencyFromTemplate > 0) spinnerFrequencyFromTemplate - 1 else 28)
                    spinnerFrequencyFromTemplate = -1
                }
            }
        }
    }


    /**
     * Called when the receiver account changes category, so purpose text typed for one kind of
     * account does not carry over to another.
     */
    private fun purposeContainerClearValues() {
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).clearText()
    }


    /**
     * Clears the receiver name, address and other-info lines for the same reason.
     */
    private fun receiverInfoContainerClearValues() {
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).clearText()
        itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).clearText()
    }


    /**
     * Routes all icon and button clicks through onClick and the receiver and amount fields' focus
     * through onFocusChange, then adds the watchers that keep the amounts, locks and errors in
     * step.
     */
    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivPaymentInfo).setOnClickListener(this)
        itemView.findViewById<Button>(R.id.btnCheck).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivAddSender).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivAddReceiver).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivCalendar).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivTaxPeriodFrom).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.ivTaxPeriodTo).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvSaveAsNewTemplate).setOnClickListener(this)
        itemView.findViewById<EditText>(R.id.etReceiver).onFocusChangeListener = this
        itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).onFocusChangeListener = this
        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).onFocusChangeListener = this

        // An empty receiver only clears the error, without validating. Otherwise validate() runs
        // first, which may reclassify the account and clear fields, and then the error reflects
        // isValidAccount, which uses a different check for public revenue payments.
        itemView.findViewById<EditText>(R.id.etReceiver).afterTextChanged {
            if (itemView.findViewById<EditText>(R.id.etReceiver).text.toString().isNotEmpty()) {
                validate()
                if (!isValidAccount(itemView.findViewById<EditText>(R.id.etReceiver).text.toString())) {
                    itemView.findViewById<EditText>(R.id.etReceiver)
                        .setError(getString(R.string.receiver_text_error))
                } else {
                    itemView.findViewById<EditText>(R.id.etReceiver).error = null
                }
            } else {
                itemView.findViewById<EditText>(R.id.etReceiver).error = null
            }
        }

        // Turning conversion on shows the receiver amount and sender lock and checks the sender
        // lock, so the sender amount drives the conversion. Turning it off hides both but leaves
        // the receiver lock's checked state unchanged.
        itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                itemView.findViewById<ConstraintLayout>(R.id.receiverAmountLayout).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).visibility = View.VISIBLE
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.receiverAmountLayout).visibility =
                    View.GONE
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).visibility = View.GONE
            }
            validate()
        }

        // senderLock and receiverLock are exclusive: checking one clears the other. Nothing here
        // stops both from being unchecked.
        itemView.findViewById<AppCompatCheckBox>(R.id.senderLock)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = false
                }
            }

        itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = false
                }
            }

        // Converts only while the user types in the focused sender field, so amounts that the
        // conversion callbacks write into an unfocused field do not start another request. Typing
        // locks the sender side and asks for sender to receiver with isDemand false.
        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).afterTextChanged {
            if (itemView.findViewById<AtmEditText>(R.id.etSenderAmount).hasFocus()) {
                if (!itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
                }
                CurrencyRepository.calculateSingleCurrency(
                    it.currencyToDouble(),
                    senderCurrencyID ?: "",
                    receiverCurrencyID ?: "",
                    false,
                    false,
                    NewPaymentFragmentInitListeners5Callback(this)
                )
            }
        }

        // Receiver counterpart: locks the receiver side and asks for receiver to sender with
        // isDemand true, passing the currency ids in reverse order.
        itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).afterTextChanged {
            if (itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).hasFocus()) {
                if (!itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked) {
                    itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = true
                }
                CurrencyRepository.calculateSingleCurrency(
                    it.currencyToDouble(),
                    receiverCurrencyID ?: "",
                    senderCurrencyID ?: "",
                    false,
                    true,
                    NewPaymentFragmentInitListeners6Callback(this)
                )
            }
        }

        // Second watcher on the sender field. Any amount above 1,000,000 is replaced by the last
        // accepted text; for example, with 250000 accepted, typing a digit that makes 2500000
        // restores 250000, which is then stored again as senderAmount.
        itemView.findViewById<AtmEditText>(R.id.etSenderAmount).afterTextChanged {
            val am = it.currencyToDouble()
            if (am > 1_000_000) {
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(senderAmount)
            }
            senderAmount =
                    itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString()
            validate()
        }

        // Same limit for the receiver amount, using receiverAmount as the fallback text.
        itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).afterTextChanged {
            val am = it.currencyToDouble()
            if (am > 1_000_000) {
                itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).setText(receiverAmount)
            }
            receiverAmount =
                    itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString()
            validate()
        }

        // Template name used by pay(): shows payment_purpose_input_error while EditTextWithCounter
        // reports the text as invalid.
        itemView.findViewById<EditTextWithCounter>(R.id.etTemplate).setAfterTextValidation {
            if (!it) {
                itemView.findViewById<EditTextWithCounter>(R.id.etTemplate)
                    .setError(getString(R.string.payment_purpose_input_error))
            } else {
                itemView.findViewById<EditTextWithCounter>(R.id.etTemplate).clearError()
            }
        }

        // Name for new or edited templates, read by saveTemplate and required by validate() in
        // TEMPLATE_MODE and EDIT_TEMPLATE_MODE.
        itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setAfterTextValidation {
            if (!it) {
                itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate)
                    .setError(getString(R.string.payment_purpose_input_error))
            } else {
                itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).clearError()
            }
        }
    }


    /** Loads the debit accounts allowed for the current special payment type **/
    private fun loadInitData() {
        // Passes getSpecialPaymentType(), which is null for domestic and standing order modes, to
        // filter the debit accounts. A non-empty list goes to
        // NewPaymentFragmentLoadInitDataRunnable, while null or empty goes to
        // NewPaymentFragmentLoadInitDataUiRunnable; both run on the main looper and only while the
        // fragment has an activity.
        TransactionRepository.getAllowedTransactionsDebit(object : RepositoryCallback<ArrayList<Api.AccountDetails>> {
            override fun callback(items: ArrayList<Api.AccountDetails>?) {
                if (items != null && items.isNotEmpty()) {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed(NewPaymentFragmentLoadInitDataRunnable(this@NewPaymentFragment, items), 0)
                    }
                } else {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed(NewPaymentFragmentLoadInitDataUiRunnable(this@NewPaymentFragment), 0)
                    }
                }
            }
        }, getSpecialPaymentType())
    }


    /** Loads the allowed debit accounts for the given currency and account **/
    private fun loadInitDataById(currID: String?, cbsAccount: String?) {
        // Null ids become empty strings before the request. Results are split into non-empty and
        // empty and posted to the main looper, as in loadInitData.
        TransactionRepository.getAllowerTransactionsDebitById(currID.orEmpty(), cbsAccount.orEmpty(), object : RepositoryCallback<ArrayList<Api.AccountDetails>> {
            override fun callback(items: ArrayList<Api.AccountDetails>?) {
                if (items != null && items.isNotEmpty()) {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed(NewPaymentFragmentLoadInitDataByIdRunnable(this@NewPaymentFragment, items), 0)
                    }
                } else {
                    activity?.let {
                        Handler(Looper.getMainLooper()).postDelayed(NewPaymentFragmentLoadInitDataByIdUiRunnable(this@NewPaymentFragment), 0)
                    }
                }
            }
        })
    }


    /**
     * Receives the currency list requested in addSelectedAccount. Example: items BAM, EUR and USD
     * with senderCurrency BAM give currencies [EUR, USD]. The spinner update is posted to the main
     * looper and skipped when no activity is attached.
     */
    override fun callback(items: ArrayList<Api.Currency>?) {
        // Set data
        this.items = items
        currencies = arrayListOf()
        items?.forEach {
            if (it.name != senderCurrency) currencies.add(it.name)
        }

        // Postavi currency list
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                initSpinner(currencies)
            }, 0)
        }
    }


    /**
     * Installs the receiver currency list and replaces the spinner's own dropdown with a dialog
     * picker. It then selects the template currency or the first entry, updates receiverCurrencyID
     * and starts a conversion. It always ends by hiding the progress bar, even for an empty list.
     */
    private fun initSpinner(currencies: ArrayList<String>) {
        val adapter =
                ArrayAdapter(
                        itemView.context,
                        R.layout.spinner_header_default,
                                ba.raiffeisenbank.mobile.prod.R.id.currencyName,
                        currencies
                )

        itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).adapter = adapter
        // The spinner itself never opens its dropdown. Each completed tap builds a fresh dialog
        // with a RecyclerView over the same currencies list.
        itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Only the end of a tap opens the picker; other touch events are consumed.
                if (event?.action != MotionEvent.ACTION_UP) return true
                // v!! throws if no view is passed. CurrencyAdapter receives the current selection,
                // and NewPaymentFragmentInitSpinnerListener receives the list and the dialog.
                val dialog = Dialog(v!!.context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_currency_selection)
                val currencyFrom = currencyReceiver
                val recyclerView = dialog.findViewById<RecyclerView>(R.id.rvContainer)
                val currencyAdapter = CurrencyAdapter(currencies, currencyFrom)
                currencyAdapter.setListener(NewPaymentFragmentInitSpinnerListener(this@NewPaymentFragment, currencies, dialog))
                recyclerView.layoutManager = LinearLayoutManager(activity as Context)
                recyclerView.adapter = currencyAdapter
                // Scrolls to the current selection's name; indexOf gives -1 when nothing matches.
                recyclerView.scrollToPosition(currencies.indexOf(currencyFrom?.name))
                dialog.show()
                // Returning true consumes the touch, so the spinner's own dropdown does not open.
                return true
            }
        })

        // An empty list leaves the selection and receiverCurrencyID unchanged and skips the
        // conversion.
        if (currencies.size > 0) {
            if (currencyFromTemplate) {
                // The template currency is matched by id and then selected by its name's position.
                // The flag is cleared so the next currency load selects position 0 again.
                val currency = items?.firstOrNull { it.id == templateCurrency }
                itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(currencies.indexOf(currency?.name))
                receiverCurrencyID = currencyReceiver?.id
                convertPaymentAmount()
                currencyFromTemplate = false
            } else {
                itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).setSelection(0)
                // Postavi receiver currency ID
                receiverCurrencyID = currencyReceiver?.id

                // Dohvati kalkulaciju
                convertPaymentAmount()
            }
        }

        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }


    /**
     * Computed on each read: maps the spinner's selected name back to the Api.Currency in items.
     * It is null when nothing is selected, items is null, or no name matches.
     */
    val currencyReceiver: Api.Currency?
        get() {
            val selectedCurrency = itemView.findViewById<Spinner>(R.id.spinnerReceiverCurrency).selectedItem
            return items?.firstOrNull { it.name == selectedCurrency }
        }


    /**
     * Applies a chosen sender account. balancesList!! and first() throw when the list is null or
     * empty, and valuta!! throws when it is null. senderCurrency is updated before the currency
     * list is requested, so the callback filters out the new sender currency.
     */
    fun addSelectedAccount(accountDetails: Api.AccountDetails) {
        this.accountDetails = accountDetails

        // Set Account currency ID
        senderCurrencyID = accountDetails.balancesList!!.first().currencyCode
        changeAccountValue(accountDetails)
        senderCurrency = accountDetails.balancesList!!.first().valuta!!
        itemView.findViewById<TextView>(R.id.tvSenderCurrency).setText(senderCurrency)
        // Dohvati Currency list
        if (accountDetails.currID == senderCurrencyID && currencies.isNotEmpty()) {
            // Dohvati kalkulaciju
            convertPaymentAmount()
            itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        } else {
            // Otherwise the list is fetched again with this fragment as callback, which leads to
            // initSpinner and a new conversion.
            CurrencyRepository.getCurrencyList(this)
        }
    }


    /**
     * Public revenue payments check the receiver with Syrorix.isUJPAccountValid; every other mode
     * uses Syrorix.isValidAccount.
     */
    private fun isValidAccount(account: String): Boolean {
        return if (isPublicRevenuePayment())
            Syrorix.isUJPAccountValid(account)
        else
            Syrorix.isValidAccount(account)
    }


    /**
     * Shows the account card. balancesList!! throws when the list is null; an empty list leaves
     * the balance and currency texts null.
     */
    private fun changeAccountValue(account: Api.AccountDetails) {
        itemView.findViewById<TextView>(R.id.tvInoPaymentAccountMissing).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.accountLayout).visibility = View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.tvAccountTitle).text = account.proizvod
        itemView.findViewById<AppCompatTextView>(R.id.tvAccountNumber).text = account.accountDisplayNumber

        val balance = account.balancesList!!.firstOrNull()
        itemView.findViewById<AppCompatTextView>(R.id.tvAccountBalance).text = balance?.saldoWithoutOVD?.toCurrency()
        itemView.findViewById<TextView>(R.id.tvAccountCurrency).text = balance?.valuta
    }


    /**
     * Fills the receiver field from an account chosen on another screen, sets or clears the error
     * with the same rule as the text watcher, then validates.
     */
    private fun addSelectedReceiver(account: Api.AccountDetails) {
        itemView.findViewById<EditText>(R.id.etReceiver).setText(account.accountDisplayNumber)
        if (!isValidAccount(itemView.findViewById<EditText>(R.id.etReceiver).text.toString())) {
            itemView.findViewById<EditText>(R.id.etReceiver).error = getString(R.string.receiver_text_error)
        } else {
            itemView.findViewById<EditText>(R.id.etReceiver).error = null
        }
        validate()
    }


    /** Calculate receiver or sender amount depends on user inputs **/
    internal fun convertPaymentAmount() {
        // Picks the conversion direction. Sender-based when the receiver field is unfocused and
        // either the receiver is 0 or the sender is non-zero: sender 100 with receiver 0 converts
        // to the receiver side. Otherwise receiver-based: sender 0 with receiver 50, or a focused
        // receiver field, converts back to the sender.
        if (!itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).hasFocus() &&
                (itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble() == 0.toDouble() ||
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble() != 0.toDouble())) {
            // Lock sender amount checkbox
            if (!itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked) {
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
            }

            // Convert amount and set result to receiver amount field
            CurrencyRepository.calculateSingleCurrency(itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble(),
                    this.senderCurrencyID ?: "",
                    this.receiverCurrencyID ?: "",
                    isCach = false,
                    isDemand = false, NewPaymentFragmentInitListeners5Callback(this))
        } else {
            // Lock receiver amount checkbox
            if (!itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked) {
                itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = true
            }

            CurrencyRepository.calculateSingleCurrency(itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble(),
                    this.receiverCurrencyID ?: "",
                    this.senderCurrencyID ?: "",
                    isCach = false,
                    isDemand = true,
                    NewPaymentFragmentInitListeners6Callback(this))
        }
    }


    /**
     * Called whenever the receiver account changes.
     */
    private fun changedRecipientAccount(changedStr: String) {
        // Syrorix.accountInputFiledRules classifies the text. Acting only when the category
        // differs from the stored one keeps fields from being cleared on every keystroke, and any
        // return value other than the three constants changes nothing.
        when (Syrorix.accountInputFiledRules(changedStr)) {
            // Incomplete account: clears both text groups and hides urgent and receiver info.
            INCOMPLETE_ACCOUNT -> {
                if (accountInputFiledRules != INCOMPLETE_ACCOUNT) {
                    accountInputFiledRules = INCOMPLETE_ACCOUNT
                    purposeContainerClearValues()
                    receiverInfoContainerClearValues()
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    // Public revenue payments keep the purpose section visible even while the
                    // account is incomplete.
                    if (!isPublicRevenuePayment()) itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                }
            }
            // Category 1: purpose is shown and receiver info hidden, but only the purpose text is
            // cleared.
            RAIFFEISEN_BH -> {
                if (accountInputFiledRules != RAIFFEISEN_BH) {
                    accountInputFiledRules = RAIFFEISEN_BH
                    purposeContainerClearValues()
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                }
            }
            // Outside-bank account: receiver info is cleared and shown, purpose is kept and shown.
            OUTSIDE_BANK -> {
                if (accountInputFiledRules != OUTSIDE_BANK) {
                    accountInputFiledRules = OUTSIDE_BANK
                    receiverInfoContainerClearValues()
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                    // Urgent stays hidden for both standing order modes, matching the hidden
                    // urgent container set in initUI.
                    if (templateMode != TemplateMode.CREATE_STANDING_ORDER &&
                            templateMode != TemplateMode.EDIT_STANDING_ORDER) {
                        itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * The dialog opens on today, and earlier days are blocked by minDate. The picked day becomes a
     * local midnight calendar, and a future day gets 12 hours added: picking today stays at
     * midnight, picking tomorrow yields noon tomorrow.
     */
    private fun datePicker() {

        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
                DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                    val calendar = GregorianCalendar(y, mo, d)
                    if (calendar.after(GregorianCalendar())) {
                        calendar.add(Calendar.HOUR_OF_DAY, 12)
                    }
                    paymentDate = calendar.time
                    itemView.findViewById<EditText>(R.id.etDate).setText(paymentDate.getCalendarDate())
                }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
                DatePickerDialog(
                        itemView.context,
                        R.style.DatePickerStyle,
                        dateSetListener,
                        startTime.get(Calendar.YEAR), // gets the current year as the starting date
                        startTime.get(Calendar.MONTH),
                        startTime.get(Calendar.DAY_OF_MONTH)
                )
        // minDate is the current instant, so today itself stays selectable.
        pickerDialog.datePicker.minDate = System.currentTimeMillis()

        if (templateMode == TemplateMode.CREATE_INO_PAYMENT ||
                templateMode == TemplateMode.REPEAT_INO_PAYMENT) {
            // INO payments can be dated at most one year ahead, using khronos's years.since.
            pickerDialog.datePicker.maxDate = 1.years.since.time
        }

        // show it
        pickerDialog.show()
    }


    /**
     * Picks the tax period start with no minimum or maximum, so past periods are allowed. It
     * writes publicDateFrom and the text field but does not call validate() itself.
     */
    private fun datePickerFrom() {

        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                val calendar = GregorianCalendar(y, mo, d)
                if (calendar.after(GregorianCalendar())) {
                    calendar.add(Calendar.HOUR_OF_DAY, 12)
                }
                publicDateFrom = calendar.time
                itemView.findViewById<EditText>(R.id.etTaxPeriodFrom).setText(publicDateFrom?.getCalendarDate())
            }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
            DatePickerDialog(
                itemView.context,
                R.style.DatePickerStyle,
                dateSetListener,
                startTime.get(Calendar.YEAR), // gets the current year as the starting date
                startTime.get(Calendar.MONTH),
                startTime.get(Calendar.DAY_OF_MONTH)
            )

        // show it
        pickerDialog.show()
    }


    /**
     * Picks the tax period end in the same way, writing publicDateTo and etTaxPeriodTo.
     */
    private fun datePickerTo() {

        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
            DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                val calendar = GregorianCalendar(y, mo, d)
                if (calendar.after(GregorianCalendar())) {
                    calendar.add(Calendar.HOUR_OF_DAY, 12)
                }
                publicDateTo = calendar.time
                itemView.findViewById<EditText>(R.id.etTaxPeriodTo).setText(publicDateTo?.getCalendarDate())
            }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
            DatePickerDialog(
                itemView.context,
                R.style.DatePickerStyle,
                dateSetListener,
                startTime.get(Calendar.YEAR), // gets the current year as the starting date
                startTime.get(Calendar.MONTH),
                startTime.get(Calendar.DAY_OF_MONTH)
            )

        // show it
        pickerDialog.show()
    }


    /**
     * The range runs from today up to the chosen end date when that lies in the future, otherwise
     * up to five years ahead. Example: an end date three months away caps the start at that day.
     * validate() runs after each pick.
     */
    private fun datePickerStandingOrderFrom() {
        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
                DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                    val calendar = GregorianCalendar(y, mo, d)
                    if (calendar.after(GregorianCalendar())) {
                        calendar.add(Calendar.HOUR_OF_DAY, 12)
                    }
                    standingOrderDateFrom = calendar.time
                    itemView.findViewById<EditText>(R.id.etStandingOrderPeriodFrom).setText(standingOrderDateFrom?.getCalendarDate())
                    validate()
                }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
                DatePickerDialog(
                        itemView.context,
                        R.style.DatePickerStyle,
                        dateSetListener,
                        startTime.get(Calendar.YEAR), // gets the current year as the starting date
                        startTime.get(Calendar.MONTH),
                        startTime.get(Calendar.DAY_OF_MONTH)
                )

        pickerDialog.datePicker.minDate = Dates.today.time

        // A missing end date counts as 0, so it falls back to five years, as does an end date that
        // is not after today.
        if ((standingOrderDateTo?.time ?: 0L) > Dates.today.time) {
            pickerDialog.datePicker.maxDate = (standingOrderDateTo ?: 5.years.since).time
        } else {
            pickerDialog.datePicker.maxDate = 5.years.since.time
        }

        // show it
        pickerDialog.show()
    }


    /**
     * The end date can be picked no earlier than the chosen start, or today when there is none,
     * and no later than five years ahead.
     */
    private fun datePickerStandingOrderTo() {
        val startTime = java.util.Calendar.getInstance()

        // The listener
        val dateSetListener: DatePickerDialog.OnDateSetListener =
                DatePickerDialog.OnDateSetListener { _, y, mo, d ->
                    val calendar = GregorianCalendar(y, mo, d)
                    if (calendar.after(GregorianCalendar())) {
                        calendar.add(Calendar.HOUR_OF_DAY, 12)
                    }
                    standingOrderDateTo = calendar.time
                    itemView.findViewById<EditText>(R.id.etStandingOrderPeriodTo).setText(standingOrderDateTo?.getCalendarDate())
                    validate()
                }

        // now it's time to create a new DatePickerDialog object with the listener we've defined before
        val pickerDialog =
                DatePickerDialog(
                        itemView.context,
                        R.style.DatePickerStyle,
                        dateSetListener,
                        startTime.get(Calendar.YEAR), // gets the current year as the starting date
                        startTime.get(Calendar.MONTH),
                        startTime.get(Calendar.DAY_OF_MONTH)
                )

        pickerDialog.datePicker.minDate = standingOrderDateFrom?.time ?: Dates.today.time
        pickerDialog.datePicker.maxDate = 5.years.since.time

        // show it
        pickerDialog.show()
    }




    /**
     * Identifies the clicked view by reference against fresh lookups in itemView. The first
     * matching branch wins, and views not listed are ignored.
     */
    override fun onClick(view: View) {

        when {

            view === itemView.findViewById<ImageView>(R.id.imgBack) -> goBack()
            view === itemView.findViewById<Button>(R.id.btnCheck) -> {
                // The check button's action follows paymentMode; 0 or any unknown value does
                // nothing.
                when (paymentMode) {

                    INITIAL_MODE -> pay()
                    FROM_TEMPLATE_MODE -> pay(true)
                    TEMPLATE_MODE -> saveTemplate(false)
                    EDIT_TEMPLATE_MODE -> saveTemplate(true)
                    STANDING_ORDER_MODE -> openStandingOrderDetails(false)
                    EDIT_STANDING_ORDER_MODE -> openStandingOrderDetails(true)
                    INO_MODE -> payIno()
                    else -> {
                    }
                }
            }

            view === itemView.findViewById<ImageView>(R.id.ivCalendar) -> datePicker()
            view === itemView.findViewById<ImageView>(R.id.ivTaxPeriodFrom) -> datePickerFrom()
            view === itemView.findViewById<ImageView>(R.id.ivTaxPeriodTo) -> datePickerTo()
            view === itemView.findViewById<ImageView>(R.id.ivStandingOrderPeriodFrom) -> datePickerStandingOrderFrom()
            view === itemView.findViewById<ImageView>(R.id.ivStandingOrderPeriodTo) -> datePickerStandingOrderTo()
            // Opens the payment code list; the pick comes back as an OnPaymentCode event handled
            // by onPaymentCodeEvent.
            view === itemView.findViewById<ImageView>(R.id.ivAddPaymentCode) -> (activity as PostLoginActivity).openInoPaymentCodesList()

            view === itemView.findViewById<ImageView>(R.id.ivPaymentInfo) -> {

                // Info text depends on the template mode. INO modes show an HTML dialog and return
                // at once, and any mode not listed returns without a dialog.
                val infoText = when (templateMode) {
                    null -> getString(R.string.domestic_payment_info)
                    TemplateMode.CREATE_PUBLIC_REVENUE,
                    TemplateMode.CREATE_PUBLIC_REVENUE_TEMPLATE -> getString(R.string.public_revenue_payment_info)
                    TemplateMode.CREATE_INO_PAYMENT, TemplateMode.REPEAT_INO_PAYMENT -> return openInfoDialogFromHtml(getString(R.string.dialog_message_ino_global))
                    TemplateMode.CREATE_STANDING_ORDER -> getString(R.string.standing_order_payment_info)
                    else -> return
                }
                openInfoDialog(infoText)
            }

            // Both INO info icons show HTML text taken from string resources.
            view === itemView.findViewById<ImageView>(R.id.ivInoFeeInfo) -> openInfoDialogFromHtml(getString(R.string.dialog_message_ino_value_date))
            view === itemView.findViewById<ImageView>(R.id.ivCurrencyDateInfo) -> openInfoDialogFromHtml(getString(R.string.dialog_message_ino_foregin_payment_cost))
            // The sender picker is filtered by the same special payment type as loadInitData; the
            // choice comes back as an OnAccountSelection event of type TYPE_SENDER.
            view === itemView.findViewById<ImageView>(R.id.ivAddSender) -> (activity as PostLoginActivity).openAvailableAccountsFragment(AccountType.TYPE_SENDER, paymentType = getSpecialPaymentType())
            view === itemView.findViewById<ImageView>(R.id.ivAddReceiver) -> {

                // A new payment picks the receiver from templates, every other mode from accounts
                when (paymentMode) {

                    // The template list is filtered by the sender's account and first balance
                    // currency, which are empty strings without an account, and the pick comes
                    // back as OnTemplateSelection.
                    INITIAL_MODE -> (activity as PostLoginActivity).openAvailableTemplatesFragment(
                        accountDetails?.cbsAccount ?: "",
                        accountDetails?.balancesList?.first()?.currencyCode ?: "",
                        getSpecialPaymentType()
                    )

                    else -> (activity as PostLoginActivity).openAvailableAccountsFragment(
                        AccountType.TYPE_RECEIVER,
                        cbsAccount = accountDetails?.cbsAccount ?: ""
                    )
                }
            }

            // Saves the current form as a new template even in edit mode, since isEdit is false.
            view === itemView.findViewById<TextView>(R.id.tvSaveAsNewTemplate) -> saveTemplate(false)
        }
    }



    /**
     * Nothing to reset: the only spinner routed here keeps its last state when the selection is
     * cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        /* NOP */
    }


    // Dividers of the focused field use the accent colour, otherwise the medium text colour
    override fun onFocusChange(view: View?, isFocusChanged: Boolean) {
        // The second parameter carries the new focus state, true when focused. Besides the
        // colours, receiver focus changes re-run validate(), and IBAN focus loss starts a remote
        // IBAN check.
        when (view) {
            itemView.findViewById<EditText>(R.id.etReceiver) -> {
                if (!isFocusChanged){
                    itemView.findViewById<View>(R.id.receiverDivider).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorTextMedium))
                    itemView.findViewById<View>(R.id.dividerReceiverVertical).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorTextMedium))
                }
                else {
                    itemView.findViewById<View>(R.id.receiverDivider).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorAccent))
                    itemView.findViewById<View>(R.id.dividerReceiverVertical).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorAccent))
                }

                validate()
            }
            itemView.findViewById<AtmEditText>(R.id.etSenderAmount) -> {
                if (!isFocusChanged) {
                    itemView.findViewById<View>(R.id.senderAmountDivider).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorTextMedium))
                    itemView.findViewById<View>(R.id.senderAmountDividerVertical).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorTextMedium))
                } else {
                    itemView.findViewById<View>(R.id.senderAmountDivider).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorAccent))
                    itemView.findViewById<View>(R.id.senderAmountDividerVertical).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorAccent))

                }
            }
            itemView.findViewById<AtmEditText>(R.id.etReceiverAmount) -> {
                if (!isFocusChanged) {
                    itemView.findViewById<View>(R.id.receiverAmountDivider).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorTextMedium))
                    itemView.findViewById<View>(R.id.receiverAmountDividerVertical).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorTextMedium))
                } else {
                    itemView.findViewById<View>(R.id.receiverAmountDivider).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorAccent))
                    itemView.findViewById<View>(R.id.receiverAmountDividerVertical).setBackgroundColor(itemView.context.getColorFromAttr(R.attr.colorAccent))

                }
            }
            // On focus loss a blank first purpose line gets please_fill_this_field before
            // validating, as in the text watcher.
            itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1) -> {
                if (!isFocusChanged){
                    if (itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text.isBlank())
                        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setError(getString(R.string.please_fill_this_field))
                }
                validate()
            }
            // The other receiver info and purpose lines only re-run validate() on focus changes.
            itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1),
            itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2),
            itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3),
            itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2),
            itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3) -> {
                validate()
            }
            // The IBAN is checked only when focus leaves the field, not on every keystroke.
            itemView.findViewById<EditText>(R.id.etIban) -> {
                if (!isFocusChanged)
                    checkIban()
            }
        }
    }


    /**
     * Sticky, so a selection posted while this fragment was not registered is delivered on
     * register. Removing the event makes sure it is applied once and not again on the next
     * onResume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnAccountSelection) {
        EventBus.getDefault().removeStickyEvent(event)

        // Sender picks update account, currency and conversion and then validate; receiver picks
        // validate inside addSelectedReceiver.
        if (event.type == AccountType.TYPE_SENDER) {
            addSelectedAccount(event.account)
            validate()
        }
        else {
            addSelectedReceiver(event.account)
        }
    }

    /**
     * A chosen template switches to INITIAL_MODE, so the check button then calls pay() without the
     * template flag. Filling is posted to the main looper and skipped when no activity is
     * attached.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTemplateEvent(event: OnTemplateSelection) {
        EventBus.getDefault().removeStickyEvent(event)

        paymentMode = INITIAL_MODE

        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                initFromTemplate(event.account)
                itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
            }, 0)
        }
    }

    /**
     * Shows the code's title, keeps its code for payIno and re-runs validate(), which in INO modes
     * requires the code field to be non-empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPaymentCodeEvent(event: OnPaymentCode) {
        EventBus.getDefault().removeStickyEvent(event)

        itemView.findViewById<EditText>(R.id.etPaymentCode).setText(event.paymentCode.title)
        paymentCode = event.paymentCode.code
        validate()
    }


    // Enables the check button only when every field required by the current mode is valid
    fun validate(): Boolean {
        // The amount checked is the receiver amount only when conversion is on and the receiver
        // side is locked; otherwise it is the sender amount. Example: switch on, receiverLock
        // checked and receiver 50 give amount 50 even with the sender at 0.
        val amount: Double
        val receiverAccount = itemView.findViewById<EditText>(R.id.etReceiver).text.toString()
        val isWithConversion =
            itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked &&
                    itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked
        val lastPaymentValidation: Boolean
        val isValidReceiverInfo: Boolean
        val isValidNewTemplate: Boolean
        if (isWithConversion) {
            amount =
                itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble()
        } else {
            amount = itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        }

        // Must run before the visibility checks below, because it may show or hide the purpose and
        // receiver info containers and clear their text, which changes both results.
        changedRecipientAccount(receiverAccount)

        val validAccount = isValidAccount(receiverAccount)

        // False only when the first purpose line has an error while its container is shown; a
        // hidden purpose section always passes.
        lastPaymentValidation = if (itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).getError() &&
            (itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility != View.GONE)){
            false
        }else{
            true
        }

        // Example: a visible receiver info section with an empty first line fails; a hidden
        // section passes unless etReceiverInfo1 still reports an error.
        isValidReceiverInfo = if (itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text.isEmpty() &&
            (itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility != View.GONE)){
            false
        } else if (itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).getError()){
            false
        } else {
            true
        }

        // The new template name is required only in TEMPLATE_MODE or EDIT_TEMPLATE_MODE; any other mode
        // accepts it empty.
        isValidNewTemplate = if (itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).text.isEmpty() && (paymentMode == TEMPLATE_MODE || paymentMode == EDIT_TEMPLATE_MODE)){
            false
        } else {
            true
        }

        // INO rules skip the domestic account check. They require a positive amount, a sender
        // account, IBAN text, an 8- or 11-character SWIFT, OUR or SHA, and a payment code.
        if (templateMode == TemplateMode.CREATE_INO_PAYMENT ||
            templateMode == TemplateMode.REPEAT_INO_PAYMENT) {
            itemView.findViewById<Button>(R.id.btnCheck).isEnabled = amount > 0 &&
                    lastPaymentValidation &&
                    isValidReceiverInfo &&
                    accountDetails != null &&
                    itemView.findViewById<EditText>(R.id.etIban).text.isNotEmpty() &&
                    (itemView.findViewById<EditText>(R.id.etSwift).text.length == PAYMENT_INO_SWIFT_MIN ||
                            itemView.findViewById<EditText>(R.id.etSwift).text.length == PAYMENT_INO_SWIFT_MAX) &&
                    (itemView.findViewById<CheckBox>(R.id.cbOur).isChecked || itemView.findViewById<CheckBox>(R.id.cbSha).isChecked ) &&
                    itemView.findViewById<EditText>(R.id.etPaymentCode).text.isNotEmpty()

        } else if (templateMode == TemplateMode.CREATE_STANDING_ORDER ||
            templateMode == TemplateMode.EDIT_STANDING_ORDER) {
            // Standing orders add a non-blank, error-free name and both period dates to the
            // domestic rules, but skip the new-template name.
            itemView.findViewById<Button>(R.id.btnCheck).isEnabled =
                amount > 0 && validAccount && lastPaymentValidation && isValidReceiverInfo && accountDetails != null &&
                        itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).text.isNotBlank() &&
                        !itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).getError() && standingOrderDateFrom != null &&
                        standingOrderDateTo != null
        } else {
            // Domestic payments and templates: positive amount, valid account, purpose and
            // receiver info rules, sender account and, in template modes, a template name.
            if (!isPublicRevenuePayment()) {
                itemView.findViewById<Button>(R.id.btnCheck).isEnabled =
                    amount > 0.0
                            && validAccount
                            && lastPaymentValidation
                            && isValidReceiverInfo
                            && accountDetails != null
                            && isValidNewTemplate
            } else {
                // Public revenue adds all five revenue fields entered in full and both tax period
                // dates.
                itemView.findViewById<Button>(R.id.btnCheck).isEnabled =
                    amount > 0.0
                            && validAccount
                            && lastPaymentValidation
                            && isValidReceiverInfo
                            && accountDetails != null
                            && isValidNewTemplate
                            && itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).isFieldEnteredFull()
                            && itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).isFieldEnteredFull()
                            && itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).isFieldEnteredFull()
                            && itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).isFieldEnteredFull()
                            && itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).isFieldEnteredFull()
                            && publicDateFrom != null
                            && publicDateTo != null
            }
        }
        // Always returns true; callers rely on the button's enabled state rather than the return
        // value.
        return true
    }


    /**
     * Empties the five public revenue fields with their errors and the two tax period texts.
     */
    private fun resetPublicRevenueFields() {
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).clearError()
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).setEtText("")
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).clearError()
        itemView.findViewById<EditText>(R.id.etTaxPeriodTo).setText("")
        itemView.findViewById<EditText>(R.id.etTaxPeriodFrom).setText("")
    }


    /**
     * True for the four public revenue modes; it switches account validation, the debit account
     * filter and revenue details in pay and saveTemplate.
     */
    private fun isPublicRevenuePayment(): Boolean {
        return templateMode == TemplateMode.CREATE_PUBLIC_REVENUE
                || templateMode == TemplateMode.PAY_FROM_PUBLIC_REVENUE
                || templateMode == TemplateMode.EDIT_PUBLIC_REVENUE
                || templateMode == TemplateMode.CREATE_PUBLIC_REVENUE_TEMPLATE
    }


    /**
     * Special type passed to the debit account and template lists: UJP for public revenue, INO for
     * the two INO modes, otherwise null.
     */
    internal fun getSpecialPaymentType(): String? {
        return when {
            isPublicRevenuePayment() -> "UJP"
            templateMode == TemplateMode.CREATE_INO_PAYMENT ||
                    templateMode == TemplateMode.REPEAT_INO_PAYMENT -> "INO"
            else -> null
        }
    }


    // Fills the payment form from a saved payment template
    private fun initFromTemplate(template: Api.PaymentReq) {
        // Fills the payment form from a template and then loads its debit account. templateID is
        // kept for saving and standing order edits.
        templateID = template.templateId
        // Setting the receiver text fires the etReceiver watcher, and so validate(), before the
        // category below is applied.
        itemView.findViewById<EditText>(R.id.etReceiver).setText(template.accountCRID)
        // templateTypeId selects which sections the template fills; any other id fills only the
        // receiver and still loads the debit account.
        when(template.templateTypeId) {
            "1"-> {
                // Setting accountInputFiledRules to the category shown here means later validate()
                // calls clear these fields only if the account text resolves to a different
                // category.
                accountInputFiledRules = INCOMPLETE_ACCOUNT
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(template.amount.toCurrency())
                currencyFromTemplate = false
            }
            "2"-> {
                accountInputFiledRules = INCOMPLETE_ACCOUNT
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                // Conversion template: currencyFromTemplate makes the next receiver currency load
                // select the template currency.
                currencyFromTemplate = true
                setAmountWithConversion(template)
            }
            "3"-> {
                accountInputFiledRules = RAIFFEISEN_BH
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(template.description)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(template.description1)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(template.description2)
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.GONE
                currencyFromTemplate = true
                setAmountWithConversion(template)
            }
            "4"-> {
                // Outside-bank template fills purpose and receiver info and shows the urgent
                // switch.
                accountInputFiledRules = OUTSIDE_BANK
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(template.description)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(template.description1)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(template.description2)
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setEtText(template.accountCRName)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setEtText(template.accountCRAdress)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setEtText(template.accountCROther)
                currencyFromTemplate = true
                setAmountWithConversion(template)
            }
            "5"-> {
                // Public revenue template: sender amount without conversion, plus the revenue
                // fields.
                accountInputFiledRules = OUTSIDE_BANK
                itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility = View.VISIBLE
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setEtText(template.description)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).setEtText(template.description1)
                itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).setEtText(template.description2)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).setEtText(template.accountCRName)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).setEtText(template.accountCRAdress)
                itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).setEtText(template.accountCROther)
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(template.amount.toCurrency())
                currencyFromTemplate = false
                initPublicRevenueFromTemplate(template.revenue)
            }
        }
        // Loads the template's debit account by currency and account id; null values become empty
        // strings in loadInitDataById.
        loadInitDataById(template.currencyDR, template.accountDRID)
    }


    /**
     * Shows the public revenue section and fills it. The tax period dates are stored for
     * validate() and pay as well as displayed.
     */
    private fun initPublicRevenueFromTemplate(revenueDetails: Api.RevenueDetails) {
        itemView.findViewById<View>(R.id.public_revenue_container).visibility = View.VISIBLE
        itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).setEtText(revenueDetails.number)
        itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).setEtText(revenueDetails.type)

        publicDateFrom = Date().getDateFromLong(revenueDetails.dateFrom)
        itemView.findViewById<EditText>(R.id.etTaxPeriodFrom).setText(publicDateFrom?.getCalendarDate())
        publicDateTo = Date().getDateFromLong(revenueDetails.dateTo)
        itemView.findViewById<EditText>(R.id.etTaxPeriodTo).setText(publicDateTo?.getCalendarDate())

        itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).setEtText(revenueDetails.municipality)
        itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).setEtText(revenueDetails.budgetOrganization)
        itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).setEtText(revenueDetails.referenceNumber)
    }

    /**
     * For type 2, turning the switch on fires its listener, which checks senderLock. An inversConv
     * template then checks receiverLock, whose listener clears senderLock, and puts the amount in
     * the receiver field; otherwise the amount goes into the sender field. Other types fill only
     * the sender amount.
     */
    private fun setAmountWithConversion(template: Api.PaymentReq) {
        if (template.templateTypeId == "2") {
            // Intercurrency
            templateCurrency = template.currencyCR
            itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked = true
            if (template.inversConv) {
                itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked = true
                itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).setText(template.amount.toCurrency())
            } else {
                itemView.findViewById<AppCompatCheckBox>(R.id.senderLock).isChecked = true
                itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(template.amount.toCurrency())
            }
        } else {
            itemView.findViewById<AtmEditText>(R.id.etSenderAmount).setText(
                template.amount.toCurrency()
            )
        }
    }


    /**
     * Hides the keyboard and hands back navigation to the activity's back dispatcher, as a system
     * back press would.
     */
    private fun goBack() {
        (activity as PostLoginActivity).hideOnScreenKeyboard()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }


    /**
     * Sends an INO payment for validation. Progress is shown and the button disabled first, so a
     * second tap cannot submit twice while the request runs.
     */
    private fun payIno() {
        (activity as PostLoginActivity).hideOnScreenKeyboard()

        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false

        val cbsAccount = accountDetails?.cbsAccount
        // Debit and credit both come from the account's first balance; toString() on a null code
        // gives the text "null".
        val debit = accountDetails?.balancesList?.first()?.currencyCode.toString()
        val credit = accountDetails?.balancesList?.first()?.currencyCode.toString()
        val receiverIban = itemView.findViewById<EditText>(R.id.etIban).text.toString()
        val swift = itemView.findViewById<EditText>(R.id.etSwift).text.toString()
        var purposeText1 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text
        var purposeText2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).text
        var purposeText3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).text
        var receiverInfo1 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text
        var receiverInfo2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).text
        var receiverInfo3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).text
        val senderAmount = itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        // SHA is checked first; the exclusive checkboxes mean at most one is set, and with neither
        // the value is empty.
        val charges = when {
            itemView.findViewById<CheckBox>(R.id.cbSha).isChecked -> "SHA"
            itemView.findViewById<CheckBox>(R.id.cbOur).isChecked -> "OUR"
            else -> ""
        }
        // The value date is sent as the spinner position, e.g. "2" for the default.
        val purposeType = itemView.findViewById<Spinner>(R.id.spinnerCurrencyDate).selectedItemPosition.toString()
        val computedPurposeType = purposeType
        // Epoch milliseconds become seconds.
        var paymentDate = paymentDate.time / 1000

        // cbsAccount!! throws without a sender account, but validate() keeps the button disabled
        // until accountDetails is set. The same values go to PaymentInoCallback for the next step.
        APIClient.validatedPaymentIno(
            cbsAccount!!,
            receiverIban,
            senderAmount,
            debit,
            credit,
            purposeText1,
            purposeText2,
            purposeText3,
            receiverInfo1,
            receiverInfo2,
            receiverInfo3,
            paymentDate,
            purposeType,
            paymentCode.toString(),
            charges,
            swift,
            (PaymentInoCallback(
                cbsAccount,
                receiverIban,
                senderAmount,
                debit,
                credit,
                purposeText1,
                purposeText2,
                purposeText3,
                receiverInfo1,
                receiverInfo2,
                receiverInfo3,
                this,
                computedPurposeType,
                swift,
                charges
            ))
        )
    }


    /**
     * Sends a domestic or public revenue payment for validation; fromTemplate only travels to
     * PayCallback. Progress is shown and the button disabled until the callback answers.
     */
    fun pay(fromTemplate: Boolean = false) {
        (activity as PostLoginActivity).hideOnScreenKeyboard()

        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false

        val accountDetails = accountDetails
        var receiverAccount = itemView.findViewById<EditText>(R.id.etReceiver).text.toString()
        val currencyCodeReceiver = currencyReceiver

        val senderAmount = itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        var receiverAmount = itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble()

        // convertCurrency means the receiver amount drives the payment; convertDifferentCurrency
        // only means conversion is switched on.
        val convertCurrency = itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked && itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked
        val convertDifferentCurrency =  itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked

        // With conversion on, the second currency is the receiver currency id, or empty when none
        // is selected; otherwise it is the sender account's own currency.
        val senderCurrencyCode = if (convertDifferentCurrency) currencyCodeReceiver?.id ?: "" else accountDetails?.balancesList?.first()?.currencyCode.toString()

        // Unless the receiver side drives, the sender amount is sent as the payment amount.
        // Example: switch on, sender locked, sender 100 gives 100 with convertCurrency false.
        if (!convertCurrency) {
            receiverAmount = senderAmount
        }
        var purposeText1 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text
        // A blank first purpose line is replaced by "android payment".
        purposeText1 = if (purposeText1.isBlank()) "android payment" else purposeText1
        var purposeText2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).text
        var purposeText3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).text
        var receiverInfo1 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text
        var receiverInfo2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).text
        var receiverInfo3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).text
        // Urgent counts only while its container is visible, so a checked but hidden switch sends
        // false.
        var isHitOrUnderground = false
        if(itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility == View.VISIBLE)
            isHitOrUnderground = itemView.findViewById<SwitchCompat>(R.id.btnUrgentSwitch).isChecked
        var paymentDate = paymentDate.time / 1000
        // The name comes from etStandingOrderName for a new standing order and from etTemplate
        // otherwise, trimmed.
        var templateName = itemView.findViewById<EditTextWithCounter>(
            when (templateMode) {
                TemplateMode.CREATE_STANDING_ORDER -> R.id.etStandingOrderName
                else -> R.id.etTemplate
            }
        ).text.trim()

        // Revenue details
        val revenueDetails = if (isPublicRevenuePayment()) {
            // Revenue details are built only for public revenue, with payment type "0" and tax
            // dates in seconds, or 0 when unset.
            Api.RevenueDetails.newBuilder()
                .setNumber(itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).text)
                .setPaymentType("0")
                .setType(itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).text)
                .setDateFrom((publicDateFrom?.time ?: 0L) / 1000)
                .setDateTo((publicDateTo?.time ?: 0L) / 1000)
                .setMunicipality(itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).text)
                .setBudgetOrganization(itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).text)
                .setReferenceNumber(itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).text)
                .build()
        } else {
            null
        }
        // A missing account sends an empty cbsAccount; PayCallback receives the same values plus
        // this fragment and both flags.
        APIClient.validatedPayment(
            accountDetails?.cbsAccount?:"",
            receiverAccount,
            receiverAmount,
            accountDetails?.balancesList?.first()?.currencyCode.toString(),
            senderCurrencyCode,
            purposeText1,
            purposeText2,
            purposeText3,
            receiverInfo1,
            receiverInfo2,
            receiverInfo3,
            convertCurrency,
            isHitOrUnderground,
            paymentDate,
            templateName,
            revenueDetails,
            PayCallback(
                accountDetails,
                receiverAccount,
                receiverAmount,
                senderCurrencyCode,
                purposeText1,
                convertCurrency,
                paymentDate,
                isHitOrUnderground,
                purposeText2,
                purposeText3,
                receiverInfo1,
                receiverInfo2,
                receiverInfo3,
                templateName,
                revenueDetails,
                this,
                convertDifferentCurrency,
                fromTemplate
            )
        )
    }


    // Collects the form values and posts them to the API as a new or edited payment template.
    private fun saveTemplate(isEdit: Boolean) {
        (activity as PostLoginActivity).hideOnScreenKeyboard()
        // Shows progress and disables the button until TemplateSaveCallback answers.
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false

        val convertCaseSwitch: Boolean
        val currencyCodeSender: String
        val receiverAmount: Double
        val description1: String
        val purposeOfTransaction1 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text
        val purposeOfTransaction2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).text
        val purposeOfTransaction3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).text
        val receiverName1 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text
        val receiverName2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).text
        val receiverName3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).text
        // The payment date in epoch seconds is passed in the slot named receiverRef.
        val receiverRef = paymentDate.time / 1000
        val receiverUrgent: Boolean
        val templateName = itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).text.trim().toString()
        val revenue: Api.RevenueDetails?

        revenue = if (isPublicRevenuePayment()) {
            Api.RevenueDetails.newBuilder()
                .setNumber(itemView.findViewById<EditTextWithCounter>(R.id.etIdentityNumber).text)
                .setPaymentType("0")
                .setType(itemView.findViewById<EditTextWithCounter>(R.id.etRevenueType).text)
                .setDateFrom((publicDateFrom?.time ?: 0L) / 1000)
                .setDateTo((publicDateTo?.time ?: 0L) / 1000)
                .setMunicipality(itemView.findViewById<EditTextWithCounter>(R.id.etMunicipality).text)
                .setBudgetOrganization(itemView.findViewById<EditTextWithCounter>(R.id.etBudgetOrganization).text)
                .setReferenceNumber(itemView.findViewById<EditTextWithCounter>(R.id.etReferenceNumber).text)
                .build()
        } else {
            null
        }

        // Urgent counts only while its container is visible.
        receiverUrgent = if (itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility == View.VISIBLE) {
            itemView.findViewById<SwitchCompat>(R.id.btnUrgentSwitch).isChecked
        } else {
            false
        }

        // The receiver amount drives the template only when conversion is on and the receiver side
        // is locked.
        convertCaseSwitch = if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) {
            itemView.findViewById<AppCompatCheckBox>(R.id.receiverLock).isChecked
        } else {
            false
        }
        // With conversion on, the second currency is the receiver currency id, or an empty string
        // without a selection.
        currencyCodeSender = if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) {
            currencyReceiver?.id.orEmpty()
        } else {
            accountDetails?.balancesList?.first()?.currencyCode.toString()
        }

        // Saves whichever amount drives the template, matching the convertCaseSwitch flag sent
        // with it.
        receiverAmount = if (convertCaseSwitch) {
            itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString().currencyToDouble()
        } else {
            itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        }
        // A blank first purpose line is saved as "android payment", the same default pay() uses.
        description1 =
            if (purposeOfTransaction1.isBlank()) "android payment" else purposeOfTransaction1.toString()

        // isEdit and templateID are passed last; templateID stays -1 when no template was loaded.
        APIClient.postTemplate(
            accountDetails?.cbsAccount ?: "",
            itemView.findViewById<EditText>(R.id.etReceiver).text.toString(),
            receiverAmount,
            accountDetails?.balancesList?.first()?.currencyCode.toString(),
            currencyCodeSender,
            description1,
            purposeOfTransaction2,
            purposeOfTransaction3,
            receiverName1,
            receiverName2,
            receiverName3,
            convertCaseSwitch,
            receiverUrgent,
            receiverRef,
            templateName,
            revenue,
            TemplateSaveCallback(isEdit, this),
            isEdit,
            templateID
        )
    }


    /**
     * Collects the standing order values, builds details through PaymentDetailsRepository and
     * opens them in the activity, which means opening only a preview. Progress and the button are
     * restored right afterwards because the build is synchronous.
     */
    private fun openStandingOrderDetails(isEdit: Boolean) {
        (activity as PostLoginActivity).hideOnScreenKeyboard()
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = false
        val senderAccountId = accountDetails?.cbsAccount ?: ""
        val receiverAccountId = itemView.findViewById<EditText>(R.id.etReceiver).text.toString()
        // Receiver reference and first purpose are sent only when their containers are visible,
        // and null otherwise.
        val receiverReference = if (itemView.findViewById<ConstraintLayout>(R.id.receiver_info_container).visibility == View.VISIBLE) itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1).text else null
        // receiverName is filled with the first balance's valuta, as the code stands.
        val receiverName = accountDetails?.balancesList?.first()?.valuta ?: ""
        val purpose1 = if (itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility == View.VISIBLE) itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text else null
        val senderAmount = itemView.findViewById<AtmEditText>(R.id.etSenderAmount).text.toString().currencyToDouble()
        val receiverAmount =
            itemView.findViewById<AtmEditText>(R.id.etReceiverAmount).text.toString()
                .currencyToDouble()
        val convertAmount =
            if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) receiverAmount else null
        // The conversion currency is sent by its spinner name here, while receiverCurrencyCode
        // below uses the currency id.
        val convertCurrency =
            if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) itemView.findViewById<Spinner>(
                R.id.spinnerReceiverCurrency
            ).selectedItem as String else ""
        val isReceiverLock =
            itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked && itemView.findViewById<AppCompatCheckBox>(
                R.id.receiverLock
            ).isChecked
        val finalActivity = activity as PostLoginActivity
        val receiverCurrencyCode =
            if (itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).isChecked) currencyReceiver?.id
                ?: "" else accountDetails?.balancesList?.first()?.currencyCode.toString()
        // Example: switch on with receiver locked sends the receiver amount; in every other case
        // the sender amount.
        val finalAmount = (if (isReceiverLock) receiverAmount else senderAmount)
        val finalTemplateCurrencyCode = accountDetails?.balancesList?.first()?.currencyCode.toString()
        val finalPurpose2 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2).text
        val finalPurpose3 = itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3).text
        val finalReceiverInfo2 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2).text
        val finalReceiverInfo3 = itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3).text
        val finalTemplateId = templateID
        val finalTemplateName = itemView.findViewById<EditTextWithCounter>(R.id.etStandingOrderName).text
        // Both casts rely on the standing order spinners holding String items, which
        // initStandingOrder and onItemSelected provide.
        val soDynamics = itemView.findViewById<Spinner>(R.id.spinnerDynamics).selectedItem as String
        val soExecutionDate = itemView.findViewById<Spinner>(R.id.spinnerExecutionDate).selectedItem as String
        val soDateFrom = (standingOrderDateFrom?.time ?: 0L) / 1000
        val soDateTo = (standingOrderDateTo?.time ?: 0L) / 1000

        // Position to code through standingOrderFrequencyPairsList, e.g. position 1 gives "M". A
        // position without a pair throws NoSuchElementException.
        val soFrequency = standingOrderFrequencyPairsList
            .first { it.first == itemView.findViewById<Spinner>(R.id.spinnerDynamics).selectedItemPosition }
            .second
        // Example with the monthly list: position 14 ("15") gives day 15, and position 28, the
        // last-day entry, gives (28 + 1) % 29 = 0, the same 0 that onItemSelected maps back to the
        // last-day entry.
        val soDate = itemView.findViewById<Spinner>(R.id.spinnerExecutionDate).selectedItemPosition
        // Spinner position to execution day; the last position wraps to 0
        val soFrequencyDay = ((soDate + 1) % 29).toLong()

        // Details are built synchronously and handed to PostLoginActivity; isEdit is passed
        // through to the details.
        finalActivity.openStandingOrderDetails(
            PaymentDetailsRepository.getStandingOrderDetails(
                activity,
                senderAccountId, receiverAccountId, receiverReference, purpose1, senderAmount,
                receiverName, convertAmount, convertCurrency, finalAmount, finalTemplateCurrencyCode,
                receiverCurrencyCode, finalPurpose2, finalPurpose3, finalReceiverInfo2, finalReceiverInfo3,
                isReceiverLock, finalTemplateId, finalTemplateName,
                soDynamics, soExecutionDate, soDateFrom, soDateTo,
                soFrequency, soFrequencyDay,
                isEdit
            )
        )
        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        itemView.findViewById<Button>(R.id.btnCheck).isEnabled = true
    }

}
