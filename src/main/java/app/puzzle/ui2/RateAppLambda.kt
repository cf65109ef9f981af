/*
 * Multi-purpose callable whose untyped arguments are cast by kind. Kind 0 handles a star rating,
 * sending high ratings to the store page and others to feedback email, and returns Unit. Kind 1
 * returns a certificate chain as X509 certificates; any other kind passes a handshake's peer
 * certificates and the address host to b0 on first's b field, and throws if b is null.
 */
package app.puzzle.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import a4.m_2
import app.analytics.Analytics
import com.jigfungame.jigsaw.puzzle.R
import okhttp3.Address
import okhttp3.Handshake
import util.clickFeedback
import java.security.cert.Certificate
import java.security.cert.X509Certificate

class RateAppLambda(val first: Any, val second: Any, val third: Any, val kind: Int) :Function0<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0->{
            clickFeedback()
            val rateState = first as MutableState<Int>
            Analytics.logEvent("setting_rate_star", "rate" to rateState.value)

            val context = second as Context
            // A rating of 3 opens the store and 2 goes to email; if no app handles the store
            // intent, startActivity throws and email is used. Either way the LiveData in third is
            // then reset to 0.
            if (rateState.value >= 3) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                        )
                    )
                } catch (e: Exception) {
                    sendFeedbackEmail(context, context.getString(R.string.app_name))
                }
            } else {
                // ratings below 3 go to feedback instead of the store
                sendFeedbackEmail(context, context.getString(R.string.app_name))
            }
            (third as MutableLiveData<Int>).value = 0
            Unit
        }
        // Every entry is cast, so a chain holding any non-X509 certificate throws
        // ClassCastException.
        1->{
            // cleaned chain when a cleaner is set, else the chain as given
            val cleaned = (first as m_2).b?.b0(second as List<Certificate>, third as String)
            (cleaned ?: second as List<Certificate>).map { it as X509Certificate }
        }
        else ->{
            (first as m_2).b!!.b0((second as Handshake).peerCertificates, (third as Address).url.host)
        }
    }
}
