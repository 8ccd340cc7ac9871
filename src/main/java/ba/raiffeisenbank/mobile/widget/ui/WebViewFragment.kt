/*
 * Shows a web page inside the app with a titled header, a loading spinner, a back button and an
 * info dialog. Callers build it through start, which stores the URL and title in the arguments
 * bundle. onViewCreated reads them back, sets the header, enables JavaScript and loads the page.
 * onCreateView must run first because it fills itemView, which the other methods use to find
 * views. The WebView is destroyed when the view is torn down.
 */
package ba.raiffeisenbank.mobile.widget.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import ba.raiffeisenbank.mobile.R
import ba.raiffeisenbank.mobile.activities.PostLoginActivity
import ba.raiffeisenbank.mobile.extensions.initAlertDialog

/**
 * A simple Fragment subclass.
 * Use the [WebViewFragment.start] factory method to
 * create an instance of this fragment.
 */
class WebViewFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var itemView: View

    companion object {
        fun start(url: String, title: String): WebViewFragment {
            val args = Bundle().apply {
                putString(WEB_VIEW_URL, url)
                putString(WEB_VIEW_TITLE, title)
            }
            return WebViewFragment().apply {
                arguments = args
            }
        }

        const val WEB_VIEW_URL = "web_view_url"
        const val WEB_VIEW_TITLE = "web_view_title"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        itemView = inflater.inflate(R.layout.fragment_web_view, container, false)
        return itemView
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner is hidden only by onProgressChanged, so with no URL argument it stays
        // visible.
        progressBarVisible(true)
        // With null arguments the whole block is skipped, so there is no title, no page and no
        // click handlers.
        arguments?.let { bundle ->
            val url = bundle.getString(WEB_VIEW_URL)
            val title = bundle.getString(WEB_VIEW_TITLE)

            title?.let { String ->
                itemView.findViewById<TextView>(R.id.tvHeader).text = title
            }

            url?.let {
                itemView.findViewById<WebView>(R.id.fragmentWebViewWV).apply {
                    this.settings.cacheMode = -1 // Android's default
                    this.settings.javaScriptEnabled = true
                    this.webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            // Intermediate values such as 40 or 80 leave the spinner on; only
                            // exactly 100 hides it.
                            if (newProgress == 100)
                                progressBarVisible(false)
                        }

                        override fun onConsoleMessage(call: ConsoleMessage?): Boolean {
                            // Every page console message is logged at error level, whatever its
                            // own level, together with its source and line.
                            Log.e("Webview", "${call?.message()} (${call?.sourceId()}:${call?.lineNumber()})")
                            return super.onConsoleMessage(call)
                        }
                    }
                }.loadUrl(it)
            }

            itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // The FAQ button casts the host to PostLoginActivity, so this fragment must be hosted
            // by that activity.
            itemView.findViewById<ImageView>(R.id.ivWidgetInfo).setOnClickListener {

                val dialog = AlertDialog.Builder(itemView.context)
                dialog.initAlertDialog(title = null, subtitle = getString(R.string.widget_info),
                    getString(R.string.button_ok)
                    , getString(R.string.faq)) {
                    (activity as PostLoginActivity).openFAQ()
                }
               dialog.show()
            }
        }
    }

    override fun onDestroyView() {
       // The WebView is destroyed before super.onDestroyView so that it stops its work and
       // releases its resources along with the view.
       if(view!!.findViewById<WebView>(R.id.fragmentWebViewWV) != null) {
           view!!.findViewById<WebView>(R.id.fragmentWebViewWV).apply {
               this.destroy()
           }
       }
        super.onDestroyView()
    }

    private fun progressBarVisible(isVisible: Boolean) {
        itemView.findViewById<ProgressBar>(R.id.progressBar)?.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
