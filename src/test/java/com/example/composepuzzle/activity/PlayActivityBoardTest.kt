/*
 * Drives the older PlayActivity through Robolectric.buildActivity. The puzzle is handed over in
 * PlayActivity.selectedPuzzle, and its row is already marked as started with 36 pieces. Each test
 * pumps the main looper in 100 ms steps, with short real sleeps, until the view model reaches the
 * expected state or 60 s pass. One test checks that a saved fixed piece is restored and the rest
 * line up in the tray. The other checks that a JPEG tagged to turn 90 degrees is shown taller than
 * wide, both on the board and in an ImageView not yet laid out.
 */
package com.example.composepuzzle.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.dao.PieceResult
import app.data.dao.PuzzleDatabaseHolder
import app.puzzle.PlayTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PlayActivityBoardTest {
    @Test
    fun aStartedPuzzleLinesItsPiecesUpInTheTrayAndRestoresSavedOnes() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val dao = PuzzleDatabaseHolder.getDao()
        val bean = PlayTestSupport.puzzle(app, "Flower|2").apply { isStartPlaying = true; finishedType = 1; puzzleNumber = 36 }
        dao.update(bean)
        // One state is saved for piece "5", fixed (canMove false), which should count as completed
        // on restore.
        dao.insertState(PieceResult().apply { id = bean.id; index = "5"; offsetX = 40f; offsetY = 50f; zIndex = 0f; canMove = false })
        PlayActivity.selectedPuzzle = bean
        val activity = Robolectric.buildActivity(PlayActivity::class.java, Intent(app, PlayActivity::class.java)).setup().get()
        val deadline = System.currentTimeMillis() + 60_000
        // The loop ends once the restored piece is counted or the deadline passes. The assertion
        // below reports which.
        while (activity.viewModel.completedCount.value != 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(1, activity.viewModel.completedCount.value)
        val row = activity.viewModel.placedPieces
        // 36 pieces minus the 1 restored leaves 35 in the tray.
        assertEquals(35, row.size)
        // The row's pieces stand side by side on one baseline.
        assertTrue(row.zipWithNext().all { (a, b) -> b.xPosition.value!! > a.xPosition.value!! })
        PlayTestSupport.shot(activity, "play1-board")
    }

    @Test
    fun aPhotoTakenOnItsSideIsShownUpright() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        val bean = PlayTestSupport.puzzle(app, "Flower|3").apply { isStartPlaying = true; finishedType = 1; puzzleNumber = 36 }
        PuzzleDatabaseHolder.getDao().update(bean)
        // A wide JPEG whose EXIF says to turn it 90 degrees, as a camera held upright saves it.
        val file = File(app.externalCacheDir ?: app.cacheDir, "Flower_3.png")
        // A 400 × 200 picture should be shown 200 × 400 once turned.
        file.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The orientation tag is written back into the saved file.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}"); saveAttributes() }
        PlayActivity.selectedPuzzle = bean
        val activity = Robolectric.buildActivity(PlayActivity::class.java, Intent(app, PlayActivity::class.java)).setup().get()
        // Walks the view tree and collects every BitmapDrawable shown by an ImageView.
        fun pictures(v: View): List<BitmapDrawable> = (v as? ImageView)?.drawable.let { listOfNotNull(it as? BitmapDrawable) } +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pictures(g.getChildAt(it)) } } ?: emptyList())
        val deadline = System.currentTimeMillis() + 60_000
        while (activity.viewModel.placedPieces.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Exactly one picture is expected on screen.
        val shown = pictures(activity.window.decorView).single().bitmap
        assertTrue("${shown.width} x ${shown.height}", shown.height > shown.width)
        PlayTestSupport.shot(activity, "play1-upright")

        // A view not laid out yet (0 x 0) still gets the picture, upright.
        val early = ImageView(activity)
        // loadImage suspends, so it is run blocking on this ImageView, which has never been
        // measured.
        runBlocking { activity.viewModel.loadImage(early, file.path) }
        assertTrue((early.drawable as BitmapDrawable).bitmap.let { it.height > it.width })
    }
}
