package ba.raiffeisenbank.mobile.fragments.payment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.components.AtmEditText
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.eventBus.OnAccountSelection
import ba.raiffeisenbank.mobile.eventBus.OnPaymentCode
import ba.raiffeisenbank.mobile.eventBus.OnTemplateSelection
import ba.raiffeisenbank.mobile.extensions.getColorFromAttr
import ba.raiffeisenbank.mobile.models.AccountType
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewPaymentFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, RepositoryCallback<ArrayList<Api.Currency>> {

    private var paymentMode = 0

    /**
     * Stays null until an OnPaymentCode event arrives.
     */
    var paymentCode: Long? = null

    lateinit var itemView : View

    // Dividers of the focused field use the accent colour, otherwise the medium text colour
    override fun onFocusChange(view: View?, isFocusChanged: Boolean) {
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
            // Amount fields only recolour their dividers and do not revalidate on focus change.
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
            itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1) -> {
                // The blank error is shown only on leaving the field, but validate() runs on both
                // gaining and losing focus.
                if (!isFocusChanged){
                    if (itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).text.isBlank())
                        itemView.findViewById<EditTextWithCounter>(R.id.etPurpose1).setError(getString(R.string.please_fill_this_field))
                }
                validate()
            }
            itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo1),
            itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo2),
            itemView.findViewById<EditTextWithCounter>(R.id.etReceiverInfo3),
            itemView.findViewById<EditTextWithCounter>(R.id.etPurpose2),
            itemView.findViewById<EditTextWithCounter>(R.id.etPurpose3) -> {
                validate()
            }
            // The IBAN is checked only when the field loses focus, not while it is being typed.
            itemView.findViewById<EditText>(R.id.etIban) -> {
                if (!isFocusChanged)
                    checkIban()
            }
        }
    }

    /**
     * Being sticky, a selection posted before this fragment registers is still delivered on
     * registration, on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnAccountSelection) {
        // Sticky events stay cached and are delivered again on every later registration, so each
        // one is removed here to handle it only once.
        EventBus.getDefault().removeStickyEvent(event)

        // Only a sender selection triggers validate() here, a receiver selection does not.
        if (event.type == AccountType.TYPE_SENDER) {
            addSelectedAccount(event.account)
            validate()
        }
        else {
            addSelectedReceiver(event.account)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTemplateEvent(event: OnTemplateSelection) {
        EventBus.getDefault().removeStickyEvent(event)

        paymentMode = 1

        // Skipped when the fragment has no activity, so no view work is queued for a detached
        // fragment.
        activity?.let {
            // The zero delay runs the template fill after the current main-thread message, not
            // inside the event delivery itself. paymentMode is already 1 by then.
            Handler(Looper.getMainLooper()).postDelayed({
                initFromTemplate(event.account)
                itemView.findViewById<ConstraintLayout>(R.id.new_template_container).visibility = View.GONE
            }, 0)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPaymentCodeEvent(event: OnPaymentCode) {
        EventBus.getDefault().removeStickyEvent(event)

        // The field shows the title, while the code itself is kept in paymentCode.
        itemView.findViewById<EditText>(R.id.etPaymentCode).setText(event.paymentCode.title)
        paymentCode = event.paymentCode.code
        validate()
    }

}
