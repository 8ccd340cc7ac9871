package ba.raiffeisenbank.mobile.fragments.payment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.Date

// Fragment for creating payments, payment templates and standing orders.
class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    internal var templateMode: TemplateMode? = null
    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var itemView: View
    private var templateString: ByteArray? = null
    private  var standingOrderDateFrom: Date? = null
    private  var standingOrderDateTo: Date? = null

    private  var publicDateFrom: Date? = null
    private  var publicDateTo: Date? = null


    // Data source variables
    private var templateCurrency: String? = null

    private var senderCurrencyID:String? = null
    internal var receiverCurrencyID:String? = null
    private var paymentMode = 0
    private var isFrequencyWeekly = false

    internal var paymentCode: Long? = null

    private var currencyFromTemplate: Boolean = false
    private var accountInputFiledRules: Int = -1
    internal var items = ArrayList<Api.Currency>()
    private var senderCurrency = "BAM"
    private var senderAmount = ""
    private var receiverAmount = ""
    private var paymentDate = Date()
    private var spinnerFrequencyFromTemplate = -1
    private var currencies = ArrayList<String>()


    //Template/ StandingOrder variables
    var accountDetails: Api.AccountDetails? = null
    private var templateID = -1L

    private val standingOrderFrequencyPairsList: List<Pair<Int, String>> = listOf(

            Pair(0, "W"),
            Pair(1, "M"),
            Pair(2, "Q"),
            Pair(3, "H"),
            Pair(4, "Y"),
    )

    companion object {


        private const val TEMPLATE_MODE = "templateMode"
        private const val TEMPLATE = "template"

        // SWIFT/BIC codes are 8 or 11 characters long.
        private const val PAYMENT_INO_SWIFT_MIN = 8
        private const val PAYMENT_INO_SWIFT_MAX = 11

        // Both arguments may be null. The bundle then holds null for them, so onCreate reads back
        // a null template and mode.
        fun newInstance(template: ByteArray? = null, templateMode: TemplateMode? = null): NewPaymentFragment {
            val fragment = NewPaymentFragment()
            val bundle = Bundle()
            bundle.putByteArray(TEMPLATE, template)
            bundle.putSerializable(TEMPLATE_MODE, templateMode)
            fragment.arguments = bundle
            return fragment
        }
    }

    enum class TemplateMode {
        CREATE_TEMPLATE, EDIT_TEMPLATE, CREATE_STANDING_ORDER, EDIT_STANDING_ORDER, CREATE_PUBLIC_REVENUE, EDIT_PUBLIC_REVENUE, PAY_FROM_PUBLIC_REVENUE, CREATE_PUBLIC_REVENUE_TEMPLATE, CREATE_INO_PAYMENT, REPEAT_INO_PAYMENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            templateString = it.getByteArray(TEMPLATE)
            // The two-argument getSerializable exists only from API 33. Older releases need the
            // untyped call, where `as?` leaves templateMode null if the value is missing or of
            // another type.
            if (Build.VERSION.SDK_INT >= 33) {
                templateMode = it.getSerializable(TEMPLATE_MODE, TemplateMode::class.java)
            } else {
                templateMode = it.getSerializable(TEMPLATE_MODE) as? TemplateMode
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        itemView = inflater.inflate(R.layout.fragment_new_payment, container, false)
        return itemView
    }

    /**
     * Runs after onCreateView, so itemView is already inflated when the init steps below use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initReceiverInfo()
        initPurpose()
        initPublicRevenue()
        initUI()
    }

}
