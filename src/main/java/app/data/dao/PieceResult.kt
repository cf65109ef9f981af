package app.data.dao

import androidx.room.Entity

/**
 * One saved piece of a puzzle (table puzzle_state, key id + index): where it lies, its stacking
 * value (0 when locked in place) and whether it can still move. The play code names the same
 * columns x/y/alpha/interactive, xPosition/yPosition, pieceId/pieceIndex and moving.
 */
@Entity(tableName = "puzzle_state", primaryKeys = ["id", "index"])
class PieceResult {
    /** The puzzle's id (puzzle_file.id). */
    var id: String = ""
    /** The piece's index, as text. */
    var index: String = ""
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var zIndex: Float = 0f
    var canMove: Boolean = false

    var pieceId: String
        get() = id
        set(value) { id = value }
    var pieceIndex: String
        get() = index
        set(value) { index = value }
    var x: Float
        get() = offsetX
        set(value) { offsetX = value }
    var xPosition: Float
        get() = offsetX
        set(value) { offsetX = value }
    var y: Float
        get() = offsetY
        set(value) { offsetY = value }
    var yPosition: Float
        get() = offsetY
        set(value) { offsetY = value }
    var alpha: Float
        get() = zIndex
        set(value) { zIndex = value }
    var interactive: Boolean
        get() = canMove
        set(value) { canMove = value }
    var moving: Boolean
        get() = canMove
        set(value) { canMove = value }
}
