/*
 * Shows a settings help screen with a header and a three-item bulleted list from string resources.
 * onCreateView inflates into itemView, fills the texts, and wires the back arrow to onClick, which
 * hands the press to the activity's back dispatcher.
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

class SettingsFragment : Fragment(), View.OnClickListener {

    private lateinit var itemView: View

    companion object {
        fun newInstance() = SettingsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_settings, container, false)
        initValues()
        initListeners()
        return itemView
    }

    private fun initValues(){
        itemView.findViewById<TextView>(R.id.tvHeader).setText(getString(R.string.settings))
        // Only settings3, settings4 and settings6 are listed, in that order, each wrapped in li
        // tags inside one ul.
        val settingsInfoString="<ul>"+
                "<li>${getString(R.string.settings3)}</li>"+
                "<li>${getString(R.string.settings4)}</li>"+
                "<li>${getString(R.string.settings6)}</li>"+
                "</ul>"
        itemView.findViewById<TextView>(R.id.tvSettingsList).setText(itemView.findViewById<TextView>(R.id.tvSettingsList).setListFromHTML(settingsInfoString, itemView))
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    /**
     * Any view other than the back arrow is ignored, and only that arrow registers this listener.
     */
    override fun onClick(v: View?) {
        if(v==itemView.findViewById<ImageView>(R.id.imgBack)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
