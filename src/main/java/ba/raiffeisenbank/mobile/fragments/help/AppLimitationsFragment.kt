/*
 * Shows a static help screen with a header, a bulleted list built from four limitation strings,
 * and a back arrow that sends a back press to the host activity. onCreateView inflates the layout
 * into itemView first, then fills the texts and attaches the listener, because both helpers read
 * that field.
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

class AppLimitationsFragment: Fragment(), View.OnClickListener {

    private lateinit var itemView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_app_limitations,container,false)
        initValues()
        initListeners()
        return itemView
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.limitations)
        // Each string goes into its own li inside a single ul, so the extension receives one HTML
        // unordered list with four entries in resource order.
        val html = "<ul><li>" + getString(R.string.app_limit_3) + "</li><li>" + getString(R.string.app_limit_4) + "</li><li>" + getString(R.string.app_limit_5) + "</li><li>" + getString(R.string.app_limit_6) + "</li></ul>"
        val textView = itemView.findViewById<TextView>(R.id.tvAppLimitList)
        itemView.findViewById<TextView>(R.id.tvAppLimitList).text = textView.setListFromHTML(html, itemView)
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    /**
     * Only the back arrow triggers navigation, and requireActivity throws IllegalStateException if
     * the fragment is no longer attached.
     */
    override fun onClick(v: View?) {
        if (v == itemView.findViewById<ImageView>(R.id.imgBack))
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        fun newInstance(): AppLimitationsFragment = AppLimitationsFragment()
    }

}
