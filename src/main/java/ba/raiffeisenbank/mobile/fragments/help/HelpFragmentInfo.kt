/*
 * Shows a single menu item's title on an info screen. newInstance stores the item in the
 * fragment's arguments under "menuAdapterItem", and onCreateView reads it back under the same key
 * before initValues writes its title into tvHelpInfo. The key must therefore match in both places.
 */
package ba.raiffeisenbank.mobile.fragments.help

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.models.MenuAdapterItem

class HelpFragmentInfo: Fragment(), View.OnClickListener {

    private lateinit var itemView: View
    private lateinit var menuItem: MenuAdapterItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_help_info,container,false)
        // On API 33 and above the typed getParcelable overload is used, and on older versions the
        // untyped one. If the arguments are missing or hold no item, an empty MenuAdapterItem is
        // used instead of failing.
        menuItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable("menuAdapterItem",MenuAdapterItem::class.java) ?: MenuAdapterItem() else arguments?.getParcelable<MenuAdapterItem>("menuAdapterItem") ?: MenuAdapterItem()
        initValues()
        return itemView
    }

    private fun initValues() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.other_info)
        itemView.findViewById<TextView>(R.id.tvHelpInfo).text = menuItem.title
    }

    override fun onClick(v: View?) {
        if(v == v)
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        /**
         * Use this factory rather than the constructor, because onCreateView depends on the bundle
         * it attaches.
         */
        fun newInstance(item: MenuAdapterItem): HelpFragmentInfo {
            val info = HelpFragmentInfo()
            val bundle = Bundle()
            bundle.putParcelable("menuAdapterItem", item)
            info.arguments = bundle
            return info
        }
    }

}
