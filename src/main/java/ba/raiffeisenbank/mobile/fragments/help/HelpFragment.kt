/*
 * Builds the help menu screen from one entry returned by MenuRepository.getData, using its title
 * as the header and its listItems as the rows of a vertical list, below two intro texts. A row tap
 * goes through MenuAdapter's text-item callback, which picks an action on the host
 * PreLoginActivity by the row's id. The back arrow sends a back press to the host's dispatcher.
 */
package ba.raiffeisenbank.mobile.fragments.help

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
import ba.raiffeisenbank.mobile.activities.PreLoginActivity
import ba.raiffeisenbank.mobile.adapters.menu.MenuAdapter
import ba.raiffeisenbank.mobile.adapters.menu.events.OnTextItemClickListener
import ba.raiffeisenbank.mobile.models.MenuAdapterItem
import ba.raiffeisenbank.mobile.network.menu.MenuRepository

class HelpFragment : Fragment(), View.OnClickListener {

    private lateinit var adapter: MenuAdapter
    private lateinit var itemView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_help,container,false)
        initValues()
        return itemView
    }

    private fun initValues() {
        // The same entry supplies both the header text and the list rows, so the two always come
        // from one repository call.
        val item = MenuRepository.getData(itemView.context, 6)

        itemView.findViewById<TextView>(R.id.tvHeader).text = item.title
        itemView.findViewById<TextView>(R.id.tvHelpIntroduce1).text = getString(R.string.info_text1)
        itemView.findViewById<TextView>(R.id.tvHelpIntroduce2).text = getString(R.string.info_text2)

        adapter = MenuAdapter(item.listItems)
        adapter.setTextItemListener(object: OnTextItemClickListener {
            override fun onItemClickListener(item: MenuAdapterItem) {
                // Ids are matched exactly, and a row whose id is not listed here does nothing when
                // tapped. Each branch casts the host to PreLoginActivity, so this fragment must be
                // hosted by that activity or the cast throws when a row is tapped.
                when(item.id) {
                    114 -> (activity as PreLoginActivity).openLanguageInfo()
                    43 -> (activity as PreLoginActivity).openLoginInfo()
                    44 -> (activity as PreLoginActivity).openAppLimitationInfo()
                    45 -> (activity as PreLoginActivity).openSettings()
                    46 -> (activity as PreLoginActivity).openSecurityInfo()
                    47 -> (activity as PreLoginActivity).openTechnicalDetails()
                }
            }
        })
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager = LinearLayoutManager(context)
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = adapter
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v == itemView.findViewById<ImageView>(R.id.imgBack))
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        fun newInstance(): HelpFragment = HelpFragment()
    }

}
