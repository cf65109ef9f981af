/*
 * Starts TestActivity and waits up to 60 s for it to write the catalogue file ojbk into its
 * external cache dir. It then hands FilePickResultCallback an OK result for a local file. Finally
 * it checks that the view model's pickedFile has the same name and bytes.
 */
package com.example.composepuzzle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.result.ActivityResult
import activitysupport.FilePickResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    @Test
    fun rebuildsTheCatalogueAndTakesThePickedFile() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val catalogue = File(activity.externalCacheDir, "ojbk")
        val deadline = System.currentTimeMillis() + 60_000
        while (!catalogue.exists() && System.currentTimeMillis() < deadline) {
            // Each pass advances the main looper by 100 ms and sleeps so background threads can
            // progress; the assert below fails if the deadline passed first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(catalogue.exists())

        val picked = File(activity.filesDir, "picked.webp").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        FilePickResultCallback(activity).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))))
        val file = activity.viewModel.pickedFile.value!!
        assertEquals("picked.webp", file.name)
        assertTrue(file.readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }
}
