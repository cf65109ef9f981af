package com.example.composepuzzle.activity

import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import app.data.dao.awaitLoaded
import app.data.dao.dropAppHolders
import app.data.dao.startApp
import com.example.composepuzzle.base.AppApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** A later start of the app: the catalogue is already there when the splash shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class LaterStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSplashOpensMainOnce() {
        startApp()
        AppApplication.repository.value.awaitLoaded()
        // As on a new process: the splash makes the repository, which posts 2 at once (resLoaded
        // is set), before the splash's first effect runs.
        dropAppHolders()
        val scenario = ActivityScenario.launch(SplashActivity::class.java)
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        scenario.onActivity { splash ->
            val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
            assertEquals(listOf(MainActivity::class.java.name), started)
            assertTrue(splash.isFinishing)
        }
    }
}
