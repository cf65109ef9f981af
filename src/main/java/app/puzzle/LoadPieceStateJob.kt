package app.puzzle

import app.data.dao.PieceResult
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean

class LoadPieceStateJob(
    private val puzzleFileBean: PuzzleFileBean,
    private val piece: PuzzlePiece
) {
    suspend fun run(): PieceResult? {
        // Stores the piece index as a string under the puzzle's id.
        return PuzzleDatabaseHolder.dao.savePiece(puzzleFileBean.id, piece.index.toString())
    }
}
