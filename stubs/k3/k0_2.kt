// Stand-in for the short kotlinx.serialization name k3.k0_2 (serializer(module, type)) as the dead fragment
// app/converter/json/JsonResponseConverter.kt calls it.
package k3

import kotlin.reflect.KType

class k0_2 {
    companion object {
        @JvmStatic
        fun O(module: Any?, type: KType): Any? = null
    }
}
