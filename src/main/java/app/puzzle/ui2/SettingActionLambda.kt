/*
 * Runs one of four settings actions, picked by an integer code, when called as a callback with no
 * arguments. Codes 0 and 1 use the activity's selection state, 2 opens a share chooser, and any
 * other value opens a privacy policy page. Every branch except 0 logs an analytics event first.
 */
package app.puzzle.ui2

import android.content.Intent
import android.net.Uri
import app.analytics.Analytics
import com.example.composepuzzle.activity.SettingActivity
import util.CoroutineLauncher

class SettingActionLambda(
    private val activity: SettingActivity,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                CoroutineLauncher.showInterstitial()

                // When selection is 1, this sets selection back to 0 instead of closing the
                // activity; for any other value the activity finishes.
                if (activity.selection.value != 1) {
                    activity.finish()
                } else {
                    activity.selection.value = 0
                }
            }

            1 -> {
                Analytics.logEvent("setting_rate")

                activity.selection.value = 1
            }

            2 -> {
                Analytics.logEvent("setting_share")
                // Any exception from building or starting the share intent is caught and dropped,
                // so the screen stays as it was.
                try {
                    val share = Intent()
                    share.action = Intent.ACTION_SEND
                    share.putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=${activity.packageName}"
                    )
                    share.type = "text/plain"
                    activity.startActivity(Intent.createChooser(share, null))
                } catch (ignored: Exception) {
                }
            }

            else -> {
                Analytics.logEvent("setting_policy")
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://policy.example/privacy")
                        )
                    )
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
