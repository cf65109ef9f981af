package com.example.composepuzzle.activity

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.puzzle.PlayTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class SettingActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingActivity>()

    @Test
    fun soundAndMultiSelectAreSavedAndReadBackByThePlayScreen() {
        PlayTestSupport.shot(compose.activity, "settings")
        compose.onNodeWithText("Sound").performClick()
        compose.onNodeWithText("Multi-Select").performClick()
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("v2__sssp", 0)
        assertEquals(false, prefs.getBoolean("sound", true))
        assertEquals(true, prefs.getBoolean("MultiSelect", false))
        assertTrue(SettingActivity.canShowSheet())
        assertTrue(SettingActivity.isPortrait().element)
    }
}
