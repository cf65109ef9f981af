// Stand-in for an AppLovin SDK internal (short name exoplayer2.util.p_2 and its callback a_2), the supertype that the
// merged class com/applovin/exoplayer2/a/g.kt implements.
package com.applovin.exoplayer2.util

class p_2 {
    interface a_2 {
        fun invoke(target: Any?)
    }
}
