/*
 * Shows login help, or activation help with tappable links while activation is incomplete.
 * onCreateView inflates the layout into itemView, swaps the header and visible text when needed,
 * then points the back arrow at onClick, which hands the press to the activity's back dispatcher.
 */
package ba.raiffeisenbank.mobile.fragments.help

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.utils.Prefs

class LoginInfoFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before
     * inflation.
     */
    private lateinit var itemView: View

    companion object {
        fun newInstance() = LoginInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_login_info, container, false)
        if (!Prefs(itemView.context).isActivationComplete) {
            initActivationInfo()
        }
        initListeners()
        return itemView
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    private fun initActivationInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).setText(getString(R.string.activate_app))
        // Hiding the login text and showing the activation text leaves only one explanation on
        // screen.
        itemView.findViewById<TextView>(R.id.tvLoginInfo).visibility=View.GONE
        itemView.findViewById<TextView>(R.id.tvActivationInfo).visibility=View.VISIBLE
        // Without this movement method, link spans in the activation text would not react to taps.
        itemView.findViewById<TextView>(R.id.tvActivationInfo).movementMethod = LinkMovementMethod.getInstance()
    }
    override fun onClick(v: View?) {
        if(v==itemView.findViewById<ImageView>(R.id.imgBack)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
