/*
 * Lists the frequently asked questions in a vertical RecyclerView, using a FaqAdapter over the
 * entries that MenuRepository.getFaqs returns, and wires the back arrow to the host's back
 * dispatcher. Both helpers read the view stored in itemView, so they may run only after
 * onCreateView has inflated it.
 */
package ba.raiffeisenbank.mobile.fragments.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.adapters.more.FaqAdapter
import ba.raiffeisenbank.mobile.network.menu.MenuRepository

class FAQFragment: Fragment(), View.OnClickListener {

    private lateinit var itemView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        itemView = inflater.inflate(R.layout.fragment_faq,container,false)
        initFaq()
        initListeners()
        return itemView
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    private fun initFaq() {
        itemView.findViewById<RecyclerView>(R.id.rvContainer).layoutManager = LinearLayoutManager(itemView.context)
        // The FAQ entries are fetched once per onCreateView call and handed straight to the
        // adapter, and nothing in this fragment reloads them afterwards.
        itemView.findViewById<RecyclerView>(R.id.rvContainer).adapter = FaqAdapter(MenuRepository.getFaqs(itemView.context))
    }

    /**
     * Clicks from any other view are ignored, and only the back arrow is registered with this
     * listener.
     */
    override fun onClick(view: View) {
        if (view == itemView.findViewById<ImageView>(R.id.imgBack))
            requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        fun newInstance(): FAQFragment = FAQFragment()
    }

}
