/*
 * Creates a full-size WebView for a given context, with JavaScript, DOM storage and databases on,
 * file and content access allowed, a wide viewport, pinch zoom without on-screen buttons, and no
 * automatic pop-up windows.
 */
package app.puzzle.ui2

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

object WebViewFactory : Function1<Context, WebView> {

    override fun invoke(ctx: Context): WebView {
        return WebView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A plain WebViewClient keeps link navigation inside this view instead of handing URLs
            // to another app.
            webViewClient = WebViewClient()
            with(settings){
                setGeolocationEnabled(false)
                javaScriptEnabled = true
                builtInZoomControls = true
                mediaPlaybackRequiresUserGesture =true
                setOffscreenPreRaster(false)
                javaScriptCanOpenWindowsAutomatically = false
                allowFileAccess = true
                allowContentAccess = true
                blockNetworkLoads = false
                blockNetworkImage = false
                loadsImagesAutomatically = true
                displayZoomControls = false
                useWideViewPort = true
                domStorageEnabled = true
                databaseEnabled = true
                // Compatibility mode lets a secure page load some insecure subresources, as the
                // platform decides.
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }
}
