package app.data.dao

import android.app.Application
import android.os.Looper
import app.analytics.GameViewModelProvider
import com.example.composepuzzle.base.AppApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * This test's application, started as the system starts it. Robolectric keeps static state from
 * one test to the next in a JVM: when the database holder and AppApplication's repository still
 * belong to an earlier test's application, they are dropped and this application starts again.
 */
fun startApp(): AppApplication {
    val app = RuntimeEnvironment.getApplication() as AppApplication
    if (AppApplication.repository.value.getApplication<Application>() !== app) {
        dropAppHolders()
        app.onCreate()
    }
    return app
}

/**
 * Drops the database holder and AppApplication's repository, as a new process starts without
 * them; the next read of the repository makes it anew.
 */
fun dropAppHolders() {
    val repository = AppApplication.repository
    val holder = PuzzleDatabaseHolder::class.java.getDeclaredField("daoInstance").apply { isAccessible = true }
    (holder.get(null) as PuzzleDao?)?.db?.close()
    holder.set(null, null)
    repository.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(repository, GameViewModelProvider)
    repository.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        .set(repository, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
}

/** Lets the main looper run until the repository's progress reaches 2 (the catalogue is there). */
fun ItemRepository.awaitLoaded() {
    val deadline = System.currentTimeMillis() + 60_000
    while (progress.value != 2) {
        check(System.currentTimeMillis() < deadline) { "progress stayed ${progress.value}" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
