package app.data.dao

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The app's one repository (AppApplication.repository). Created at app start: on the first run it
 * imports the catalogue from the assets (AssetPuzzleImporter); loadState becomes 2 once the
 * catalogue is there, which the splash screen waits for.
 */
class ItemRepository(application: Application) : AndroidViewModel(application) {
    var isLoading = false
    val loadState = MutableLiveData(0)
    val progress: LiveData<Int> get() = loadState

    init {
        val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!prefs.getBoolean("resLoaded", false)) {
            isLoading = true
            viewModelScope.launch(Dispatchers.IO) {
                AssetPuzzleImporter(application, prefs, this@ItemRepository).run()
            }
        } else {
            loadState.postValue(2)
        }
    }

    /**
     * The home banner's pages: one random puzzle per banner slot, kept in v4__random. The pager shows the
     * first three as puzzle banners and the fourth page as the extra (feed) banner.
     */
    suspend fun loadItems(context: Context): List<PuzzleFileBean> = withContext(Dispatchers.IO) {
        val dao = PuzzleDatabaseHolder.getDao()
        val categoryIds = dao.db.query("select categoryId from category_file", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
        (0 until BANNER_SLOTS).mapNotNull { slot ->
            val result = Ref.ObjectRef<PuzzleFileBean?>()
            RandomPuzzleLoader(context, "banner_$slot", categoryIds.getOrElse(slot) { "" }, result).load()
            result.element
        }
    }

    companion object {
        /** The preferences that hold resLoaded. */
        const val PREFS = "v3__res"
        private const val BANNER_SLOTS = 4
    }
}
