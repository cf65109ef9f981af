package app.puzzle

import app.data.dao.PieceResult
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean

class LoadPieceStateJob(
    private val puzzleFileBean: PuzzleFileBean,
    private val piece: PuzzlePiece
) {
    suspend fun run(): PieceResult? {
        // Looks up the piece's saved state by the puzzle's id and the piece index as a string.
        return PuzzleDatabaseHolder.dao.getPuzzleState(puzzleFileBean.id, piece.index.toString())
    }
}
