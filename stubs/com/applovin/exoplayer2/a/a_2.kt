// Stand-in for AppLovin SDK internals (short names exoplayer2.a.a_2, b_2, b_2.a_2) as the library branches of the
// merged class com/applovin/exoplayer2/a/g.kt call them; they do nothing.
package com.applovin.exoplayer2.a

class a_2 {
    companion object {
        @JvmStatic
        fun X(owner: b_2.a_2, allowRetry: Boolean, messageId: Int, target: b_2) {}

        @JvmStatic
        fun d(owner: b_2.a_2, allowRetry: Boolean, messageId: Int, target: b_2) {}
    }
}

class b_2 {
    class a_2
}
