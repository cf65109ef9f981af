package app.puzzle.ui

internal class ListAccessLambda(
    private val items: List<*>,
    private val kind: Int
) : Function1<Int, Any?> {
    // Reads the item at the index and yields no content type.
    override operator fun invoke(i: Int): Any? {
        // A bad i throws IndexOutOfBoundsException whatever the kind.
        when (kind) {
            0 -> items[i]
            1 -> items[i]
            else -> items[i]
        }
        return null
    }
}
