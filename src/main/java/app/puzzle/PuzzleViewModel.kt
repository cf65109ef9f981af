/*
 * Keeps a jigsaw board's state in LiveData and moves PuzzlePiece objects between two
 * SnapshotStateLists that callers pass in: the board area and the bottom tray. dropRandomPiece
 * sends a tray piece, or a board group, back to its origin. tryMatchPieces animates interactive
 * board pieces into the tray, and updatePieceStates moves tray pieces that have a saved state onto
 * the board. Animation callbacks call updateCounts, which counts the playedPieces LiveData rather
 * than the passed lists. zCounter is a rising alpha value that these methods share.
 */
package app.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.widget.ImageView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.puzzle.data.PuzzleLevels
import app.data.dao.PuzzleFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import androidx.compose.runtime.State
import java.io.File

class PuzzleViewModel : ViewModel() {

    // =========================
    // 基础配置
    // =========================

    /**
     * 拼图行数
     */
    var rowCount = 5

    /**
     * 拼图列数
     */
    var columnCount = 4


    // =========================
    // 拼图运行期状态
    // =========================

    /**
     * 当前被选中的拼图
     */
    val selectedPiece = MutableLiveData<PuzzlePiece?>(null)


    /**
     * 已放入主图区域（playedPieces）的拼图集合
     */
    val playedPieces = MutableLiveData<ArrayList<PuzzlePiece>>()


    /**
     * 底部待放置拼图（bottomPieces）
     */
    val bottomPieces = MutableLiveData<ArrayList<PuzzlePiece>>()


    /**
     * 当前提示用的拼图
     */
    val hintPiece = MutableLiveData<PuzzlePiece?>(null)


    /**
     * 拼块是否已切好
     */
    val piecesReady = MutableLiveData(false)

    /**
     * 最近一次分配给拼图的 alpha 值，每次投放时递增
     */
    var zCounter = 1f

    /**
     * 拼块吸附的距离阈值
     */
    var snapDistance = 30.0

    /**
     * 所选难度
     */
    val level = MutableLiveData(PuzzleLevels.DEFAULT)
    /**
     * 是否已开始
     */
    val isStarted = MutableLiveData(false)
    /**
     * 已经还原的碎片数量
     */
    val placedCount = MutableLiveData(0)

    val tipCount = MutableLiveData(3)
    /**
     * Within this class only updateCounts writes it, setting true when every piece in playedPieces
     * counts as placed.
     */
    val isComplete = MutableLiveData(false)

    /**
     * 游戏结果数据
     */
    val resultData = MutableLiveData<Any?>()

    /**
     * 计算 ImageView 中图片显示区域的边界
     * @param imageView 显示图片的 ImageView
     * @return [left, top, width, height]
     */
    fun computeImageBounds(imageView: ImageView): FloatArray {
        // All four entries stay 0 when the ImageView has no drawable.
        val bounds = FloatArray(4)

        val bitmap = imageView.drawable ?: return bounds

        // 当前ImageView 中的变换矩阵
        val matrix = imageView.imageMatrix
        val values = FloatArray(9)
        matrix.getValues(values)

        // Only the scale entries are read, and left and top come from centering the scaled size in
        // the view, so any translation in the matrix is ignored. Example: a 1000x800 view with a
        // 500x400 drawable at scale 1.6 gives 800x640 at left 100, top 80.
        val scaleX = values[Matrix.MSCALE_X]
        val scaleY = values[Matrix.MSCALE_Y]

        val bitmapWidth = bitmap.intrinsicWidth
        val bitmapHeight = bitmap.intrinsicHeight

        // Sizes are rounded to whole pixels before centering, but the halving is done in Float, so
        // 1000 minus 799 gives a left of 100.5.
        val scaledWidth  = Math.round(bitmapWidth * scaleX)
        val scaledHeight = Math.round(bitmapHeight * scaleY)
        val left = (imageView.width - scaledWidth)  / 2f
        val top  = (imageView.height - scaledHeight) / 2f
        bounds[0] = left.toFloat()
        bounds[1] = top.toFloat()
        bounds[2] = scaledWidth.toFloat()
        bounds[3] = scaledHeight.toFloat()
        return bounds
    }

    /**
     * 随机投放拼图
     * - 底部有拼图时，随机取一块放到 (originX, originY) 处并归位
     * - 否则将第一块可交互拼图所在的组归位
     * @param originX 投放位置的 X 坐标
     * @param originY 投放位置的 Y 坐标
     * @param playedPuzzlePiece 主图层拼图列表
     * @param bottomList 底部可用拼图列表
     * @return 是否执行了投放或归位
     */
    fun dropRandomPiece(context: Context, originX: Int, originY: Int,
                        playedPuzzlePiece : SnapshotStateList<PuzzlePiece>,
                        bottomList : SnapshotStateList<PuzzlePiece>
                        ) : Boolean {
        try {
            when {
                // ✅ 有底部拼图，随机投放
                bottomList.isNotEmpty() -> {
                    // The piece leaves the tray before its position changes, so it is not in both
                    // lists at once.
                    val piece = bottomList.random()
                    bottomList.remove(piece)

                    // 从底部随机投放到主图区域
                    zCounter += 0.00001f
                    piece.alpha.value = zCounter
                    // The piece starts one piece width to the right of the given point before
                    // returnToOrigin is called. For example, an originX of 100 and a width of 80
                    // give an x of 180.
                    piece.xPosition.value = originX + piece.width
                    piece.yPosition.value = originY.toFloat()
                    // A cleared interactive flag is one of the conditions updateCounts needs
                    // before it counts this piece as placed.
                    piece.interactive = false
                    playedPuzzlePiece.add(piece)
                    piece.returnToOrigin { updateCounts() }
                }

                // ✅ 没有底部拼图，将第一块可交互拼图所在的组归位
                playedPuzzlePiece.isNotEmpty() -> {
                    // If no board piece is interactive, the method returns false before changing
                    // zCounter.
                    val piece = playedPuzzlePiece.firstOrNull { it.interactive } ?: return false
                    zCounter += 0.00001f
                    // Every member of the group map gets the same alpha and returns to its origin,
                    // each with its own updateCounts callback.
                    piece.group.forEach { (_,p) ->
                        p.alpha.value = zCounter
                        p.interactive = false
                        p.returnToOrigin { updateCounts() }
                    }
                }

                else -> return false
            }
            return true
        }catch (e : Exception){
            return false
        }
    }



    /**
     * 将已放入主图区域中可交互的拼图移动到指定位置
     *
     * @param context    上下文
     * @param bottomTop  目标位置的 Y 坐标
     * @param skipLocked 为 true 时跳过已锁定的拼图以及组内含有锁定拼图的拼图
     * @param displayCardX 目标位置的 X 坐标基准（再加上拼图宽度）
     * @param playedPuzzlePiece 已放入主图区域的拼图集合
     * @param bottomList 底部拼图集合
     * @return 是否有拼图被移动
     */
    fun tryMatchPieces(
        context: Context,
        bottomTop: Float,
        skipLocked: Boolean,
        displayCardX: Float,
        playedPuzzlePiece: SnapshotStateList<PuzzlePiece>,
        bottomList: SnapshotStateList<PuzzlePiece>
    ): Boolean {
        // 没有已播放拼图，直接返回 false
        if (playedPuzzlePiece.isEmpty()) return false
        // movedCount counts started moves and finishedCount counts completed callbacks;
        // updateCounts runs when the two are equal.
        var movedCount = 0
        var finishedCount = 0
        var matchFound = false

        try {
            for (piece in playedPuzzlePiece) {
                // 跳过不可交互或已锁定的拼图
                if (!piece.interactive) continue
                // With skipLocked, a piece is skipped if it is locked or any member of its group is
                // locked. A failing group read counts as unlocked.
                if (skipLocked) {
                    if (piece.locked) continue
                    val groupLocked = try {
                        piece.group.values.any { it.locked }
                    } catch (e: Exception) {
                        false
                    }
                    if (groupLocked) continue
                }
                movedCount++
                matchFound = true

                // 计算目标位置
                val targetX = displayCardX + piece.width

                // Every moved piece gets the same target: displayCardX plus its own width at y
                // bottomTop. For example, 50 plus 80 gives an x of 130.
                piece.moveTo(targetX, bottomTop,
                    callback = {
                        // 动画结束后将拼图移回底部列表
                        playedPuzzlePiece.remove(piece)
                        bottomList.add(piece)
                        finishedCount++
                        // 全部移动完成后更新计数
                        if (finishedCount == movedCount) {
                            updateCounts()
                        }
                    }
                    )
            }
        } catch (e: Exception) {
            // After an exception, the result still reports whether at least one move was started.
            return matchFound
        }

        return matchFound
    }


    /**
     * Loads each tray piece's saved state on the IO dispatcher, then applies its position,
     * interactive flag and alpha and resets its scale to 1. A null result leaves the piece in the
     * tray. Pieces are collected first and moved after the loop, so bottomPieces is not modified
     * while it is being iterated.
     */
    suspend fun updatePieceStates(
        puzzleFileBean: PuzzleFileBean,
        playedPieces: SnapshotStateList<PuzzlePiece>,
        bottomPieces: SnapshotStateList<PuzzlePiece>
    ) {
        // An empty tray returns at once and leaves zCounter and placedCount unchanged.
        if (bottomPieces.isEmpty()) return

        // 暂存要移动的元素
        val piecesToMove = ArrayList<PuzzlePiece>()

        var maxZIndex = zCounter
        var restoredCount = 0

        try {
            // 1. 遍历更新状态, 收集需要移动的元素
            for (puzzlePiece in bottomPieces) {
                // 在 IO 线程获取拼图状态
                val result = withContext(Dispatchers.IO) {
                    LoadPieceStateJob(puzzleFileBean, puzzlePiece).run()
                }
                if (result != null) {
                    puzzlePiece.yPosition.value = result.y
                    puzzlePiece.xPosition.value = result.x
                    puzzlePiece.interactive = result.interactive
                    puzzlePiece.alpha.value = result.alpha
                    puzzlePiece.scale.value = 1f // 重置图片大小

                    // Example: a zCounter of 1.0 with saved alphas 1.00002 and 1.00005 ends at
                    // 1.00005, so the next drop gets 1.00006.
                    if (result.alpha > maxZIndex) maxZIndex = result.alpha

                    if (!result.interactive) restoredCount++

                    // 标记需要移动
                    piecesToMove.add(puzzlePiece)
                }
            }

            // zCounter, placedCount and the list moves are applied only when the loop finishes
            // without an exception. An exception is swallowed, and any positions already assigned
            // stay as they are.
            zCounter = maxZIndex
            placedCount.value = restoredCount

            // 2. 批量处理集合移动
            for (piece in piecesToMove) {
                bottomPieces.remove(piece)
                playedPieces.add(piece)
            }
        } catch (_: Exception) {
        }
    }


    /**
     * 统计已还原的拼图数量（不可交互、没有动画在运行且 alpha 为 0f），并更新完成状态
     */
    fun updateCounts() {
        // Counts the playedPieces LiveData, not a SnapshotStateList passed to the other methods. A
        // null or empty value returns without changing either LiveData.
        val puzzleList: List<PuzzlePiece>? = playedPieces.value
        if (puzzleList == null || puzzleList.isEmpty()) return

        var placedCount = 0
        for (piece in puzzleList) {
            // The != true checks treat a null animator the same as one that is not running.
            if (!piece.interactive &&
                (piece.returnAnimator?.isRunning != true) &&
                (piece.moveAnimator?.isRunning != true) &&
                (piece.alpha.value == 0f)) {
                placedCount++
            }
        }

        // Example: when 20 of 20 pieces are counted, isComplete becomes true; when 19 of 20 are
        // counted, it becomes false.
        val completedState = placedCount == puzzleList.size
        // 更新LiveData
        this.placedCount.value = placedCount
        isComplete.value = completedState
    }


    /**
     * 旋转 Bitmap
     * @param source 原始图片
     * @param rotationAngle 旋转角度
     */
    fun rotateBitmap(source: Bitmap, rotationAngle: Float): Bitmap { // 旋转角度
        // postRotate turns about the bitmap's top-left corner, and createBitmap sizes the filtered
        // result to the rotated bounds. For example, 90 degrees on a 200x100 bitmap gives 100x200.
        val matrix = Matrix().apply {
            postRotate(rotationAngle)
        }
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    /** The picture's file, once AssetCache has it locally (null while it is downloading). */
    val imageFile = MutableLiveData<Any?>()

    /** Loads the picture into the board's ImageView and cuts it into pieces. */
    suspend fun loadPieces(imageFile: State<File?>, imageView: ImageView, context: Context, puzzleFile: PuzzleFileBean, offsetXPx: Float, offsetYPx: Float) =
        coroutineScope { LoadImageCoroutine(this@PuzzleViewModel, imageFile, imageView, context, puzzleFile, offsetXPx, offsetYPx).invoke(this) }

    /**
     * Suspends until ResetTileJob's run returns, passing it this view model.
     */
    suspend fun resetTile() = ResetTileJob(this).run()
}
