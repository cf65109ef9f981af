// Stand-in for a shortened Runnable of a library fragment (android.support.v4.media.h_2); only the
// unused mode 1 of PuzzleLayoutCallback posts it, and it does nothing.
package android.support.v4.media

import android.content.Context
import android.view.View

class h_2(val view: View, val context: Context, val state: Any?) : Runnable {
    override fun run() {}
}
