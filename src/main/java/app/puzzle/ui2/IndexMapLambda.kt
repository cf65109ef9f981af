package app.puzzle.ui2

import components.ItemContentTypeFactory

/**
 * Maps a list index to the value [transform] produces for the item at that index.
 */
class IndexMapLambda(
    private val items: List<Any?>,
    private val kind: Int,
    private val transform: ItemContentTypeFactory
) : (Int) -> Any? {
    /**
     * Every kind maps the same way. An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = when (kind) {
        0 -> {
            transform(items[index])
        }

        1 -> {
            transform(items[index])
        }

        2 -> {
            transform(items[index])
        }

        else -> {
            transform(items[index])
        }
    }
}
