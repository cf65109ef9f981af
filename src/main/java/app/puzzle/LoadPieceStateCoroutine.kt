package app.puzzle

import app.data.dao.PieceResult
import app.data.dao.PuzzleDatabaseHolder
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that queries the database for the stored record of a puzzle piece,
 * looked up by the puzzle file id and the piece index.
 *
 * @param puzzleFile The puzzle file data containing the puzzle ID
 * @param puzzleState The puzzle piece whose index is looked up
 */
class LoadPieceStateCoroutine(
    private val puzzleFile: PuzzleFileBean,
    private val puzzleState: PuzzlePiece
) : suspend (CoroutineScope) -> PieceResult? {

    override suspend fun invoke(scope: CoroutineScope): PieceResult? {
        // The piece index is queried as text, so index 3 is passed as "3". The nullable result is
        // returned unchanged.
        return PuzzleDatabaseHolder.getDao()
            .getPuzzleState(puzzleFile.id, puzzleState.index.toString())
    }
}
