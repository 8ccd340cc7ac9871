/*
 * Shows a security help screen whose body is a bulleted list built from string resources.
 * onCreateView inflates the layout into itemView, initValues fills the header and list, and
 * initListeners points the back arrow at onClick, which hands the press to the activity's back
 * dispatcher.
 */
package ba.raiffeisenbank.mobile.fragments.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.setListFromHTML

class SecurityInfoFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView before initValues and initListeners run, since both read it.
     */
    private lateinit var itemView: View

    companion object {
        fun newInstance() = SecurityInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_security_info, container, false)
        initValues()
        initListeners()
        return itemView
    }

    private fun initValues(){
        itemView.findViewById<TextView>(R.id.tvHeader).setText(getString(R.string.security))
        // Each resource becomes one list item in concatenation order, and security_9 comes before
        // security_8 here, so moving a line moves its bullet.
        val securityInfoString="<ul>" +
                "<li>${getString(R.string.security_2)}</li>"+
                "<li>${getString(R.string.security_3)}</li>"+
                "<li>${getString(R.string.security_4)}</li>"+
                "<li>${getString(R.string.security_5)}</li>"+
                "<li>${getString(R.string.security_6)}</li>"+
                "<li>${getString(R.string.security_7)}</li>"+
                "<li>${getString(R.string.security_9)}</li>"+
                "<li>${getString(R.string.security_8)}</li>"+
                "</ul>"
        // The TextView shows whatever setListFromHTML returns for this markup, not the raw markup
        // string.
        itemView.findViewById<TextView>(R.id.tvSecurityDetailsList).setText(itemView.findViewById<TextView>(R.id.tvSecurityDetailsList).setListFromHTML(securityInfoString, itemView))
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v==itemView.findViewById<ImageView>(R.id.imgBack)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
