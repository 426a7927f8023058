/*
 * Uses a JavaScript-enabled WebView as the fragment's whole view and checks each URL it loads. The
 * first URL that starts with urlToIntercept is handed to the previous screen as a fragment result
 * under URL_RESULT, and the fragment navigates up; later matching URLs are only swallowed.
 */
package app.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

/**
 * Loads [WebViewFragmentArgs.urlToLoad] in a web view. When the page reaches
 * [WebViewFragmentArgs.urlToIntercept], the reached URL is set as the "WebViewFragment.URL_RESULT"
 * result and the fragment goes back.
 */
class WebViewFragment : Fragment() {

    private val args by lazy { WebViewFragmentArgs.fromBundle(requireArguments()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading a matching URL; other URLs load as
                // usual.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    intercept(request.url.toString())

                // The first loadUrl() does not pass through shouldOverrideUrlLoading, so a start
                // URL that already matches is caught here.
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    if (!intercept(url)) super.onPageStarted(view, url, favicon)
                }
            }
            loadUrl(args.urlToLoad)
        }

    /**
     * Both callbacks can see the same URL, once on override and again on page start; this flag
     * limits the result and navigateUp() to a single call.
     */
    private var intercepted = false

    private fun intercept(url: String): Boolean {
        // A prefix test, so a URL that carries a query string after the prefix still matches.
        if (!url.startsWith(args.urlToIntercept)) return false
        if (!intercepted) {
            intercepted = true
            setFragmentResult(URL_RESULT, bundleOf(URL_RESULT to url))
            findNavController().navigateUp()
        }
        return true
    }

    companion object {
        const val URL_RESULT = "WebViewFragment.URL_RESULT"
    }
}
