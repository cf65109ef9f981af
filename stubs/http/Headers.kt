// Stand-in for the short names of an HTTP library fragment's header set; only PlayRouter's dead companion uses it.
package http

class Headers(val namesAndValues: Array<String>) {
    fun name(index: Int): String = namesAndValues[index * 2]
    fun value(index: Int): String = namesAndValues[index * 2 + 1]
    operator fun get(name: String): String? =
        (0 until namesAndValues.size / 2).firstOrNull { name.equals(name(it), true) }?.let { value(it) }
}

class HeadersBuilder {
    private val namesAndValues = ArrayList<String>()
    fun add(name: String, value: String): HeadersBuilder = apply { namesAndValues += name; namesAndValues += value }
    fun build(): Headers = Headers(namesAndValues.toTypedArray())
}
