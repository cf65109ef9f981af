/*
 * Wraps System.currentTimeMillis as a () -> Long function.
 */
package app.lifecycle

object CurrentTimeMillisFunction : () -> Long {
    override fun invoke() = System.currentTimeMillis()
}
