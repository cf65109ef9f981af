/*
 * Finds the selected puzzle's cached file and stores it in the view model's imageFile.
 */
package app.puzzle.ui2

import android.content.Context
import app.asset.AssetCache
import com.example.composepuzzle.activity.PlayActivity

suspend fun LoadPuzzleCoroutine(
    activity: PlayActivity,
    context: Context
) {
    // This throws if no puzzle is selected.
    val filePath = PlayActivity.selectedPuzzle!!.url
    activity.viewModel.imageFile.value = AssetCache.resolveCachedFile(context, filePath)
}
