/*
 * Shows the contact screen. It inflates the layout, sets the header and routes clicks on the email
 * text and the back icon to one handler. The web-call text gets link handling instead of a
 * listener. Tapping email opens a chooser for a mailto send intent, with a toast when no app can
 * take it.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R

class ContactFragment : Fragment(), View.OnClickListener {

    companion object {

        fun newInstance(): ContactFragment {
            return ContactFragment()
        }

    }

    /**
     * Assigned in onCreateView, and initValues, initListeners and onClick all read it, so they
     * work only after inflation.
     */
    private lateinit var itemView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.fragment_contact, container, false)
        initValues()
        initListeners()
        return itemView
    }

    private fun initValues() {
        itemView.findViewById<TextView>(R.id.tvHeader).text = getString(R.string.contact)
    }

    private fun initListeners() {
        itemView.findViewById<TextView>(R.id.tvEmail).setOnClickListener(this)
        // Makes link spans in this text respond to taps, so no click listener is set on it.
        itemView.findViewById<TextView>(R.id.tvWebCall).movementMethod = LinkMovementMethod.getInstance()
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Compares the clicked view by identity with views found again by id. Any other view falls
        // through and does nothing.
        when (v) {
            itemView.findViewById<TextView>(R.id.tvEmail) -> sendEmail()
            itemView.findViewById<ImageView>(R.id.imgBack) -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient
        // and subject come from the extras.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.contact7email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_subject))
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, getString(R.string.no_email_clients), Toast.LENGTH_LONG).show()
        }
    }
}
