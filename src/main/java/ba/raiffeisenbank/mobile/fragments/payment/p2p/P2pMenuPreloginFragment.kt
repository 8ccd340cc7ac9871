/*
 * Shows the pre-login P2P menu and routes each tap to the hosting activity. onCreateView inflates
 * the layout into itemView, then registers this fragment as the click listener for the back icon
 * and three text entries. onClick matches the tapped view against each of those views by looking
 * it up again. The back icon goes through the activity's back dispatcher, and the entries ask
 * PreLoginActivity to open the registration, edit or delete screen, so the host must be a
 * PreLoginActivity.
 */
package ba.raiffeisenbank.mobile.fragments.payment.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PreLoginActivity

class P2pMenuPreloginFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; initListeners and onClick read it, so neither may run before
     * inflation.
     */
    private lateinit var itemView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_p2p_menu_prelogin, container, false)
        // Runs after itemView is assigned, because the lookups read from the inflated layout.
        initListeners()
        return itemView
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)

        itemView.findViewById<TextView>(R.id.tvRegister).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvEdit).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvDelete).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Compares by reference, so only the exact views registered in initListeners match; any
        // other view falls through every branch and does nothing.
        if (view == itemView.findViewById<ImageView>(R.id.imgBack)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (view == itemView.findViewById<TextView>(R.id.tvRegister)) {
            (activity as PreLoginActivity).openP2pRegistrationFragment()
        } else if (view == itemView.findViewById<TextView>(R.id.tvEdit)) {
            (activity as PreLoginActivity).openP2pEditFragment()
        } else if (view == itemView.findViewById<TextView>(R.id.tvDelete)) {
            (activity as PreLoginActivity).openP2pDeleteFragment()
        }
    }

    companion object {
        fun newInstance(): P2pMenuPreloginFragment {
            return P2pMenuPreloginFragment()
        }
    }
}
