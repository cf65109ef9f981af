/*
 * Downloads a JSON document of ad settings and copies known keys into the private "addd"
 * SharedPreferences file. The text comes from the AssetCache download API and is parsed with
 * fastjson. Each key is read and stored inside its own try block, so a bad value for one key does
 * not stop the keys after it. A download or parse failure reaches the outer catch, which prints
 * the stack trace and returns without writing anything.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import app.asset.AssetCache
import app.puzzle.ui2.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import com.alibaba.fastjson.JSON

suspend fun CoroutineScope.fetch() {
    try {
        // A null response returns early and leaves every stored preference unchanged.
        val string = AssetCache.downloadApiLazy.value.fetchText("https://ads.example/ad.json") ?: return
        val json = JSON.parseObject(string)
        val sharedPreferences: SharedPreferences = AppContextHolder.appContext.getSharedPreferences("addd", Context.MODE_PRIVATE)
        // Null values are skipped, so a key absent from the JSON keeps whatever value was stored
        // earlier; each write is a separate edit committed asynchronously by apply.
        val putInt: (String, Int?) -> Unit = { key, value ->
            if (value != null) {
                sharedPreferences.edit().putInt(key, value).apply()
            }
        }
        val putLong: (String, Long?) -> Unit = { key, value ->
            if (value != null) sharedPreferences.edit().putLong(key, value).apply()
        }
        // Empty strings are skipped as well as null ones, so an empty "foodfeed" keeps the earlier
        // stored value.
        val putStr: (String, String?) -> Unit = { key, value ->
            if (!value.isNullOrEmpty()) sharedPreferences.edit().putString(key, value).apply()
        }
        try {
            putInt("adType", json.getInteger("adType"))
        } catch (e: Exception) {
        }
        try {
            putInt("backAdInter", json.getInteger("backAdInter"))
        } catch (e: Exception) {
        }
        try {
            putInt("finishAdInter", json.getInteger("finishAdInter"))
        } catch (e: Exception) {
        }
        try {
            putInt("homeNativeAd", json.getInteger("homeNativeAd"))
        } catch (e: Exception) {
        }
        try {
            putInt("rateUs", json.getInteger("rateUs"))
        } catch (e: Exception) {
        }
        try {
            // getLongValue returns a primitive, so a missing or null interRate arrives as 0 and is
            // stored as 0 rather than skipped.
            putLong("interRate", json.getLongValue("interRate"))
        } catch (e: Exception) {
        }
        try {
            putInt("tips", json.getInteger("tips"))
        } catch (e: Exception) {
        }
        try {
            putLong("back_inter_time_interval", json.getLong("back_inter_time_interval"))
        } catch (e: Exception) {
        }
        try {
            putLong("finish_inter_time_interval", json.getLong("finish_inter_time_interval"))
        } catch (e: Exception) {
        }
        try {
            putInt("play_back_dialog_native", json.getInteger("play_back_dialog_native"))
        } catch (e: Exception) {
        }
        try {
            putStr("foodfeed", json.getString("foodfeed"))
        } catch (e: Exception) {
        }
        try {
            putStr("foodfeed_title", json.getString("foodfeed_title"))
        } catch (e: Exception) {
        }
        try {
            putInt("play_bottom_banner", json.getInteger("play_bottom_banner"))
        } catch (e: Exception) {
        }
    } catch (e: Exception) {
        // Reached when the download call or JSON.parseObject throws; every per-key failure is
        // caught above.
        e.printStackTrace()
    }
}
