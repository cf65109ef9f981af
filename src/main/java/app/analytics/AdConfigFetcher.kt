package app.analytics

import android.content.SharedPreferences
import app.asset.AssetCache
import app.puzzle.ui2.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import m0.f

suspend fun CoroutineScope.fetch() {
    try {
        // A null response returns before any preference is touched.
        val string = AssetCache.dispatcherLazy.value.fetchText("https://ads.example/ad.json") ?: return
        val json = f.b(string)
        // Mode 0 is MODE_PRIVATE.
        val sharedPreferences: SharedPreferences = AppContextHolder.appContext.getSharedPreferences("addd", 0)
        // Null values skip the write, so a previously stored value stays.
        val putInt: (String, Int?) -> Unit = { key, value ->
            if (value != null) {
                // apply() writes asynchronously, one edit per key.
                sharedPreferences.edit().putInt(key, value).apply()
            }
        }
        val putLong: (String, Long?) -> Unit = { key, value ->
            if (value != null) sharedPreferences.edit().putLong(key, value).apply()
        }
        val putStr: (String, String?) -> Unit = { key, value ->
            if (!value.isNullOrEmpty()) sharedPreferences.edit().putString(key, value).apply()
        }
        // Each key has its own try, so one failing lookup does not stop the rest.
        try {
            putInt("adType", json.d("adType"))
        } catch (e: Exception) {
        }
        try {
            putInt("backAdInter", json.d("backAdInter"))
        } catch (e: Exception) {
        }
        try {
            putInt("finishAdInter", json.d("finishAdInter"))
        } catch (e: Exception) {
        }
        try {
            putInt("homeNativeAd", json.d("homeNativeAd"))
        } catch (e: Exception) {
        }
        try {
            putInt("rateUs", json.d("rateUs"))
        } catch (e: Exception) {
        }
        try {
            putLong("interRate", json.g("interRate"))
        } catch (e: Exception) {
        }
        try {
            putInt("tips", json.d("tips"))
        } catch (e: Exception) {
        }
        try {
            putLong("back_inter_time_interval", json.f("back_inter_time_interval"))
        } catch (e: Exception) {
        }
        try {
            putLong("finish_inter_time_interval", json.f("finish_inter_time_interval"))
        } catch (e: Exception) {
        }
        try {
            putInt("play_back_dialog_native", json.d("play_back_dialog_native"))
        } catch (e: Exception) {
        }
        try {
            putStr("foodfeed", json.h("foodfeed"))
        } catch (e: Exception) {
        }
        try {
            putStr("foodfeed_title", json.h("foodfeed_title"))
        } catch (e: Exception) {
        }
        try {
            putInt("play_bottom_banner", json.d("play_bottom_banner"))
        } catch (e: Exception) {
        }
    } catch (e: Exception) {
        // Errors from fetching, parsing or preferences are logged and not rethrown.
        e.printStackTrace()
    }
}
