// Stand-in for kotlinx.serialization's shortened enum serializer (w3.e0_2); only ClickAction's dead descriptor branch reads it.
package w3

class e0_2 {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
}
