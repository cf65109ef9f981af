// Stand-in for the short OkHttp name a4.a_2 (an address; i.d its URL's host) as the dead fragment
// app/puzzle/ui2/RateAppLambda.kt calls it.
package a4

class a_2 {
    val i: Url = Url()

    class Url {
        val d: String = ""
    }
}
