package app.puzzle.data

import app.puzzle.model.PuzzleLevel

/** The six puzzle levels offered by the piece-count picker, smallest first. */
object PuzzleLevels {
    @JvmField val PIECES_36 = PuzzleLevel(36, 6, 6)
    @JvmField val PIECES_64 = PuzzleLevel(64, 8, 8)
    @JvmField val PIECES_100 = PuzzleLevel(100, 10, 10)
    @JvmField val PIECES_144 = PuzzleLevel(144, 12, 12)
    @JvmField val PIECES_225 = PuzzleLevel(225, 15, 15)
    @JvmField val PIECES_400 = PuzzleLevel(400, 20, 20)

    /** The level a new game starts on. */
    val DEFAULT get() = PIECES_36
}
