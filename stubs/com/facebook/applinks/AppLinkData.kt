// Stand-in for the Facebook SDK's deferred app link (com.facebook.applinks.AppLinkData): the fetch answers that there
// is none (null), unless a test's own call has set [deferred].
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData(val targetUri: Uri?) {
    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    override fun toString(): String = "AppLinkData(targetUri=$targetUri)"

    companion object {
        /** What the next fetch answers; only a test sets it. */
        @JvmStatic
        var deferred: AppLinkData? = null

        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            completionHandler.onDeferredAppLinkDataFetched(deferred)
        }
    }
}
