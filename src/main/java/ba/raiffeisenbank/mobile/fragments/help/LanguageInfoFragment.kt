/*
 * Shows language help, with a header, a two-item bulleted list built from language info strings,
 * and a back arrow that forwards to the host activity's back dispatcher. onCreateView inflates the
 * layout into itemView first, because initValues and initListeners both read that field.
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

class LanguageInfoFragment: Fragment(), View.OnClickListener {

    private lateinit var itemView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_language,container,false)
        initValues()
        initListeners()
        return itemView
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.language)
        // The two strings become the two li entries of one HTML unordered list, in that order,
        // before the extension turns the list into text.
        val html = "<ul><li>" + getString(R.string.lang_info2) + "</li><li>" + getString(R.string.lang_info3) + "</li></ul>"
        val textView = itemView.findViewById<TextView>(R.id.tvLangInfoList)
        itemView.findViewById<TextView>(R.id.tvLangInfoList).text = textView.setListFromHTML(html, itemView)
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    /**
     * Only the back arrow triggers navigation, and requireActivity throws IllegalStateException if
     * the fragment is detached.
     */
    override fun onClick(v: View?) {
        if(v == itemView.findViewById<ImageView>(R.id.imgBack))
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        fun newInstance(): LanguageInfoFragment = LanguageInfoFragment()
    }

}
