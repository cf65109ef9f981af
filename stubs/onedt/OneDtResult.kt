// Stand-in for the short name of a library fragment's parse result; only PlayRouter's dead companion uses it.
package onedt

data class OneDtResult(val value: String, val refreshTime: Long)
