package activitysupport

import app.asset.CategoryLoader
import com.example.composepuzzle.TestActivity
import coroutines.Dispatchers
import launch.CoroutineLauncher

class TestActivityLaunchCoroutine(private val activity: TestActivity) {

	suspend fun run() {
		// Runs CategoryLoader, built with a null second argument, on the background dispatcher.
		CoroutineLauncher.withContext(Dispatchers.background, CategoryLoader(activity, null))
	}
}
