/*
 * Shows one account or card tile from an AccountDashBoardItem. newInstance stores the item and a
 * flag in the fragment arguments, and onCreateView reads them back before initValues fills the
 * labels, the authorization icon, the credit limit bar and the balance containers. A tap on the
 * whole tile goes to the listener set through setListener. A tap on the authorization icon goes to
 * onClick, which opens an information dialog.
 */
package ba.raiffeisenbank.mobile.fragments.transaction

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.OnAccountClickEventListener
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.extensions.toCurrency
import ba.raiffeisenbank.mobile.models.AccountDashBoardItem
import ba.raiffeisenbank.mobile.models.AccountDashBoardItemGroup
import ba.raiffeisenbank.mobile.utils.Prefs

class CardAccountFragment : Fragment(), View.OnClickListener {

    private lateinit var itemView: View
    private var isSingle: Boolean = false
    /**
     * Assigned in onCreateView before initValues runs, so reading it before the view is created
     * throws.
     */
    private lateinit var dashboardItem: AccountDashBoardItem
    private var listener: OnAccountClickEventListener? = null
    /**
     * Stays null while the fragment has no context. The first read happens in initValues, after
     * attach.
     */
    private val prefs: Prefs? by lazy { context?.let { Prefs(it) } }

    companion object {

        /**
         * The keys "isSingle" and "dashItem" must match the keys onCreateView reads.
         */
        fun newInstance(item: AccountDashBoardItem, isSingle: Boolean): CardAccountFragment {

            val fragment = CardAccountFragment()
            val b = Bundle()
            b.putBoolean("isSingle", isSingle)
            b.putParcelable("dashItem", item)
            fragment.arguments = b

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_card_account, container, false)

        // On API 33 and later the typed getParcelable overload is used; older versions use the
        // untyped one. Missing arguments or a missing item give an empty default
        // AccountDashBoardItem, so the view still inflates.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("dashItem", AccountDashBoardItem::class.java)
                ?: AccountDashBoardItem()
        } else{
            arguments?.getParcelable("dashItem") ?: AccountDashBoardItem()
        }

        data.let { it -> dashboardItem = it }
        // Missing arguments or a missing key both yield false.
        isSingle = arguments?.getBoolean("isSingle") ?: false

        initValues()
        return itemView
    }

    private fun initValues() {
        // The listener is read at tap time, so setListener may be called after the view exists.
        // With no listener, a tap does nothing.
        itemView.setOnClickListener {
            listener?.let { it.onAccountClickEventListener(dashboardItem) }
        }

        val txtAccountTitle: AppCompatTextView = itemView.findViewById(R.id.txtAccountTitle)
        txtAccountTitle.text = dashboardItem.title

        val tvAccountNumber: TextView = itemView.findViewById(R.id.tvAccountNumber)
        tvAccountNumber.text = dashboardItem.accountDisplayNumber

        // A null authorization never equals 2, so the icon keeps its layout visibility and gets no
        // click handler.
        if (dashboardItem.authorization?.toInt() == 2) {
            itemView.findViewById<ImageView>(R.id.imgAuthorization)
                .setVisibility(View.VISIBLE)
            itemView.findViewById<ImageView>(R.id.imgAuthorization).setOnClickListener(this)
        }

        // Accounts blocked on mobile get their number drawn in yellow; others keep the layout
        // colour.
        if (dashboardItem.blockedOnMobile) {
            itemView.findViewById<TextView>(R.id.tvAccountNumber).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.brightYellow
                )
            )
        }

        val tvAmount: AppCompatTextView = itemView.findViewById(R.id.tvCurrencyValue)
        // A null currencyValue makes the whole chain null, so the label shows no text.
        tvAmount.text = dashboardItem.currencyValue?.toCurrency()?.trim()

        val tvCurrency: TextView = itemView.findViewById(R.id.tvCurrency)
        tvCurrency.text = dashboardItem.currency

        val tvTotalCurrency: TextView = itemView.findViewById(R.id.tvTotalCurrency)
        tvTotalCurrency.text = dashboardItem.totalCurrency

        val tvTotalCurrencyValue: AppCompatTextView = itemView.findViewById(R.id.tvTotalCurrencyValue)
        tvTotalCurrencyValue.text = dashboardItem.totalCurrencyValue?.toCurrency()?.trim()

        val pbLimit: ProgressBar = itemView.findViewById(R.id.pbLimit)

        // The limit bar applies only to credit cards that have both a total and a limit.
        if (dashboardItem.accountGroup == AccountDashBoardItemGroup.CREDIT_CARD &&
            dashboardItem.totalCurrencyValue != null && dashboardItem.limitCurrencyValue != null) {

            pbLimit.visibility = View.VISIBLE

            // Both values are non-null here. Progress is total / limit * 100, truncated, so total
            // 250.0 and limit 1000.0 give 25. A zero total gives 0. A zero limit is treated as
            // 1.0, so progress becomes total * 100.
            val total = dashboardItem.totalCurrencyValue ?: 0.0
            val limit = dashboardItem.limitCurrencyValue ?: 0.0

            // A zero limit is replaced by 1.0 to avoid dividing by zero
            pbLimit.progress =  (total /
                    (if (limit != 0.0) limit else 1.0) * 100.0).toInt()

        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so tiles without a bar keep the
            // same height.
            pbLimit.visibility = View.INVISIBLE
        }

        // A null prefs, which means no context, counts as balances hidden. When balances are
        // shown, tvCurrencyContainer keeps its layout visibility. totalAvailableContainer appears
        // only for CARD or CREDIT_CARD items with a non-null currencyValue.
        if (prefs?.showBalance == true) {
            if (dashboardItem.currencyValue == null){
                itemView.findViewById<ConstraintLayout>(R.id.totalAvailableContainer).visibility =
                    View.INVISIBLE

            } else {
                itemView.findViewById<ConstraintLayout>(R.id.totalAvailableContainer).visibility =
                    if (dashboardItem.accountGroup == AccountDashBoardItemGroup.CREDIT_CARD ||
                        dashboardItem.accountGroup == AccountDashBoardItemGroup.CARD) View.VISIBLE
                    else View.INVISIBLE
            }

        } else {
            // With balances hidden, both amount containers are hidden even if values exist.
            itemView.findViewById<ConstraintLayout>(R.id.tvCurrencyContainer).visibility =
                View.INVISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.totalAvailableContainer).visibility =
                View.INVISIBLE
        }

    }

    fun setListener(listener: OnAccountClickEventListener) {
        this.listener = listener
    }

    override fun onClick(view: View?) {

        // Only imgAuthorization registers this handler, and only when authorization is 2. The view
        // is matched by reference against the icon looked up in itemView.
        if (view == itemView.findViewById<ImageView>(R.id.imgAuthorization)) {
            // The dialog has a title, a message and an OK button whose action is an empty lambda,
            // so it closes without further effect.
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.initAlertDialog(
                getString(R.string.authorization_dialog_title),
                getString(R.string.authorization_dialog_message),
                getString(R.string.button_ok),
                null,
                {},
                null
            )
            dialogBuilder.show()
        }

    }

}
