package ba.raiffeisenbank.mobile.fragments.payment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback

class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    private val TAG = NewPaymentFragment::class.java.simpleName

    companion object {

        /**
         * These values drive the check button dispatch in onClick, so each must stay distinct.
         */
        const val INITIAL_MODE = 1
        const val FROM_TEMPLATE_MODE = 2
        const val TEMPLATE_MODE = 3
        const val EDIT_TEMPLATE_MODE = 4
        const val STANDING_ORDER_MODE = 5
        const val EDIT_STANDING_ORDER_MODE = 6
        const val INO_MODE = 7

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

        /**
         * Arguments are only set when uiDetails is given, so without it the fragment's arguments
         * stay null.
         */
        fun newInstance(uiDetails: UiDetails? = null): NewPaymentFragment {
            val fragment = NewPaymentFragment()

            if (uiDetails != null) {
                val args = Bundle()
                args.putSerializable(UI_DETAILS, uiDetails)
                fragment.arguments = args
            }

            return fragment
        }
    }

    private var templateMode: TemplateMode? = null
    private lateinit var itemView: View
    /**
     * Starting in INITIAL_MODE makes the check button pay until another mode is set.
     */
    private var paymentMode = INITIAL_MODE
    private var accountDetails: Api.AccountDetails? = null
    private var paymentRequest = PaymentRequest(paymentPurpose = "")
    private var paymentType: String? = null

    enum class TemplateMode { CREATE_TEMPLATE, EDIT_TEMPLATE, CREATE_STANDING_ORDER, EDIT_STANDING_ORDER, CREATE_PUBLIC_REVENUE, EDIT_PUBLIC_REVENUE, PAY_FROM_PUBLIC_REVENUE, CREATE_PUBLIC_REVENUE_TEMPLATE, CREATE_INO_PAYMENT, REPEAT_INO_PAYMENT }

    override fun onClick(view: View) {

        when {

            // Views are matched by identity against a fresh findViewById on each click, and the
            // first matching branch wins.
            view === itemView.findViewById<ImageView>(R.id.imgBack) -> goBack()
            view === itemView.findViewById<Button>(R.id.btnCheck) -> {
                // Any paymentMode outside 1 to 7 makes the check button do nothing.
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
            // This cast, like the others here, requires the fragment to be hosted by
            // PostLoginActivity, or it throws ClassCastException.
            view === itemView.findViewById<ImageView>(R.id.ivAddPaymentCode) -> (activity as PostLoginActivity).openInoPaymentCodesList()

            view === itemView.findViewById<ImageView>(R.id.ivPaymentInfo) -> {

                // INO modes return after the HTML dialog, and modes not listed here show no dialog
                // at all.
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

            view === itemView.findViewById<ImageView>(R.id.ivInoFeeInfo) -> openInfoDialogFromHtml(getString(R.string.dialog_message_ino_value_date))
            view === itemView.findViewById<ImageView>(R.id.ivCurrencyDateInfo) -> openInfoDialogFromHtml(getString(R.string.dialog_message_ino_foregin_payment_cost))
            view === itemView.findViewById<ImageView>(R.id.ivAddSender) -> (activity as PostLoginActivity).openAvailableAccountsFragment(AccountType.TYPE_SENDER, specialPaymentType = getSpecialPaymentType())
            view === itemView.findViewById<ImageView>(R.id.ivAddReceiver) -> {

                // A new payment picks the receiver from templates, every other mode from accounts
                when (paymentMode) {

                    // A null account or balances list sends empty strings, but a present, empty
                    // balances list makes first() throw.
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

            // This always saves a new template, whatever paymentMode is, the same as TEMPLATE_MODE
            // on the check button.
            view === itemView.findViewById<TextView>(R.id.tvSaveAsNewTemplate) -> saveTemplate(false)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onFocusChange(view: View?, action: Boolean) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        when (parent) {

            itemView.findViewById<Spinner>(R.id.subscriptionPeriodStandingOrder) -> {

                when (position) {

                    // Spinner positions 0, 8, 9 and 10 hide the period row and all others show it,
                    // so reordering the spinner entries changes which choices hide it.
                    0, 8, 9, 10 -> itemView.findViewById<LinearLayout>(R.id.llPeriod).gone()
                    else -> itemView.findViewById<LinearLayout>(R.id.llPeriod).visible()
                }
            }
        }
    }

}
