package app.puzzle.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jigfungame.jigsaw.puzzle.R

/** Opens the app's page in the store; without a store app, the feedback mail (as RateAppLambda does). */
fun rateApp(context: Context) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")))
    } catch (e: Exception) {
        sendFeedbackEmail(context, context.getString(R.string.app_name))
    }
}
