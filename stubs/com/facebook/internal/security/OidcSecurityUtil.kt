// Stand-in for a Facebook SDK internal (com.facebook.internal.security.OidcSecurityUtil) as the dead AppLovin fragment
// com/applovin/impl/a/a/c_2.kt calls it; it does nothing.
package com.facebook.internal.security

import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

object OidcSecurityUtil {
    @JvmStatic
    fun a(url: URL, result: Ref.ObjectRef<*>, kid: String, lock: ReentrantLock, condition: Condition) {}
}
