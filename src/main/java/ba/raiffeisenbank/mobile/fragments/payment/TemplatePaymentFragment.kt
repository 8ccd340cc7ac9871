/*
 * Shows the user's payment templates in a swipeable list, reloads them from the repository on
 * resume and on pull-to-refresh, and sends pay, edit and create actions to the hosting activity.
 * The fragment is itself the repository callback, so each load result arrives in callback. There
 * it is posted to the main looper, which either fills the adapter or shows the empty layout, and
 * then stops the refresh spinner. Deleting goes through a confirmation dialog, and the swipe
 * manager handed over by the adapter is kept so the delete result can close open rows before the
 * list is reloaded.
 */
package ba.raiffeisenbank.mobile.fragments.payment

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.adapters.payment.TemplatePaymentAdapter
import ba.raiffeisenbank.mobile.adapters.payment.events.SwipeItemClickListener
import ba.raiffeisenbank.mobile.components.DividerItemDecorator
import ba.raiffeisenbank.mobile.extensions.initAlertDialog
import ba.raiffeisenbank.mobile.network.Api
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.PaymentTemplateRepository

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_template.view.*

import ly.count.android.sdk.Countly

class TemplatePaymentFragment : Fragment(), View.OnClickListener, SwipeItemClickListener, SwipeRefreshLayout.OnRefreshListener, RepositoryCallback<ArrayList<Api.PaymentReq>> {

    private lateinit var itemView: View
    private lateinit var adapter: TemplatePaymentAdapter
    /**
     * Assigned only in delete, and read only inside the delete result handler, which can run only
     * after delete has stored it.
     */
    private lateinit var mItemManger: SwipeItemRecyclerMangerImpl

    companion object {
        fun newInstance(): TemplatePaymentFragment {
            return TemplatePaymentFragment()
        }
    }

    /**
     * Both helpers reach views through itemView, so they must run after the inflate.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_template, container, false)

        initValues()
        initListeners()

        return itemView
    }

    /**
     * Loading on every resume means changes made in the new, edit or pay screens show up when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        PaymentTemplateRepository.getTemplates(this)
    }

    override fun onRefresh() {
        PaymentTemplateRepository.getTemplates(this)
    }

    private fun initValues() {
        // The spinner starts on so the first load from onResume shows progress, and callback is
        // what turns it off.
        itemView.swipeRefresh.isRefreshing = true
        context?.let { itemView.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(it, R.color.brightYellow)) }

        // Starts empty; callback fills it through setData.
        adapter = TemplatePaymentAdapter(arrayListOf(), this)
        itemView.rvTemplates.layoutManager = LinearLayoutManager(context)

        val dividerItemDecoration = DividerItemDecorator(context?.let { ContextCompat.getDrawable(it, R.drawable.recycler_view_divider) })
        itemView.rvTemplates.addItemDecoration(dividerItemDecoration)

        itemView.rvTemplates.adapter = adapter
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
        itemView.imgAddTemplate.setOnClickListener(this)

        itemView.swipeRefresh.setOnRefreshListener(this)
    }

    override fun onClick(v: View?) {
        // Matches by reference against the two inflated buttons; any other view is ignored.
        when (v) {
            itemView.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            itemView.imgAddTemplate -> openTemplateTypeDialog()
        }
    }

    override fun callback(items: ArrayList<Api.PaymentReq>?) {
        // Nothing runs when the fragment has no activity, so views are not touched after detach;
        // the zero-delay post runs the view updates on the main thread.
        activity?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                // With null or zero items the empty layout is shown and setData is skipped, so the
                // adapter keeps its previous rows hidden. Two templates go to setData; one
                // template whose bytes are empty counts as empty.
                if (items != null && items.size > 0) {
                    // A single empty template stands for an empty list
                    if (items.size == 1 && items[0].toByteString().isEmpty()) {
                        templateListVisibility(false)
                    } else {
                        adapter.setData(items)
                        templateListVisibility()
                    }
                } else {
                    templateListVisibility(false)
                }

                itemView.swipeRefresh.isRefreshing = false
            }, 0)
        }
    }

    /**
     * Indices follow the order of R.array.new_template_types: 0 opens a new template and 1 opens a
     * public revenue template. The cast throws ClassCastException if the host is not
     * PostLoginActivity.
     */
    private fun openTemplateTypeDialog() {
        AlertDialog.Builder(
            itemView.context,
            R.style.ChooserAlertDialogStyle
        ) // set theme
            .setTitle(getString(R.string.create_new_template))
            .setItems(R.array.new_template_types) { _, which ->
                when (which) {
                    0 -> (activity as PostLoginActivity).openNewTemplate()
                    1 -> (activity as PostLoginActivity).openNewPublicRevenueTemplate()
                }
            }
            .show()
    }

    /**
     * Exactly one of the list container and the empty layout is visible at a time; calling with no
     * argument shows the list.
     */
    internal fun templateListVisibility(isListVisible: Boolean = true) {
        if (isListVisible) {
            itemView.rvParent.visibility = View.VISIBLE
            itemView.noTransactionsLayout.visibility = View.GONE
        } else {
            itemView.noTransactionsLayout.visibility = View.VISIBLE
            itemView.rvParent.visibility = View.GONE
        }
    }

    override fun pay(item: Api.PaymentReq) {
        // The analytics event is recorded before navigation, once per pay action.
        Countly.sharedInstance().events().recordEvent("PayFromTemplateLabelChosen")
        (activity as PostLoginActivity).openNewPaymentFromTemplate(item)
    }

    override fun edit(item: Api.PaymentReq) {
        (activity as PostLoginActivity).openEditTemplate(item)
    }

    /**
     * The adapter's swipe manager is stored so the asynchronous delete result can close the swiped
     * row.
     */
    override fun delete(item: Api.PaymentReq, mItemManger: SwipeItemRecyclerMangerImpl) {
        this.mItemManger = mItemManger
        openDialog(item)
    }

    private fun openDialog(item: Api.PaymentReq) {
        context?.let {
            AlertDialog.Builder(it).initAlertDialog(null,
                getString(R.string.delete_template_text),
                getString(R.string.yes),
                getString(R.string.cancel),
                {
                    // Runs only on the positive button and deletes by templateId; the result comes
                    // back through this anonymous callback rather than the fragment's own.
                    PaymentTemplateRepository.deleteTemplate(item.templateId, object: RepositoryCallback<String> {
                        override fun callback(items: String?) {
                            activity?.let {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // An empty response means the template was deleted
                                    if (items.isNullOrEmpty()) {
                                        // Open rows are closed first, then the list is reloaded
                                        // through the fragment's callback, which refreshes the
                                        // adapter and the empty state.
                                        mItemManger.closeAllItems()
                                        PaymentTemplateRepository.getTemplates(this@TemplatePaymentFragment)
                                    } else {
                                        openDeleteErrorDialog()
                                    }
                                }, 0)
                            }
                        }
                    })
                }) {
                // The cancel action rebinds all rows so the list is redrawn after the dialog is
                // dismissed.
                adapter.notifyDataSetChanged()
            }.show()
        }
    }

    /**
     * Shows a message with a single OK button; the list is not reloaded, so it keeps showing the
     * template that failed to delete.
     */
    internal fun openDeleteErrorDialog() {
        context?.let {
            AlertDialog.Builder(it).initAlertDialog(null,
                getString(R.string.delete_template_error),
                getString(R.string.button_ok)).show()
        }
    }
}
