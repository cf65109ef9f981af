// Stand-in for kotlinx-coroutines-android's shortened HandlerContext (l3.d_2); only PuzzleCallbackLambda's dead merged branch reads its handler.
package l3

import android.os.Handler

class d_2(@JvmField val a: Handler)
