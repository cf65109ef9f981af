// Stand-in for an AppLovin SDK internal (short name exoplayer2.l.p_2) as the library branch of
// com/applovin/exoplayer2/l/b0_2.kt calls it; it handles no message.
package com.applovin.exoplayer2.l

import android.os.Message

class p_2 {
    companion object {
        @JvmStatic
        fun c(owner: p_2?, message: Message): Boolean = false
    }
}
