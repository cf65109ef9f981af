/*
 * Reads a JSON asset of puzzle categories, keeps only entries whose image exists in the app's
 * assets, and inserts each category with its kept files through one dao call per category. Once
 * every category is stored, it sets resLoaded and runs ResourceSyncJob on the IO dispatcher.
 * loadState is posted 2 whether the import succeeds or throws, but isLoading is cleared only on
 * failure.
 */
package app.data.dao

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.asset.AssetCache
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Random

class AssetPuzzleImporter(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val repository: ItemRepository
) {

    suspend fun run() {
        try {
            val inputStream = context.assets.open("ojbk")
            val reader = BufferedReader(InputStreamReader(inputStream))

            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line).append(System.lineSeparator())
            }
            reader.close()
            inputStream.close()

            val json = sb.toString()
            val root = JSON.parseObject(json)
            root.getString("code")

            val dataArray = root.getJSONArray("data")
            // Shared by all categories and never reset: if the first category keeps 3 files they
            // get 0, 1 and 2, and the next category starts at 3.
            var randomOrderNumber = 0L
            for (i in 0..<dataArray.size) {
                val categoryObj = dataArray.getJSONObject(i)
                val categoryName = categoryObj.getString("categoryName")
                val categoryId = categoryObj.getString("categoryId")
                val contentArray = categoryObj.getJSONArray("content")

                val insertBeans = ArrayList<PuzzleFileBean>()
                var cover = ""
                for (j in 0..<contentArray.size) {
                    val fileObj = contentArray.getJSONObject(j)
                    val sequence = fileObj.getLongValue("sequence")
                    val id = fileObj.getString("id")
                    val otherResource = fileObj.getString("otherResource")
                    // 只导入 assets 中实际存在的资源
                    val assetPath = otherResource.replace("file:///android_asset/", "")
                    if (AssetCache.assetExists(context, assetPath)) {
                        val bean = PuzzleFileBean()
                        // Category c1 and id 42 give the key c1|42, so an id listed in two
                        // categories makes two rows; realId keeps the bare id.
                        bean.id = "$categoryId|$id"
                        bean.realId = id
                        bean.sequence = sequence
                        bean.url = otherResource
                        bean.categoryId = categoryId
                        bean.categoryName = categoryName
                        bean.randomOrder = randomOrderNumber++
                        bean.adUnlock = if (Random().nextInt(100) < 40) 1 else 0
                        insertBeans.add(bean)
                        if (cover.isEmpty()) {
                            cover = otherResource
                        }
                    }
                }

                // With 5 entries of which 3 exist, selectedIndex is 3 and the cover is the first
                // kept url; a category that keeps none is still inserted, with an empty cover and
                // 0.
                val categorySelection = PuzzleSelection()
                categorySelection.sortField = categoryId
                categorySelection.sortKey = categoryName
                categorySelection.searchText = cover
                categorySelection.selectedIndex = insertBeans.size

                PuzzleDatabaseHolder
                    .getDao()
                    .insertCategoryAndFiles(categorySelection, insertBeans)
            }

            // If an exception is thrown mid-loop, earlier categories stay stored but this flag
            // stays unset.
            prefs.edit { putBoolean("resLoaded", true) }
            withContext(Dispatchers.IO, ResourceSyncJob(context))
        } catch (e: java.lang.Exception) {
            repository.isLoading = false
            e.printStackTrace()
        }
        repository.loadState.postValue(2)
    }
}
