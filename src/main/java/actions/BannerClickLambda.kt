package actions

import android.content.Context
import android.content.Intent
import app.analytics.Analytics
import com.example.composepuzzle.activity.EntertainmentActivity
import com.example.composepuzzle.activity.SettingActivity
import util.CoroutineLauncher

/** Click on the home extra banner (kind 2: the feed page) or the My tab's gear (kind 3: settings). */
class BannerClickLambda(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        CoroutineLauncher.clickFeedback()
        when (kind) {
            2 -> {
                Analytics.logEvent("ui_feedfood")
                context.startActivity(Intent(context, EntertainmentActivity::class.java))
            }
            else -> context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}
