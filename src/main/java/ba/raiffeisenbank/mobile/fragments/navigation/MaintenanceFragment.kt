/*
 * Shows a maintenance message before login and lets the user check again whether maintenance is
 * over. The message arrives through the arguments bundle set by newInstance and is read in
 * onCreate, so it comes back when the fragment is recreated. While the screen is in front the
 * host's navigation is hidden, and it is shown again on stop; both steps assume the host is a
 * PreLoginActivity. Refresh asks MaintenanceInfoRepository for the current status and passes the
 * result to the host. It then either leaves the screen when no maintenance remains or shows the
 * new message.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.models.MaintenanceInfoItem
import ba.raiffeisenbank.mobile.models.MaintenanceStatus
import ba.raiffeisenbank.mobile.network.RepositoryCallback
import ba.raiffeisenbank.mobile.network.more.MaintenanceInfoRepository

class MaintenanceFragment : Fragment(), View.OnClickListener {
    companion object {
        private const val MAINTENANCE_INFO = "maintenanceInfo"
        fun newInstance(maintenanceInfo: String): MaintenanceFragment {
            val fragment = MaintenanceFragment()
            val bundle = Bundle()
            // Keeping the text in arguments rather than in a field lets it survive the framework
            // recreating the fragment.
            bundle.putString(MAINTENANCE_INFO, maintenanceInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    internal lateinit var itemView: View
    private lateinit var maintenanceInfo: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both give an empty message rather than null.
        maintenanceInfo = arguments?.getString(MAINTENANCE_INFO, "").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        itemView = inflater.inflate(R.layout.fragment_maintenance, container, false)
        initValues()
        return itemView
    }


    /**
     * Hiding in onResume and restoring in onStop keeps the navigation hidden only while this
     * screen is in front.
     */
    override fun onResume() {
        super.onResume()
        (activity as PreLoginActivity).changeNavVisibility(false)
    }

    override fun onStop() {
        (activity as PreLoginActivity).changeNavVisibility(true)
        super.onStop()
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvMaintenanceInfo).text = maintenanceInfo
        // Lets a long message scroll inside the TextView.
        itemView.findViewById<TextView>(R.id.tvMaintenanceInfo).movementMethod = ScrollingMovementMethod()
        itemView.findViewById<Button>(R.id.btnRefresh).setOnClickListener(this)
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            itemView.findViewById<Button>(R.id.btnRefresh) -> {
                // The button stays disabled and the spinner visible until the response arrives,
                // which blocks a second request in between.
                itemView.findViewById<Button>(R.id.btnRefresh).isEnabled = false
                itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE

                MaintenanceInfoRepository.getMaintenanceInfo(itemView.context, object : RepositoryCallback<MaintenanceInfoItem> {
                    override fun callback(items: MaintenanceInfoItem?) {
                        activity?.let {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // The fragment can detach between posting and running, so activity
                                // is checked again before the casts below.
                                if (activity == null) return@postDelayed
                                (activity as PreLoginActivity).updateMaintenanceStatus(items)

                                // A null result compares unequal to NO_MAINTENANCE and takes the
                                // else branch, which shows maintenance_info_default and re-enables
                                // the button.
                                if (items?.maintenanceStatus == MaintenanceStatus.NO_MAINTENANCE) {
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                } else {
                                    itemView
                                        .findViewById<TextView>(R.id.tvMaintenanceInfo).text = (items?.maintenanceMessage
                                        ?: getString(R.string.maintenance_info_default))
                                    itemView.findViewById<Button>(R.id.btnRefresh).isEnabled = true
                                    itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                }
                            }, 0)
                        }
                    }
                })
            }
            // The back arrow goes through the back dispatcher, so the onStop above still restores
            // the navigation.
            itemView.findViewById<ImageView>(R.id.imgBack) -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
