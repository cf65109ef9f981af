/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package app.puzzle

object EmptyUnitAction : Function0<Unit> {
    override fun invoke() {}
}
