/*
 * Gives TestActivity a suspend entry point that builds a CategoryLoader for the activity and calls
 * load inside CoroutineLauncher.withContext.
 */
package activitysupport

import app.asset.CategoryLoader
import com.example.composepuzzle.TestActivity
import kotlinx.coroutines.Dispatchers
import util.CoroutineLauncher

class TestActivityLaunchCoroutine(private val activity: TestActivity) {

	suspend fun run() {
		// Runs CategoryLoader on the background dispatcher.
		CoroutineLauncher.withContext(Dispatchers.IO) { CategoryLoader(activity).load() }
	}
}
