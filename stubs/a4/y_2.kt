// Stand-in for the short OkHttp name a4.y_2 (a handshake; a() its peer certificates) as the dead fragment
// app/puzzle/ui2/RateAppLambda.kt calls it.
package a4

import java.security.cert.Certificate

class y_2 {
    fun a(): List<Certificate> = emptyList()
}
