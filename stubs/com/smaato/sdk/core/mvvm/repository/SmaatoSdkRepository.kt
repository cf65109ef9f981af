// Stand-in for a Smaato SDK class (SmaatoSdkRepository) as the dead AppLovin fragment com/applovin/impl/a/a/c_2.kt calls it.
package com.smaato.sdk.core.mvvm.repository

class SmaatoSdkRepository {
    companion object {
        @JvmStatic
        fun d(repository: SmaatoSdkRepository, items: List<*>, first: String?, second: String, third: String) {}
    }
}
