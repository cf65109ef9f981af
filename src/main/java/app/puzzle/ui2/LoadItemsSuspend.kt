/*
 * Looks up the cached local file for the current puzzle's URL and stores it in the view model's
 * image file state.
 */
package app.puzzle.ui2

import android.content.Context

import app.asset.AssetCache

import com.example.composepuzzle.activity.PlayActivity2

/**
 * 读取当前拼图文件并写入页面的数据。
 */
suspend fun LoadItemsSuspend(localActivity: PlayActivity2, context: Context) {
    // This throws if launcher.bean has not been set before the call.
    localActivity.viewModel.imageFile.value =
        AssetCache.resolveCachedFile(context, PlayActivity2.launcher.bean!!.url)
}
