// Stand-in for the short library name l3.d_2 (a coroutines Handler dispatcher; a is its handler) as the dead kinds of app/puzzle/PuzzleCallbackLambda.kt call it.
package l3

import android.os.Handler

class d_2(val a: Handler)
