package components

/** The content type of a lazy list's items: every item gets none. */
object ItemContentTypeFactory : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
