package components

/** The content type of a lazy list's items: every item gets none. */
object ItemKeyFactory : (Any?) -> Any? {
    val instance: ItemKeyFactory get() = this

    override fun invoke(item: Any?): Any? = null
}
