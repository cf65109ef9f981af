// Stand-in for the short name k3.k0_2 as dead fragments call it: kotlinx.serialization's serializer(module, type)
// (O, app/converter/json/JsonResponseConverter.kt) and buildSerialDescriptor (m, ClickAction's descriptor branch).
package k3

import kotlin.reflect.KType

class k0_2 {
    companion object {
        @JvmStatic
        fun O(module: Any?, type: KType): Any? = null

        @JvmStatic
        fun m(serialName: String, kind: Any, typeParameters: Array<u3.g>, builder: Any): u3.g = object : u3.g {}
    }
}
