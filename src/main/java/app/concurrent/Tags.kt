/*
 * Exposes a default tag string, read from FailedFuture.TAG.
 */
package app.concurrent

object Tags {
    /*** 默认的标记。 */
    val TAG: String get() = FailedFuture.TAG
}
