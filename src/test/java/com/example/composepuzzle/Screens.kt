/*
 * Captures an activity's window. PixelCopy fills a bitmap sized to the decor view, idling the main
 * looper runs what the request posted, and the PNG goes to the directory in app.screens.
 */
package com.example.composepuzzle

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The window of [activity] as a bitmap, also saved as target/screens/[name].png to be looked at. */
fun screenOf(activity: Activity, name: String): Bitmap {
    val root = activity.window.decorView
    // createBitmap throws on a zero width or height, so the window must be laid out first.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
    shadowOf(Looper.getMainLooper()).idle()
    val dir = File(System.getProperty("app.screens", "target/screens")).apply { mkdirs() }
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}
