/*
 * Checks that CoroutineLauncher.playSound reads the "sound" flag from the "v2__sssp" preferences.
 * Robolectric's create listener counts the MediaPlayer instances made: with sound off none may be
 * created, and with sound on at least one must be. commit writes synchronously, so each call reads
 * the value just set.
 */
package util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.jigfungame.jigsaw.puzzle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class CoroutineLauncherTest {
    @Test
    fun playSoundHonoursTheSoundSetting() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        var players = 0
        ShadowMediaPlayer.setCreateListener { _, _ -> players++ }

        context.getSharedPreferences("v2__sssp", 0).edit().putBoolean("sound", false).commit()
        CoroutineLauncher.playSound(R.raw.m_puzzle_over)
        assertEquals(0, players)

        context.getSharedPreferences("v2__sssp", 0).edit().putBoolean("sound", true).commit()
        CoroutineLauncher.playSound(R.raw.m_puzzle_over)
        assertTrue(players > 0)
    }
}
