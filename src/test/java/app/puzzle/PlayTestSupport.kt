package app.puzzle

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test pictures, catalogue rows and screen captures for the play screens' tests. */
object PlayTestSupport {
    /** A 4-colour 400 x 400 picture, already in the image cache, and its catalogue row. */
    fun puzzle(context: Context, id: String = "Animal|1"): PuzzleFileBean {
        val name = "${id.replace('|', '_')}.png"
        val dir = context.externalCacheDir ?: context.cacheDir
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW).forEachIndexed { i, c ->
            paint.color = c
            canvas.drawRect((i % 2) * 200f, (i / 2) * 200f, (i % 2) * 200f + 200f, (i / 2) * 200f + 200f, paint)
        }
        File(dir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bean = PuzzleFileBean().apply {
            this.id = id
            realId = id.substringAfter('|')
            url = "http://127.0.0.1:9/$name"
            categoryId = id.substringBefore('|')
            categoryName = categoryId
        }
        // The database outlives a test (its holder is static), so an earlier test's saved pieces go.
        PuzzleDatabaseHolder.getDao().deleteById(id)
        PuzzleDatabaseHolder.getDao().insertFile(bean)
        return bean
    }

    /** Saves what the activity's window shows under target/screens/[name].png. */
    fun shot(activity: Activity, name: String): Bitmap {
        val window = activity.window
        val root = window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }
}
