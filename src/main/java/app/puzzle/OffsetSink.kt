package app.puzzle

import androidx.compose.ui.geometry.Offset

// Handler that ignores the offset it receives.
object OffsetSink : (Offset) -> Unit {
    /**
     * Being an object, one shared instance serves every caller.
     */
    override fun invoke(offset: Offset) {}
}
