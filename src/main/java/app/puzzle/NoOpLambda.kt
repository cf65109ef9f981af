package app.puzzle

/**
 * A lambda object that does nothing when invoked.
 * Used as the drag-cancel callback of the puzzle piece drag detection.
 */
object NoOpLambda : () -> Unit {
    /**
     * Does nothing - this is a no-operation lambda.
     */
    override fun invoke() {}
}
