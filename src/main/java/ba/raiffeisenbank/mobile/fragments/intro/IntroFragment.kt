/*
 * Shows one page of an intro or what's-new walkthrough. newInstance packs an IntroAdapterItem and
 * two flags into the arguments Bundle, onCreate unpacks them, and onCreateView builds the page
 * from them. Tapping the skip label hands control back to the host activity, and the what's-new
 * flag decides which activity type that is.
 */
package ba.raiffeisenbank.mobile.fragments.intro

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.IntroActivity
import ba.raiffeisenbank.mobile.activities.WhatsNewActivity
import ba.raiffeisenbank.mobile.extensions.load
import ba.raiffeisenbank.mobile.models.IntroAdapterItem

class IntroFragment : Fragment(), View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initValues, initListeners and onClick all find child
     * views through it, so none of them may run before it is set.
     */
    private lateinit var itemView: View
    private var fragmentData: IntroAdapterItem? = null
    private var isFromMenu: Boolean = false
    private var isWhatsNew: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_intro, container, false)
        // onCreate has already run by this point in the fragment lifecycle, so fragmentData and
        // both flags are filled in here.
        initValues()
        initListeners()
        return itemView
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed getSerializable overload exists only from API 33, so older versions use the
        // deprecated untyped call with a cast, which the Suppress annotation covers.
        fragmentData = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable(INTRO_ITEM_DATA, IntroAdapterItem::class.java)
        } else {
            arguments?.getSerializable(INTRO_ITEM_DATA) as IntroAdapterItem
        }

        // getBoolean gives false for a missing key, and the elvis gives false when there are no
        // arguments at all.
        isFromMenu = arguments?.getBoolean(IS_MENU_CALL) ?: false
        isWhatsNew = arguments?.getBoolean(IS_WHATS_NEW) ?: false
    }

    private fun initValues() {
        // The menu case wins. From the menu the label is always button_continue, and only outside
        // the menu does the last page switch it to intro_start. For example, isFromMenu=true with
        // isLast=true keeps button_continue.
        if (isFromMenu) {
            itemView.findViewById<TextView>(R.id.tvSkip).text = getString(R.string.button_continue)
        }
        // A resource id of zero or less means the page has no image, so the logo view is removed
        // from the layout instead of being left empty.
        if (fragmentData?.imageFromRes!! > 0) {
            itemView.findViewById<ImageView>(R.id.imageLogo).load(fragmentData?.imageFromRes!!)
        } else {
            itemView.findViewById<ImageView>(R.id.imageLogo).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text = fragmentData?.title
        itemView.findViewById<TextView>(R.id.tvSubtitle).text = fragmentData?.subtitle
        if (fragmentData?.isLast == true && !isFromMenu) {
            itemView.findViewById<TextView>(R.id.tvSkip).text = getString(R.string.intro_start)
        }
    }

    private fun initListeners() {
        itemView.findViewById<TextView>(R.id.tvSkip).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == itemView.findViewById<TextView>(R.id.tvSkip)) {
            // The host is cast according to the flag, so isWhatsNew passed to newInstance must
            // match the activity that shows this page.
            if (isWhatsNew) {
                (activity as WhatsNewActivity).finishClick()
            } else {
                (activity as IntroActivity).finishClick()
            }
        }
    }

    companion object {

        private const val INTRO_ITEM_DATA = "INTRO_ITEM_DATA"
        private const val IS_MENU_CALL = "IS_MENU_CALL"
        private const val IS_WHATS_NEW = "IS_WHATS_NEW"

        fun newInstance(
            item: IntroAdapterItem,
            isFromMenu: Boolean = false,
            isWhatsNew: Boolean = false
        ): IntroFragment {
            val fragment = IntroFragment()
            val bundle = Bundle()
            // The item is stored as Serializable and read back under the same key in onCreate.
            bundle.putSerializable(INTRO_ITEM_DATA, item)
            bundle.putBoolean(IS_MENU_CALL, isFromMenu)
            bundle.putBoolean(IS_WHATS_NEW, isWhatsNew)
            fragment.arguments = bundle
            return fragment
        }
    }
}
