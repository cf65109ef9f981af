package com.example.composepuzzle

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric: `mvn -B -q test-compile exec:exec@run-app`. A plain main() that runs [AppHost]
 * through JUnitCore; the screens' PNGs go to the directory in the system property app.screens.
 */
object AppMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppHost::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Launches the manifest's launcher activity as the Android launcher does (ACTION_MAIN/CATEGORY_LAUNCHER resolved
 * through the package manager), lets the main looper run, and follows each activity that gets started: each one
 * shown is printed and its screen saved as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class AppHost {
    /** Compose's effects and idling: effects run on the main thread, and what has arrived is drawn before each save. */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val looper get() = shadowOf(Looper.getMainLooper())
    private val screens = File(System.getProperty("app.screens", "target/screens"))

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        var next: Intent? = launch.setComponent(ComponentName(info.packageName, info.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        var shown = 0
        while (next != null && shown < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            shown++
            next = runUntilNextStart(activity)
            println("app: shown ${type.name}${if (activity.isFinishing) " (finished)" else ""}")
            save(activity, "%02d-%s.png".format(shown, type.simpleName))
        }
    }

    /** Lets the main looper run (frames and posted work) until [activity] starts another screen, or for 20 s. */
    private fun runUntilNextStart(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 20_000
        var settled = 0
        while (System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (++settled > 40) return null
            Thread.sleep(50)
        }
        return null
    }

    private fun save(activity: Activity, name: String) {
        // Frames keep coming while pictures load on background threads: let them land before the copy.
        repeat(30) { Thread.sleep(50); compose.waitForIdle() }
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        var rc = -1
        PixelCopy.request(activity.window, bitmap, { rc = it }, Handler(Looper.getMainLooper()))
        looper.idle()
        screens.mkdirs()
        val file = File(screens, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("app: screen ${file.path} (PixelCopy $rc)")
    }
}
