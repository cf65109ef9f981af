// Stand-in for the short names of a library fragment's error reporter; only PlayRouter's dead companion uses it.
package reporting

enum class ErrorCode { ONE_DT_PARSE_ERROR }

object ErrorReporter {
    fun report(code: ErrorCode, e: Throwable) {}
}
