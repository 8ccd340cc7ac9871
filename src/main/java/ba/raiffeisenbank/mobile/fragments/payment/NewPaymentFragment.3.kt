package ba.raiffeisenbank.mobile.fragments.payment

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.components.EditTextWithCounter
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import org.greenrobot.eventbus.EventBus

/**
 * New payment form that takes currency lists through RepositoryCallback and is registered with
 * EventBus only between onResume and onPause.
 */
class NewPaymentFragment :
    Fragment(),
    View.OnClickListener,
    View.OnFocusChangeListener,
    AdapterView.OnItemSelectedListener,
    RepositoryCallback<ArrayList<Api.Currency>> {
    /**
     * Must be assigned before initPurpose or initReceiverInfo runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemView: View

    override fun onResume() {
        super.onResume()
        (activity as PostLoginActivity).changeNavVisibility(false)
        // be sure that listeners ARE registered and subscribers will receive messages
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // be sure that listeners will NOT BE registered and subscribers will not receive messages
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        (activity as PostLoginActivity).changeNavVisibility(true)
    }

    private fun initPurpose() {
        // Each field gets two hooks: the validation result sets or clears that field's input
        // error, and every text change reruns validate() for the form.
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

            // Only the first purpose field gets a blank check and a fill-in error; the other two
            // purpose fields may stay empty.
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

            // Receiver fields get no blank check; each edit only reruns validate().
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
}
