/*
 * Shows a help page about becoming a client, with an HTML-formatted body and a tappable web link.
 * Both the system back action and the back arrow image call redoProfile on the host, so the
 * fragment works only inside a PostLoginActivity.
 */
package ba.raiffeisenbank.mobile.fragments.invest

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity

class BecomeClientHelpFragment : Fragment(), View.OnClickListener {

    private lateinit var itemView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_become_client, container, false)
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.invest_become_client)
        // FROM_HTML_MODE_COMPACT turns the HTML string resource into styled text and separates
        // block elements with single line breaks.
        itemView.findViewById<TextView>(R.id.tvBodyBecome).text = HtmlCompat.fromHtml(
            getString(R.string.invest_become_client_help),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        initListeners()
        return itemView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment is passed as lifecycle owner to addCallback, so the callback intercepts
        // back presses only while the fragment is at least started and is removed when the
        // fragment is destroyed.
        val callback = object : OnBackPressedCallback(true /* enabled */) {
            override fun handleOnBackPressed() {
                (activity as PostLoginActivity).redoProfile()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        // LinkMovementMethod lets the link spans in this text respond to taps.
        itemView.findViewById<TextView>(R.id.tvInvestWeb).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(v: View?) {
        when {
            v == itemView.findViewById<ImageView>(R.id.imgBack) -> (activity as PostLoginActivity).redoProfile()
        }
    }

    companion object {
        fun newInstance(): BecomeClientHelpFragment {
            return BecomeClientHelpFragment()
        }
    }
}
