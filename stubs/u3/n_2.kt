// Stand-in for kotlinx.serialization's shortened SerialKind holder (u3.n_2); only ClickAction's dead descriptor branch names it.
package u3

object n_2 {
    @JvmField val d: Any = Any()
}
