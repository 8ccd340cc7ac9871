package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.extensions.getCalendarDate
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import com.google.protobuf.InvalidProtocolBufferException
import java.util.ArrayList
import java.util.Date

/**
 * Payment entry screen whose layout is switched per TemplateMode. It also receives currency lists
 * as a RepositoryCallback.
 */
class NewPaymentFragment  : Fragment(), View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener,
    RepositoryCallback<ArrayList<Api.Currency>> {

    /**
     * Must be assigned before initUI runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var itemView: View

    /**
     * Stays 0 when the mode and template bytes match no branch in initUI. Modes share values: 1,
     * 2, 3, 4 and 7 are each set by two branches, while 5 and 6 each come from one standing-order
     * mode.
     */
    private var paymentMode = 0
    internal var templateMode: TemplateMode? = null
    /**
     * Serialized protobuf bytes. They are read as Api.PaymentReq in most edit modes but as
     * Api.InoPayment in REPEAT_INO_PAYMENT.
     */
    private var templateString: ByteArray? = null

    /**
     * The EDIT_/PAY_/REPEAT_ modes are handled only when template bytes are present, and the
     * CREATE_ modes only when none are. A null mode is handled either way.
     */
    enum class TemplateMode{
        CREATE_TEMPLATE, EDIT_TEMPLATE,
        CREATE_STANDING_ORDER, EDIT_STANDING_ORDER,
        CREATE_PUBLIC_REVENUE, EDIT_PUBLIC_REVENUE, PAY_FROM_PUBLIC_REVENUE,
        CREATE_PUBLIC_REVENUE_TEMPLATE, CREATE_INO_PAYMENT, REPEAT_INO_PAYMENT
    }

    // Sets up the screen according to the template mode; stored template bytes select the
    // edit/repeat modes, otherwise the create modes apply.
    private fun initUI() {
        itemView.findViewById<EditText>(R.id.etReceiver).requestFocus()
        // True only for a non-null, non-empty array. Null and zero-length bytes both take the
        // create branch.
        if (templateString?.isEmpty() == false) {
            when (templateMode) {
                TemplateMode.EDIT_TEMPLATE -> {
                    // Same value as EDIT_PUBLIC_REVENUE; the two differ only in which views are
                    // hidden.
                    paymentMode = 4
                    try {
                        // On a parse failure nothing is filled in, but the header, button text and
                        // visibility below are still applied.
                        val tempString = Api.PaymentReq.parseFrom(templateString)
                        initFromTemplate(tempString)
                        // Inside the try, so the template name is left blank when parsing fails.
                        itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setEtText(tempString.templateName)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.edit_template)
                    // Revalidates on every edit to the template name.
                    itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setAfterTextChanged {
                        validate()
                    }
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.save_edit_template)
                    itemView.findViewById<TextView>(R.id.tvSaveAsNewTemplate).visibility = View.VISIBLE
                }
                TemplateMode.EDIT_PUBLIC_REVENUE -> {
                    paymentMode = 4
                    try {
                        val tempString = Api.PaymentReq.parseFrom(templateString)
                        initFromTemplate(tempString)
                        itemView.findViewById<EditTextWithCounter>(R.id.etNewTemplate).setEtText(tempString.templateName)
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
                TemplateMode.PAY_FROM_PUBLIC_REVENUE -> {
                    // Shares the value 2 with a null mode that has stored bytes.
                    paymentMode = 2
                    try {
                        val tempString = Api.PaymentReq.parseFrom(templateString)
                        initFromTemplate(tempString)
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
                // No mode but stored bytes: a payment prefilled from the template.
                null -> {
                    paymentMode = 2
                    try {
                        val tempString = Api.PaymentReq.parseFrom(templateString)
                        initFromTemplate(tempString)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                }
                TemplateMode.EDIT_STANDING_ORDER -> {
                    paymentMode = 6
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.edit_standing_order)
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<View>(R.id.standing_order_container).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.urgent_container).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.date_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.standing_order_preview)
                    // The shared setup runs before the template is parsed. The parsed request is
                    // therefore applied last, including the standing-order fields from
                    // fillStandingOrderFromTemplate.
                    loadInitData()
                    initStandingOrder()
                    try {
                        val tempString = Api.PaymentReq.parseFrom(templateString)
                        initFromTemplate(tempString)
                        // Skipped if parseFrom throws, leaving only the setup from loadInitData
                        // and initStandingOrder.
                        fillStandingOrderFromTemplate(tempString)
                    } catch (e: InvalidProtocolBufferException) {
                        e.printStackTrace()
                    }
                }
                TemplateMode.REPEAT_INO_PAYMENT ->{
                    paymentMode = 7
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
                    // Runs before parsing, so the payment fields exist even if the bytes cannot be
                    // read.
                    initInoPayment()
                    // Never null here because the outer check already required non-empty bytes;
                    // the let only narrows the type.
                    templateString?.let {byteArray ->
                        try {
                            // Parsed as Api.InoPayment, not Api.PaymentReq like the other
                            // branches.
                            val inoPayment = Api.InoPayment.parseFrom(byteArray)

                            // Used instead of loadInitData so that loading is keyed to the stored
                            // currency and account ID.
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
            // Template bytes are null or empty here; each branch loads fresh data instead of
            // parsing.
            when (templateMode) {
                TemplateMode.CREATE_STANDING_ORDER -> {
                    paymentMode = 5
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
                TemplateMode.CREATE_PUBLIC_REVENUE ->{
                    paymentMode = 1
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_public_revenue)
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    itemView.findViewById<View>(R.id.public_revenue_container).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    loadInitData()
                }
                TemplateMode.CREATE_PUBLIC_REVENUE_TEMPLATE -> {
                    // Shares the value 3 with CREATE_TEMPLATE. This branch additionally shows the
                    // public-revenue fields and hides the receiver controls and conversion switch.
                    paymentMode = 3
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_template)
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<View>(R.id.public_revenue_container).visibility = View.VISIBLE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.save_template)
                    itemView.findViewById<ImageView>(R.id.ivAddReceiver).visibility = View.GONE
                    itemView.findViewById<View>(R.id.dividerReceiverVertical).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvConvert).visibility = View.GONE
                    itemView.findViewById<SwitchCompat>(R.id.btnConvertSwitch).visibility = View.GONE
                    itemView.findViewById<ConstraintLayout>(R.id.purpose_container).visibility = View.VISIBLE
                    loadInitData()
                }
                TemplateMode.CREATE_TEMPLATE -> {
                    paymentMode = 3
                    itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.new_template)
                    itemView.findViewById<ConstraintLayout>(R.id.template_container).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivInfo).visibility = View.GONE
                    itemView.findViewById<Button>(R.id.btnCheck).text = getString(R.string.save_template)
                    loadInitData()
                }
                TemplateMode.CREATE_INO_PAYMENT -> {
                    // Same setup as REPEAT_INO_PAYMENT, with loadInitData in place of the ID-based
                    // load and no fill step.
                    paymentMode = 7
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
                null -> {
                    // No mode and no bytes gives an ordinary new payment, sharing the value 1 with
                    // CREATE_PUBLIC_REVENUE.
                    paymentMode = 1
                    itemView.findViewById<ImageView>(R.id.ivPaymentInfo).visibility = View.VISIBLE
                    itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
                    loadInitData()
                }
                else -> {
                }
            }
        }
        // Runs after every branch, including a fallthrough to else. The date field therefore ends
        // up holding today's date even if a template filled it earlier.
        itemView.findViewById<EditText>(R.id.etDate).setText(getCalendarDate(Date()))
    }

}
