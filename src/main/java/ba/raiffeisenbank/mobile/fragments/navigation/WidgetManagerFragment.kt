/*
 * Shows the widget settings list from menu data and saves each switch change into a matching Prefs
 * flag. onCreateView first loads the saved widget order into widgetList, or resets it to an empty
 * list saved as JSON. It then fills the header and RecyclerView, with this fragment listening for
 * text and switch clicks. Switch clicks are matched by item id. Transactions, financial consultant
 * and quick payments also post a sticky EventBus event so that subscribers elsewhere can refresh.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.menu.MenuAdapter
import ba.raiffeisenbank.mobile.adapters.menu.events.OnSwitchItemClickListener
import ba.raiffeisenbank.mobile.adapters.menu.events.OnTextItemClickListener
import ba.raiffeisenbank.mobile.eventBus.OnQuickPaymentsChangeValue
import ba.raiffeisenbank.mobile.eventBus.OnTransactionChangeValue
import ba.raiffeisenbank.mobile.eventBus.OnWidgetsChangeValue
import ba.raiffeisenbank.mobile.models.MenuAdapterItem
import ba.raiffeisenbank.mobile.models.WidgetListAdapterItem
import ba.raiffeisenbank.mobile.network.menu.MenuRepository
import ba.raiffeisenbank.mobile.utils.Prefs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus

class WidgetManagerFragment : Fragment(), View.OnClickListener,
    OnTextItemClickListener, OnSwitchItemClickListener {

    private lateinit var itemView: View
    private lateinit var adapter: MenuAdapter
    private var widgetList = arrayListOf<WidgetListAdapterItem>()
    private val gson = Gson()
    /**
     * The lazy value is computed on first access and cached, so if the fragment has no context
     * then, prefs stays null and every later write is skipped.
     */
    private val prefs: Prefs? by lazy {
        context?.let { Prefs(it) }
    }

    companion object {

        fun newInstance(): WidgetManagerFragment {
            return WidgetManagerFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        itemView = inflater.inflate(R.layout.fragment_widget_manager, container, false)
        initValues()
        return itemView
    }

    private fun initValues() {
        // A null, empty or "[]" stored order all lead to a fresh empty list, which is saved back
        // as "[]".
        if (prefs?.widgetOrder == null || prefs?.widgetOrder == "") {
            initNewWidgetList()
        } else if (prefs?.widgetOrder == "[]") {
            initNewWidgetList()
        } else {
            if (prefs?.widgetOrder != null) {
                // The TypeToken keeps the generic element type, so Gson builds
                // WidgetListAdapterItem objects rather than untyped maps.
                val type = object : TypeToken<List<WidgetListAdapterItem>>() {}.type
                widgetList = gson.fromJson(prefs?.widgetOrder, type)
            } else initNewWidgetList()
        }

        // The adapter is built from the menu data's listItems, not from widgetList.
        val data = MenuRepository.getData(itemView.context, 9)
        itemView.findViewById<TextView>(R.id.tvHeader).text = data.title
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)

        adapter = MenuAdapter(data.listItems)
        adapter.setTextItemListener(this)
        adapter.setSwitchItemListener(this)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager =
            LinearLayoutManager(context)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
    }

    private fun initNewWidgetList() {
        // The same empty list is serialized into prefs and kept as the in-memory widgetList, so
        // both start out matching.
        arrayListOf<WidgetListAdapterItem>().also {
            prefs?.widgetOrder = gson.toJson(it)
            widgetList = it
        }
    }

    override fun onClick(view: View?) {
        // imgBack is the only view registered with this listener, so any other view is ignored.
        if (view == itemView.findViewById<ImageView>(R.id.imgBack)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onSwitchItemClickListener(item: MenuAdapterItem) {
        // item.switchButton carries the switch's new state; ids not listed here change nothing.
        when (item.id) {
            74 -> {
                prefs?.showTransaction = item.switchButton
                // A sticky post keeps the last event, so a subscriber that registers later still
                // receives it.
                EventBus.getDefault().postSticky(OnTransactionChangeValue())
            }
            75 -> {
                prefs?.showFinancialConsultant = item.switchButton
                EventBus.getDefault().postSticky(OnWidgetsChangeValue())
            }
            76 -> {
                prefs?.showCardManager = item.switchButton
            }
            77 -> {
                prefs?.showLocation = item.switchButton
            }
            78 -> {
                prefs?.showOverheadExpenses = item.switchButton
            }

            79 -> {
                prefs?.showDebs = item.switchButton
            }
            80 -> {
                prefs?.showAssets = item.switchButton
            }
            81 -> {
                prefs?.showExchangeRate = item.switchButton
            }
            82 -> {
                prefs?.showGoals = item.switchButton
            }
            58 -> {
                prefs?.showBalance = item.switchButton
            }
            132 -> {
                prefs?.showQuickPayments = item.switchButton
                EventBus.getDefault().postSticky(OnQuickPaymentsChangeValue())
            }
        }
    }

    /**
     * Text item clicks in this list do nothing.
     */
    override fun onItemClickListener(item: MenuAdapterItem) {

    }
}
