/*
 * Shows a web page in a WebView under a header title, with a progress bar until loading finishes
 * and a back button. start builds the fragment and stores the URL and title in its arguments
 * bundle. onViewCreated reads them back, enables JavaScript and DOM storage, loads the page and
 * hides the progress bar when the Chrome client reports full progress. itemView is set in
 * onCreateView and must exist before onViewCreated or progressBarVisible reads it, and
 * onDestroyView destroys the WebView before the base teardown.
 */
package ba.raiffeisenbank.mobile.fragments.navigation

import android.annotation.SuppressLint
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

class ProductInfoWebViewFragment : Fragment() {

    /**
     * Holds the inflated layout; as lateinit, reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemView : View

    companion object {
        private const val WEB_VIEW_URL = "web_view_url"
        private const val WEB_VIEW_TITLE = "web_view_title"

        /**
         * Passing data through arguments rather than constructor parameters lets the framework
         * restore them when it recreates the fragment.
         */
        fun start(url: String, title: String): ProductInfoWebViewFragment {
            val args = Bundle().apply {
                putString(WEB_VIEW_URL, url)
                putString(WEB_VIEW_TITLE, title)
            }
            return ProductInfoWebViewFragment().apply {
                arguments = args
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         itemView = inflater.inflate(R.layout.fragment_product_info_web_view, container, false)
         return itemView

    }

    override fun onDestroyView() {
        // The view is null before creation or after teardown, so the lookup is skipped then.
        if(view?.findViewById<WebView>(R.id.fragmentWebViewProducts) != null) {
            view?.findViewById<WebView>(R.id.fragmentWebViewProducts)?.destroy()
        }
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBarVisible(true) // Set progress bar visibility to true initially
        // With no arguments nothing is set up, including the back button listener, and the
        // progress bar stays visible.
        arguments?.let {
            val url = it.getString(WEB_VIEW_URL)
            val title = it.getString(WEB_VIEW_TITLE)

            if (title != null) {
                itemView.findViewById<TextView>(R.id.tvHeader).text = title
            }

            if (url != null) {
                itemView.findViewById<WebView>(R.id.fragmentWebViewProducts).settings.javaScriptEnabled =
                    true
                itemView.findViewById<WebView>(R.id.fragmentWebViewProducts).settings.domStorageEnabled =
                    true
                // Color 0 is fully transparent, so the layout behind the WebView shows through.
                itemView.findViewById<WebView>(R.id.fragmentWebViewProducts).setBackgroundColor(0)
                itemView.findViewById<WebView>(R.id.fragmentWebViewProducts).loadUrl(url)
                itemView.findViewById<WebView>(R.id.fragmentWebViewProducts).webChromeClient = object :
                    WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        if (newProgress == 100) {
                            progressBarVisible(false) // Set progress bar visibility to false when page is fully loaded
                        }
                    }

                    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                        // Page console output goes to logcat at error level under the Webview tag,
                        // with source and line; returning the super result keeps default handling.
                        Log.e("Webview", "${consoleMessage?.message()} (${consoleMessage?.sourceId()}:${consoleMessage?.lineNumber()})")
                        return super.onConsoleMessage(consoleMessage)
                    }
                }
            }

            itemView.findViewById<ImageView>(R.id.imgBack).setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }


    /**
     * Uses GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
     */
    private fun progressBarVisible(visible: Boolean) {
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
