// Stand-in for the short name of a library fragment's logger; only PlayRouter's dead companion uses it.
package logging

object Logger {
    fun log(format: String, vararg args: Any?) {}
}
