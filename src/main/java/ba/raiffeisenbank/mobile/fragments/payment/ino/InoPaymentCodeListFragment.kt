/*
 * Shows a searchable list of payment codes, loaded from InoPaymentRepository each time the
 * fragment starts, and reports the picked code to the previous screen. onCreateView inflates the
 * layout into itemView and wires the back button, and onStart shows the progress bar and starts
 * the load. The repository callback posts its work to the main looper, where it builds the
 * adapter, binds the SearchView to the adapter's filter and hides the progress bar. Picking a row
 * posts a sticky OnPaymentCode event, then pops the back stack.
 */
package ba.raiffeisenbank.mobile.fragments.payment.ino

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.AdapterCallback
import ba.raiffeisenbank.mobile.adapters.payment.InoPaymentCodesAdapter
import ba.raiffeisenbank.mobile.eventBus.OnPaymentCode
import ba.raiffeisenbank.mobile.models.InoPaymentCodeItem
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.payment.InoPaymentRepository

import kotlinx.android.synthetic.main.fragment_ino_payment_code_list.view.*

import org.greenrobot.eventbus.EventBus

class InoPaymentCodeListFragment : Fragment(), View.OnClickListener {

    /**
     * Replaced on each repository answer; the search listener reads this field, so filtering
     * always targets the newest adapter.
     */
    var inoPaymentCodesAdapter: InoPaymentCodesAdapter? = null
    /**
     * Set in onCreateView and read by every other method, so onStart and the repository callback
     * depend on the view already being created.
     */
    lateinit var itemView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView =
            inflater.inflate(R.layout.fragment_ino_payment_code_list, container, false)
        initListeners()
        return itemView
    }

    override fun onStart() {
        super.onStart()
        // Shown before the request and hidden at the end of the posted block, whether or not items
        // arrived.
        itemView.progressBarIno.visibility = View.VISIBLE
        initPaymentCodes()
    }

    private fun initPaymentCodes() {
        InoPaymentRepository.getInoPaymentCodes(object : RepositoryCallback<List<InoPaymentCodeItem>> {
            override fun callback(items: List<InoPaymentCodeItem>?) {
                // If the fragment is no longer attached when the answer comes, the whole UI update
                // is skipped.
                activity?.let {
                    // The repository may answer off the main thread; UI work is posted to it
                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                        override fun run() {
                            // On a null list no adapter or search listener is set; only the
                            // progress bar is hidden.
                            if (items != null) {
                                itemView.rvContainer.layoutManager  = LinearLayoutManager(itemView.context)
                                val adapterCallback = object : AdapterCallback<InoPaymentCodeItem> {
                                    override fun callback(adapterItems: InoPaymentCodeItem) {
                                        adapterItems?.let {
                                            // Sticky, so EventBus keeps the event for a subscriber
                                            // that registers after the back navigation.
                                            EventBus.getDefault().postSticky(OnPaymentCode(it))
                                            // The event is posted before leaving, so it already
                                            // exists when the previous screen resumes.
                                            requireActivity().onBackPressedDispatcher.onBackPressed()
                                        }
                                    }
                                }
                                inoPaymentCodesAdapter = InoPaymentCodesAdapter(items, adapterCallback)
                                with(itemView.rvContainer) {
                                    layoutManager  = LinearLayoutManager(itemView.context)
                                    adapter = inoPaymentCodesAdapter
                                }

                                itemView.svCodes.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                                    override fun onQueryTextSubmit(query: String?): Boolean {
                                        // Returning false leaves the SearchView's default submit
                                        // handling in place.
                                        return false
                                    }

                                    override fun onQueryTextChange(newText: String?): Boolean {
                                        inoPaymentCodesAdapter?.filter?.filter(newText)
                                        return false
                                    }
                                })
                            }
                            itemView.progressBarIno.visibility = View.GONE
                        }
                    }, 0)
                }
            }
        })
    }

    private fun initListeners() {
        itemView.imgBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Matches the clicked view by identity against the back image.
            itemView.imgBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        fun newInstance(): InoPaymentCodeListFragment {
            return InoPaymentCodeListFragment()
        }
    }
}
