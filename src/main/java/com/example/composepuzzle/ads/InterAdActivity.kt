package com.example.composepuzzle.ads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.ads.InterAdLoadingComposable
import app.ads.fetchAdIdAndInitSdk
import kotlinx.coroutines.launch

/**
 * The interstitial's host: a translucent screen with a spinner over the one it was opened from, while
 * fetchAdIdAndInitSdk loads the ad. Its listener finishes this screen when the ad is closed or fails, so the user is
 * back where they were.
 */
class InterAdActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { InterAdLoadingComposable() }
        lifecycleScope.launch { fetchAdIdAndInitSdk(packageName.contains(".test"), this@InterAdActivity) }
    }

    companion object {
        /** Shows an interstitial over [activity]. */
        @JvmStatic
        fun showAd(activity: Activity) {
            activity.startActivity(Intent(activity, InterAdActivity::class.java))
        }
    }
}
