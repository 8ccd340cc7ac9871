/*
 * Shows an information screen for one bank product category, chosen by an enum passed in the
 * fragment arguments. newInstance stores the type and a pre/post-login flag in a Bundle, and
 * onCreate reads them back. onCreateView inflates the layout and runs initContent, which fills the
 * header, body and optional offer buttons and stores the links they open; then it attaches the
 * listeners. onClick routes each tap: most buttons open their stored link in an external app,
 * while the web view link passes offerLink to the hosting activity's in-app web view. The link
 * fields are assigned only by the branch for the current type, and each button reads its own
 * field.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.extensions.setListFromHTML

/**
 * One onClick method serves every clickable view, because the fragment itself is registered as the
 * listener.
 */
class ProductInfoFragment : Fragment(), View.OnClickListener {

    /**
     * Each value selects exactly one content method in initContent. Enums are Serializable, so a
     * value can be stored with putSerializable.
     */
    enum class ProductType {
        IKES,
        DEBIT_ACCOUNT,
        CREDIT_CARDS,
        LOANS,
        PACKAGES,
        DIGITAL_SERVICES,
        SAVINGS,
        INSURANCE,
        LEASING
    }

    companion object {
        private const val TYPE = "type"
        private const val postLogin = "postLogin"

        /**
         * Create the fragment through this factory. Arguments set here survive recreation, because
         * the framework restores the arguments Bundle when it rebuilds a fragment with its
         * no-argument constructor.
         */
        fun newInstance(type: ProductType, isPostLogin: Boolean): ProductInfoFragment {
            val fragment = ProductInfoFragment()
            val args = Bundle()
            args.putSerializable(TYPE, type)
            args.putBoolean(postLogin, isPostLogin)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var itemView: View
    /**
     * Null when no arguments were supplied; initContent then fills nothing and the inflated layout
     * is shown unchanged.
     */
    private var type: ProductType? = null
    /**
     * The three link fields are set only by the content method for the current type. Reading one
     * before it is assigned throws UninitializedPropertyAccessException, so a button must map to a
     * field its type's method set.
     */
    private lateinit var buttonLink: String
    private lateinit var offerLink: String
    private lateinit var secondOfferLink: String
    private var isPostLogin = false

    /**
     * Assigned only for digital services, where it holds the bullet-list markup.
     */
    private lateinit var html: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 (TIRAMISU) the typed getSerializable overload is used; older versions use
        // the untyped call followed by a nullable cast.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(TYPE, ProductType::class.java)
        } else {
            arguments?.getSerializable(TYPE) as ProductType?
        }

        // getBoolean returns false if the key is missing, so an absent flag means the pre-login
        // screen.
        isPostLogin = if (arguments != null) arguments?.getBoolean(postLogin)!!
        else false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        itemView = inflater.inflate(R.layout.fragment_product_info, container, false)

        // The order matters: each content method looks up its views through itemView, so that
        // field must be assigned first, and the listeners are attached after the content is set.
        initContent()
        initListeners()

        return itemView
    }

    private fun initContent() {
        // The else branch also covers a null type.
        when (type) {
            ProductType.IKES -> ikesInfo()
            ProductType.DEBIT_ACCOUNT -> debitAccountInfo()
            ProductType.CREDIT_CARDS -> creditCardInfo()
            ProductType.LOANS -> loansInfo()
            ProductType.PACKAGES -> packagesInfo()
            ProductType.DIGITAL_SERVICES -> digitalServicesInfo()
            ProductType.SAVINGS -> savingsInfo()
            ProductType.INSURANCE -> insuranceInfo()
            ProductType.LEASING -> leasingInfo()
            else -> {}
        }
    }

    private fun ikesInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.ikes)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.ikes_message)

        // The offer button gets text but stays hidden; for this type the offer opens through
        // tvWebViewLink instead.
        val tvOffer = itemView.findViewById<TextView>(R.id.tvOffer)
        tvOffer.visibility = View.GONE
        tvOffer.text = getString(R.string.apply_now)

        itemView.findViewById<TextView>(R.id.tvMoreInfo).visibility = View.GONE

        // The offer is opened in the in-app web view instead of an external browser
        itemView.findViewById<TextView>(R.id.tvWebViewLink).apply {
            visibility = View.VISIBLE
            text = getString(R.string.apply_now)
        }
        // The click on tvWebViewLink reads this link, not a tap on tvOffer.
        offerLink = getString(R.string.ikes_link)
    }

    private fun debitAccountInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.current_account)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.debit_account_text)

        itemView.findViewById<TextView>(R.id.tvOffer).apply {
            visibility = View.VISIBLE
            text = getString(R.string.debit_account_offer)
        }
        offerLink = getString(R.string.debit_card_offer_link)

        // INVISIBLE hides the button and keeps its layout space, while GONE removes the space as
        // well.
        itemView.findViewById<TextView>(R.id.tvMoreInfo).visibility = View.INVISIBLE
    }

    private fun creditCardInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.credit_cards)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.credit_card_text)

        itemView.findViewById<TextView>(R.id.tvOffer).apply {
            visibility = View.VISIBLE
            text = getString(R.string.credit_card_offer)
        }
        buttonLink = getString(R.string.credit_card_link)
        offerLink = getString(R.string.credit_card_offer_link)
    }

    private fun loansInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.loan)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.loans_text)

        itemView.findViewById<TextView>(R.id.tvOffer).apply {
            visibility = View.VISIBLE
            text = getString(R.string.loan_offer)
        }
        buttonLink = getString(R.string.loans_link)
        offerLink = getString(R.string.loan_offer_link)
    }

    private fun packagesInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.packages)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.package_text)

        itemView.findViewById<TextView>(R.id.tvOffer).apply {
            visibility = View.VISIBLE
            text = getString(R.string.packages_offer)
        }
        // Packages is the only type that shows a second offer and sets secondOfferLink.
        itemView.findViewById<TextView>(R.id.tvSecondOffer).apply {
            visibility = View.VISIBLE
            text = getString(R.string.packages_club_package)
        }
        offerLink = getString(R.string.packages_offer_link)
        secondOfferLink = getString(R.string.packages_club_package_link)

        itemView.findViewById<TextView>(R.id.tvMoreInfo).visibility = View.INVISIBLE
    }

    private fun digitalServicesInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.digital_services)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.digital_services_text)

        itemView.findViewById<TextView>(R.id.tvInfoList).visibility = View.VISIBLE

        // Builds an HTML unordered list from seven string resources; setListFromHTML turns it into
        // the text shown in tvInfoList.
        html = "<ul>" +
                "<li>${getString(R.string.ds1)}</li>" +
                "<li>${getString(R.string.ds2)}</li>" +
                "<li>${getString(R.string.ds3)}</li>" +
                "<li>${getString(R.string.ds4)}</li>" +
                "<li>${getString(R.string.ds5)}</li>" +
                "<li>${getString(R.string.ds6)}</li>" +
                "<li>${getString(R.string.ds7)}</li>" +
                "</ul>"

        itemView.findViewById<TextView>(R.id.tvInfoList).text =
            itemView.findViewById<TextView>(R.id.tvInfoList).setListFromHTML(html, itemView)

        buttonLink = getString(R.string.digital_services_link)
    }

    private fun savingsInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.savings)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.savings_text)
        buttonLink = getString(R.string.savings_link)
    }

    private fun insuranceInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.insurance)
        // getText keeps any styling markup in the resource, while getString returns the plain
        // string.
        itemView.findViewById<TextView>(R.id.tvInfo).text = getText(R.string.insurance_text)

        itemView.findViewById<TextView>(R.id.tvOffer).apply {
            visibility = View.VISIBLE
            text = getString(R.string.insurance_offer)
        }

        itemView.findViewById<TextView>(R.id.tvMoreInfo).visibility = View.INVISIBLE

        offerLink = getString(R.string.insurance_link)
    }

    private fun leasingInfo() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.leasing)
        itemView.findViewById<TextView>(R.id.tvInfo).text = getString(R.string.leasing_message)
        buttonLink = getString(R.string.leasing_link)
    }

    /**
     * All five views get the listener even when hidden. A view set to GONE or INVISIBLE does not
     * receive taps, so its possibly unset link is never read.
     */
    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)

        itemView.findViewById<TextView>(R.id.tvOffer).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvSecondOffer).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvMoreInfo).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvWebViewLink).setOnClickListener(this)
    }

    /**
     * Each branch compares the clicked view with a fresh lookup, and the first match wins. For
     * example, a tap on tvSecondOffer skips the first three branches and opens secondOfferLink.
     */
    override fun onClick(v: View?) {
        when {
            v == itemView.findViewById<ImageView>(R.id.imgBack) -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            v == itemView.findViewById<TextView>(R.id.tvMoreInfo) -> {
                moreInfo(buttonLink)
            }

            v == itemView.findViewById<TextView>(R.id.tvOffer) -> {
                moreInfo(offerLink)
            }

            v == itemView.findViewById<TextView>(R.id.tvSecondOffer) -> {
                moreInfo(secondOfferLink)
            }

            v == itemView.findViewById<TextView>(R.id.tvWebViewLink) -> {
                // The flag chooses which activity type the host is cast to. ikesInfo is the branch
                // that makes this button visible, so the title passed is always the ikes string.
                if (isPostLogin) {
                    (activity as PostLoginActivity).openProductInfoWebViewFragment(
                        offerLink,
                        getString(R.string.ikes)
                    )
                } else {
                    (activity as PreLoginActivity).openProductInfoWebViewFragment(
                        offerLink,
                        getString(R.string.ikes)
                    )
                }
            }
        }
    }

    /**
     * ACTION_VIEW with the parsed URI lets the system choose an app, such as a browser, to open
     * the link. startActivity throws ActivityNotFoundException if no installed app can handle it.
     */
    private fun moreInfo(link: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(link)
        startActivity(browserIntent)
    }
}
