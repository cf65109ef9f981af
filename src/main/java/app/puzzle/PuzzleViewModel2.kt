/*
 * Keeps the state of a jigsaw board: the full piece list, the row of placed pieces, and counters
 * for progress, tips and completion. animatePieces moves pieces not yet placed into that row, with
 * computeNextOffset giving each start x; layoutPieces, updateOffsets and snapToBounds then rewrite
 * the row's x and y values in place. loadPieces restores saved piece state from a file and drops
 * the restored pieces from the row, and refreshSolvedState recounts finished pieces. clear resets
 * it all for a new puzzle.
 */
package app.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import java.io.File
import android.graphics.Matrix
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.dao.PuzzleFileBean
import app.puzzle.data.PuzzleLevels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Holds the puzzle board state; pieces in placedPieces sit in one row whose bottom edge lies on
 * the baselineY line.
 */
class PuzzleViewModel2 : ViewModel() {
    //5*4个难度
    var columnCount: Int = 5
    var rowCount: Int = 4

    val imageFile: MutableLiveData<Any?> = MutableLiveData(null)

    val pieceList: MutableLiveData<ArrayList<PuzzlePiece>> = MutableLiveData()

    /**
     * A Compose snapshot list, so changes to it recompose its readers; its order is the
     * left-to-right order used by every layout method.
     */
    val placedPieces = mutableStateListOf<PuzzlePiece>()
    val piecesReady: MutableLiveData<Boolean> = MutableLiveData(false)

    var zCounter: Float = 1f
    var snapDistance: Double = 30.0
    val marginDp: Float = 20f
    val bottomPanelHeightDp: Float = 26f
    val pieceSizeDp: Int = 42

    val level = MutableLiveData(PuzzleLevels.DEFAULT)
    val isStarted = MutableLiveData(false)
    val completedCount = MutableLiveData(0)
    val tipCount = MutableLiveData(3)
    val isComplete = MutableLiveData(false)

    /**
     * Converts dp to pixels by screen density: 20 dp at density 2.5 gives 50 px.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics.density
        return dp * scale
    }

    fun animatePieces(context: Context, baselineY: Float, skipLocked: Boolean) {
        val pieces = pieceList.value
        if (pieces.isNullOrEmpty()) return

        // 与动画回调共享
        val startFresh = Ref.BooleanRef()
        // Boxed so any change made through ImageAddAction shows up in later computeNextOffset
        // calls of this loop.
        startFresh.element = placedPieces.isEmpty()

        var nextStartX = 0f

        // Only interactive pieces not yet in the row move, and with skipLocked only unlocked ones;
        // each start x follows the previous target's right edge.
        pieces.forEach { piece ->
            if (!piece.interactive) return@forEach
            if (piece in placedPieces) return@forEach
            if (skipLocked && piece.locked) return@forEach

            val startX = computeNextOffset(context, piece, nextStartX, startFresh.element)
            // Puts the bottom of the scaled piece on baselineY.
            val targetY = baselineY - piece.height * piece.targetScale

            piece.moveTo(
                startX,
                targetY,
                ImageAddAction(
                    startFresh,
                    piece,
                    this,
                    context
                )
            )

            // 下一片坐标 = 当前放置后的右边界
            nextStartX = startX + piece.width * piece.targetScale
        }
    }

    /**
     * Re-lays the row from index to the end, starting at the x of piece and keeping each y.
     * Example: piece at x 100 without a left tab and scaledWidth 60 starts the loop at 80; as
     * list[index] it gets 80 + 20 = 100 again, and the next piece starts from 160.
     */
    fun updateOffsets(index: Int, piece: PuzzlePiece) {
        val list = placedPieces
        if (index >= list.size) return
        // A null x counts as 0.
        var currentX = piece.xPosition.value ?: 0f

        // The loop adds a third of the width before each piece without a left tab, so that gap is removed
        // here first.
        if (!piece.hasLeftTab) currentX -= piece.scaledWidth / 3

        for (i in index until list.size) {
            val p = list[i]
            if (!p.hasLeftTab) currentX += p.scaledWidth / 3
            p.xPosition.value = currentX
            currentX += p.scaledWidth
        }
    }

    /**
     * Each y becomes baselineY minus the scaled height and each x follows the previous right edge.
     * Example from 0: a first piece without a left tab and scaledWidth 60 gets x 20, and a second
     * piece with a left tab gets x 80.
     */
    fun layoutPieces(baselineY: Int, fromStart: Boolean) {
        val list = placedPieces
        var currentX = 0f
        // Unless fromStart is set, a negative x on the first piece is kept so a row scrolled
        // left stays there. An empty list or a null x falls back to 0.
        try {
            if (!fromStart) {
                val p = list[0]
                val x = p.xPosition.value!!
                if (x < 0) currentX = x
            }
        } catch (e: Exception) {
        }
        list.forEachIndexed { _, piece ->
            piece.yPosition.value = baselineY - piece.scaledHeight
            // A piece without a left tab gets a leading gap of a third of its scaled width.
            if (!piece.hasLeftTab) currentX += piece.scaledWidth / 3
            piece.xPosition.value = currentX
            currentX += piece.scaledWidth
        }
    }

    /**
     * Empties both lists and resets the counters for a new puzzle; level, rowCount, columnCount
     * and isStarted keep their values.
     */
    fun clear() {
        tipCount.value = 3
        isComplete.value = false
        zCounter = 1f

        imageFile.value = null
        pieceList.value?.clear()

        placedPieces.clear()

        piecesReady.value = false
        completedCount.value = 0
    }

    /**
     * Pulls a dragged row back: a row shifted right is re-laid from x 0, and a row shifted left is
     * either re-laid or right-aligned, depending on which edge needs the shorter move.
     */
    fun snapToBounds(context: Context, baselineY: Int, screenWidth: Int) {
        val margin = dpToPx(context, marginDp)
        val placed = placedPieces
        if (placed.isEmpty()) return

        val first = placed.first()
        // A first piece with a left tab may touch the screen edge; any other keeps margin px of
        // room.
        val leftTarget = if (first.hasLeftTab) 0f else margin
        if (first.xPosition.value == leftTarget) return

        if (first.xPosition.value!! > leftTarget) {
            layoutPieces(baselineY, true)

        } else {
            val last = placed.last()
            val rightTarget = screenWidth - margin - last.scaledWidth
            if (last.xPosition.value == rightTarget) return

            val leftDist = leftTarget - first.xPosition.value!!
            val rightDist = rightTarget - last.xPosition.value!!

            // A negative rightDist means the row still reaches past rightTarget, so neither branch
            // moves anything.
            if (leftDist < rightDist) {
                layoutPieces(baselineY, true)
            } else {
                if (last.xPosition.value!! < rightTarget) {
                    // Right-aligns from the last piece backwards: margin is taken once, then each
                    // width and, without a left tab, a third-width gap. With screenWidth 1000,
                    // margin 50 and a last piece 100 wide, its x is 850, equal to rightTarget.
                    var currentRight = screenWidth.toFloat()
                    for (i in placed.indices.reversed()) {
                        val p = placed[i]
                        p.yPosition.value = baselineY - p.scaledHeight
                        currentRight -= if (i == placed.size - 1) margin else 0f
                        currentRight -= p.scaledWidth
                        p.xPosition.value = currentRight
                        currentRight -= if (p.hasLeftTab) 0f else (p.scaledWidth / 3)
                    }
                }
            }
        }
    }

    /**
     * Returns the x where next starts. With pieces already placed and current 0, it continues from
     * the last placed piece's right edge, and without a left tab adds a third of next's target
     * width: last at 100 with scaledWidth 60, then next 90 wide at targetScale 1, gives 190.
     */
    fun computeNextOffset(
        context: Context,
        next: PuzzlePiece,
        current: Float,
        startFresh: Boolean
    ): Float {
        var currentX = current
        if (!startFresh) {
            if (currentX == 0f) {
                // last() needs placedPieces non-empty whenever startFresh is false.
                val last = placedPieces.last()
                currentX = last.xPosition.value!! + last.scaledWidth
            }
        }

        return if (next.hasLeftTab) {
            currentX
        } else {
            currentX + next.width * next.targetScale / 3
        }
    }

    /**
     * A piece counts as solved when it is not interactive, neither animator runs and its alpha is
     * 0; isComplete is true only when every piece counts. A null or empty list leaves both values
     * unchanged.
     */
    fun refreshSolvedState() {
        val pieces = pieceList.value
        if (pieces.isNullOrEmpty()) return
        val solved = pieces.count { piece ->
            // 进行中
            val moving =
                piece.interactive || piece.returnAnimator?.isRunning == true || piece.moveAnimator?.isRunning == true
            if (moving) return@count false
            return@count piece.alpha.value == 0f
        }
        completedCount.value = solved
        isComplete.value = solved == pieces.size
    }

    /**
     * Rotates by angle degrees with filtering; createBitmap sizes the result to the rotated
     * bounds, so 90 degrees swaps width and height.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(angle) }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Reads each placed piece's saved state on Dispatchers.IO, one at a time; a piece with saved
     * state gets x, y, alpha and interactive back, scale 1, and leaves the row. completedCount
     * becomes the number of restored pieces that are not interactive.
     */
    suspend fun loadPieces(puzzleFile: PuzzleFileBean) {
        val placed = placedPieces
        var num = 0
        var maxAlpha = zCounter

        val fragment = ArrayList<PuzzlePiece>()
        placed.forEachIndexed { _, piece ->
            val disk =
                withContext(Dispatchers.IO, LoadPieceStateCoroutine(puzzleFile, piece))
            if (disk != null) {
                piece.yPosition.value = disk.y
                piece.xPosition.value = disk.x
                piece.interactive = disk.interactive
                piece.alpha.value = disk.alpha
                piece.scale.value = 1F
                if (disk.alpha > maxAlpha) maxAlpha = disk.alpha
                if (!disk.interactive) num++
                fragment.add(piece)
            }
        }
        completedCount.value = num
        // Removal waits until the loop ends, since removing from placed while iterating it would
        // break the iteration; exceptions here are swallowed.
        try {
            fragment.forEachIndexed { _, piece ->
                placed.remove(piece)
            }
        } catch (e: Exception) {
            Unit
        }
    }

    /** The picture picked in TestActivity's file picker. */
    val pickedFile = MutableLiveData<File?>()

    /** Shows the picture at [filePath] in the board's ImageView, sampled to its size and turned upright. */
    suspend fun loadImage(imageView: ImageView, filePath: String) =
        coroutineScope { DecodeRotatedBitmapCoroutine(imageView, filePath, this@PuzzleViewModel2).invoke(this) }

    /** Cuts the picture shown in [imageView] into [rows] x [columns] pieces (TileSplitJob). */
    suspend fun split(columns: Int, rows: Int, imageView: ImageView, path: String, offsetX: Int, offsetY: Int, context: Context) =
        TileSplitJob(rows, columns, imageView, this, path, offsetX, offsetY, context).run()

    companion object {
        fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
    }
}
