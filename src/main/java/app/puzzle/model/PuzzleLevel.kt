package app.puzzle.model

/**
 * A puzzle level: the number of pieces and the grid they are cut into (the board is square, so a
 * level of 36 pieces is 6 x 6). The six levels are in [app.puzzle.data.PuzzleLevels].
 */
data class PuzzleLevel(val total: Int, val columns: Int, val rows: Int)
