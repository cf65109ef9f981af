// Stand-in for the short OkHttp name a4.m_2 (a certificate pinner; b is its chain cleaner) as the dead fragment
// app/puzzle/ui2/RateAppLambda.kt (kinds 1 and 2) calls it.
package a4

import java.security.cert.Certificate

class m_2 {
    val b: Cleaner? = null

    interface Cleaner {
        fun b0(chain: List<Certificate>, hostname: String): List<Certificate>
    }
}
