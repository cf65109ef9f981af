// Stand-in for kotlinx.serialization's shortened enum descriptor (w3.d0_2); only ClickAction's dead descriptor branch builds it.
package w3

class d0_2(val serialName: String, val elementsCount: Int) : u3.g {
    fun j(name: String, isOptional: Boolean) {}
}
