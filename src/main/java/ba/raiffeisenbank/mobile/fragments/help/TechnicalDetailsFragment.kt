/*
 * Shows technical details: a header, a bulleted list of three string resources, and the app
 * version with its date. onCreateView inflates into itemView, initValues fills all four texts, and
 * initListeners sends back-arrow taps to onClick, which triggers the activity's back dispatcher.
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
import ba.raiffeisenbank.mobile.extensions.getCalendarDateWithShorterMonth
import ba.raiffeisenbank.mobile.extensions.setListFromHTML

import java.util.Date

class TechnicalDetailsFragment : Fragment(), View.OnClickListener {

    private lateinit var itemView: View

    companion object {
        fun newInstance() = TechnicalDetailsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_technical_details, container, false)
        initValues()
        initListeners()
        return itemView
    }

    private fun initValues(){
        // The parentheses let the concatenation span lines that begin with plus signs; without
        // them Kotlin would end the expression after the first line.
        val infoString = ("<ul>"
                + "<li>${getString(R.string.technical_details_list1)}</li>"
                + "<li>${getString(R.string.technical_details_list3)}</li>"
                + "<li>${getString(R.string.technical_details_list6)}</li>"
                + "</ul>")
        itemView.findViewById<TextView>(R.id.tvHeader).setText(getString(R.string.technical_details))
        itemView.findViewById<TextView>(R.id.tvTechnicalDetailsList).setText(itemView.findViewById<TextView>(R.id.tvTechnicalDetailsList).setListFromHTML(infoString, itemView))

        // This version literal and the date on the next line are fixed, so they change only when
        // edited here; String.format puts each into its resource pattern's placeholder.
        itemView.findViewById<TextView>(R.id.tvAppVersionInfo).setText(String.format(getString(R.string.version_name_details),"2.3.0"))
        // Version date is a fixed epoch-millisecond timestamp
        itemView.findViewById<TextView>(R.id.tvAppVersionDate).setText(String.format(getString(R.string.version_date_details),Date(1701356725398L).getCalendarDateWithShorterMonth()))
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    /**
     * Compares against a fresh lookup of imgBack; taps on any other view fall through without
     * action.
     */
    override fun onClick(v: View?) {
        if(v==itemView.findViewById<ImageView>(R.id.imgBack)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
