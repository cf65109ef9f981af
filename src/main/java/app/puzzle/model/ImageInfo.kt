package app.puzzle.model

/**
 * A puzzle level: the number of pieces and the grid they are cut into (the board is square, so a
 * level of 36 pieces is 6 x 6). The six levels are in [app.puzzle.data.JsonTypes].
 */
data class ImageInfo(val total: Int, val columns: Int, val rows: Int) {
    val available get() = total
    val pieceCount get() = total
    val puzzleNumber get() = total
    val imageId get() = total
    val width get() = columns
    val columnCount get() = columns
    val height get() = rows
    val rowCount get() = rows
    val pieces get() = rows
}
