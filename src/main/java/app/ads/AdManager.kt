package app.ads

import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.Analytics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.jigfungame.jigsaw.puzzle.R

/** The app's native ad slots. */
object AdManager {
    /** The native ad in the play screen's exit dialog (shown when addd.play_back_dialog_native isn't 0). */
    val exitDialogAd = NativeAdSlot(R.string.applovin_native)
}

/** A native ad slot: it loads an ad when composed and sets `open` once one is there to show. */
class NativeAdSlot(@StringRes private val adUnit: Int) {

    @Composable
    fun NativeAdBox(open: MutableState<Boolean>) {
        AndroidView(
            factory = { context ->
                FrameLayout(context).also { frame ->
                    val loader = MaxNativeAdLoader(context.getString(adUnit), context)
                    loader.setNativeAdListener(object : MaxNativeAdListener() {
                        override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                            frame.removeAllViews()
                            view?.let { frame.addView(it) }
                            open.value = true
                        }

                        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                            Analytics.logAdError(error.code, "onNativeAdLoadFailed", error.message)
                        }
                    })
                    loader.loadAd()
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
