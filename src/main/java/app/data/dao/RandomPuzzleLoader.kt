/*
 * Returns one puzzle per prefKey and keeps returning that same puzzle: the first call picks one
 * and stores its id in SharedPreferences, and later calls load the row by that id. The result is
 * written into the caller's ObjectRef, not returned.
 */
package app.data.dao

import android.content.Context
import kotlin.jvm.internal.Ref

class RandomPuzzleLoader(
    private val context: Context,
    private val prefKey: String,
    private val categoryId: String,
    private val result: Ref.ObjectRef<PuzzleFileBean?>
) {

    suspend fun load() {
        // 从 SharedPreferences 获取
        val pre = context.getSharedPreferences("v4__random", Context.MODE_PRIVATE)
        val cacheId = pre.getString(prefKey, null)

        if (cacheId.isNullOrEmpty()) {
            // Tries the given category first, then any unused file, then any file at all.
            var bean = PuzzleDatabaseHolder.getDao()
                .getRandomPuzzleFilesSimple(categoryId, limit = 1).firstOrNull()
            if (bean == null) {
                bean = PuzzleDatabaseHolder
                    .getDao()
                    .getRandomUnusedFiles(1)
                    .firstOrNull()
            }
            if (bean == null) {
                bean = PuzzleDatabaseHolder
                    .getDao()
                    .getRandomFiles(1)
                    .firstOrNull()
            }

            // If all three queries come back empty, result is left alone and nothing is cached, so
            // the next call picks again.
            if (bean != null) {
                result.element = bean
                if(result.element?.randomUsed == 0) {
                    result.element!!.randomUsed = 1
                    PuzzleDatabaseHolder.getDao().insertFile(result.element!!)
                }
                pre.edit()
                    .putString(prefKey, result.element!!.id)
                    .apply()
            }
        } else {
            // The stored id is reused as it is, without a new pick.
            result.element = PuzzleDatabaseHolder.getDao().getFileById(cacheId)
        }
    }
}
