package app.data.dao

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on IO after a successful first-run import. The catalogue ships whole in the assets, so
 * there is nothing to bring in beside it.
 */
class ResourceSyncJob(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
