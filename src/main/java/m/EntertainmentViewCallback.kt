package m

import android.content.Context
import android.webkit.WebView
import com.example.composepuzzle.activity.EntertainmentActivity

/** The feed page's WebView update: keeps the view on the activity and loads the feed URL (addd.foodfeed) once. */
class EntertainmentViewCallback(private val activity: EntertainmentActivity) : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        if (activity.webView === view) return
        activity.webView = view
        view.loadUrl(activity.getSharedPreferences("addd", Context.MODE_PRIVATE).getString("foodfeed", null) ?: "")
    }
}
