// Stand-in for the short kotlinx.serialization name p4.b_2 (the Json builder function) as the dead fragment
// app/converter/json/JsonResponseConverter.kt calls it.
package p4

class b_2 {
    companion object {
        @JvmStatic
        fun J(builderAction: (x3.f) -> Unit): x3.b_2 = x3.b_2().also { builderAction(x3.f()) }
    }
}
