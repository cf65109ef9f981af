// Stand-ins for the short kotlinx.serialization names x3.b_2 (Json) and x3.f (JsonBuilder) as the dead fragments
// app/converter/json/JsonResponseConverter.kt and JsonSettings.kt call them.
package x3

class b_2 {
    @JvmField
    val b: Any? = null

    fun a(deserializer: Any?, string: String): Any? = null

    companion object {
        @JvmField
        val d = b_2()
    }
}

class f {
    @JvmField var a = false
    @JvmField var b = false
    @JvmField var c = false
    @JvmField var e = false
}
