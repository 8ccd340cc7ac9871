/*
 * Shows a screen of social-network links and opens the chosen one outside the app. onCreateView
 * inflates the layout, loads the five icons and wires every label and the back arrow to the single
 * onClick. onClick tells the views apart by comparing the clicked view with fresh findViewById
 * lookups. Facebook and YouTube go through helpers that try one intent and fall back to a plain
 * web address; the other networks open their web address directly through openURL.
 */
package ba.raiffeisenbank.mobile.fragments.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.extensions.load

class SocialNetworkFragment : Fragment(), View.OnClickListener {
    private lateinit var itemView: View
    private val facebookUrl = "http://www.facebook.com/ExampleBank"
    private val facebookPageId = "YOUR_FACEBOOK_PAGE_ID"
    private val youtubeUrl = "http://www.youtube.com/user/ExampleBank"
    private val viberUrl = "http://chats.viber.com/examplebank"
    private val linkedInUrl = "http://www.linkedin.com/company/example-bank"
    private val instagramUrl = "https://www.instagram.com/example_bank"

    companion object {
        fun newInstance(): SocialNetworkFragment {
            return SocialNetworkFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // itemView must be assigned before loadIcons and initListeners run, because both look up
        // children through it.
        itemView = inflater.inflate(R.layout.fragment_social_network, container, false)
        loadIcons()
        initListeners()
        return itemView
    }

    private fun initListeners() {
        itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvFacebook).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvYoutube).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvViber).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvLinkedin).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.tvInstagram).setOnClickListener(this)
    }

    private fun loadIcons() {
        itemView.findViewById<ImageView>(R.id.ivFacebook).load(R.drawable.ic_facebook_menu)
        itemView.findViewById<ImageView>(R.id.ivYoutube).load(R.drawable.ic_youtube_menu)
        itemView.findViewById<ImageView>(R.id.ivViber).load(R.drawable.ic_viber_menu)
        itemView.findViewById<ImageView>(R.id.ivLinkedin).load(R.drawable.ic_linkedin_menu)
        itemView.findViewById<ImageView>(R.id.ivInstagram).load(R.drawable.ic_instagram_menu)
    }

    /**
     * A view that matches no branch, including null, is ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            itemView.findViewById<ImageView>(R.id.imgBack) ->
                requireActivity().onBackPressedDispatcher.onBackPressed()

            itemView.findViewById<TextView>(R.id.tvFacebook) ->
                openFacebookApp()

            itemView.findViewById<TextView>(R.id.tvInstagram) ->
                openURL(instagramUrl)

            itemView.findViewById<TextView>(R.id.tvLinkedin) ->
                openURL(linkedInUrl)

            itemView.findViewById<TextView>(R.id.tvYoutube) ->
                openYoutubeApp()

            itemView.findViewById<TextView>(R.id.tvViber) ->
                openURL(viberUrl)
        }
    }

    // Falls back to the web page when the Facebook app can't handle the page link
    private fun openFacebookApp() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/$facebookPageId")))
        } catch (e: Exception) {
            openURL(facebookUrl)
        }
    }

    private fun openYoutubeApp() {
        try {
            // Only ActivityNotFoundException falls back to youtubeUrl; other exceptions from
            // startActivity propagate to the caller.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/ExampleBank")))
        } catch (e: ActivityNotFoundException) {
            openURL(youtubeUrl)
        }
    }

    private fun openURL(url: String) {
        // Because activity is read with ?., nothing opens once the fragment is no longer attached
        // to an activity.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
