/*
 * Models one jigsaw piece that is dragged, animated and snapped into groups with its neighbours on
 * a puzzle board. Position, scale and alpha live in LiveData that the listeners and observers
 * read, and the animators and the snapping code write to them. Connected pieces share one
 * ConcurrentHashMap keyed by piece index, and that map is the group. A drag moves every member
 * through dragGroup. endDrag then lets every member try snapToNeighbors and checks whether the
 * group reached its solved spot. A group that reached that spot is locked in place and a sound is
 * requested.
 */
package app.puzzle

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.animation.DecelerateInterpolator
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.MutableLiveData
import com.jigfungame.jigsaw.puzzle.R
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import util.CoroutineLauncher

/**
 * Plain mutable state that the owner fills in. The neighbour links and tab sizes must be set
 * before snapping can join anything.
 */
class PuzzlePiece {
    /**
     * Key of this piece in every group map, so it must be unique among the pieces of one puzzle.
     */
    var index = 0
    /**
     * Solved position that checkPlacement compares against and returnToOrigin animates back to.
     */
    var originX = 0f
    var originY = 0f
    var width = 0f
    var height = 0f
    var locked = false
    /**
     * Tab sizes shift the expected neighbour offsets in snapToNeighbors, since pieces overlap by a
     * tab.
     */
    var tabHeight = 0f
    var tabWidth = 0f
    var image: Bitmap? = null
    var hasTopTab = false
    var hasLeftTab = false
    /**
     * A null neighbour is skipped by snapToNeighbors.
     */
    var topNeighbor: PuzzlePiece? = null
    var leftNeighbor: PuzzlePiece? = null
    var rightNeighbor: PuzzlePiece? = null
    var bottomNeighbor: PuzzlePiece? = null
    /**
     * Kept so that a new return or move cancels the one still running instead of fighting it.
     */
    var returnAnimator: AnimatorSet? = null
    var moveAnimator: AnimatorSet? = null
    val animationDuration = 500L
    val scale = MutableLiveData(1f)
    /**
     * End scale for moveTo, whereas returnToOrigin always ends at 1.
     */
    var targetScale = 1f
    /**
     * Cleared when the group lands on its origin. After that, drag, snap and bringToFront do
     * nothing.
     */
    var interactive = true
    val xPosition = MutableLiveData(0f)
    val yPosition = MutableLiveData(0f)
    val alpha = MutableLiveData(1f)
    /**
     * Exposed as a plain field and replaced by snapToNeighbors when groups merge, so that members
     * end up sharing one map.
     */
    @JvmField
    var group = ConcurrentHashMap<Int, PuzzlePiece>()

    /**
     * Raises the counter by 1e-5 and writes the new value into every group member's alpha. For
     * example, 0.5 becomes 0.50001, so the whole group gets one value above all earlier calls.
     */
    fun bringToFront(viewModel: PuzzleViewModel) {
        if (!interactive) {
            return
        }
        val z = viewModel.zCounter
        viewModel.zCounter = z + 1.0E-5f
        val it = getGroup().values.iterator()
        while (it.hasNext()) {
            it.next().alpha.value = viewModel.zCounter
        }
    }

    /**
     * Animates x, y and scale back to the origin and scale 1 over 500 ms with deceleration. onEnd
     * goes to TileAnimatorEndListener, and any exception is only printed.
     */
    fun returnToOrigin(onEnd: () -> Unit) {
        val time = animationDuration
        try {
            val animatorSet = returnAnimator
            // A previous return is cancelled first, so its updates stop before the new animation
            // starts from the current values.
            if (animatorSet != null) {
                animatorSet.cancel()
            }
            val animatorSet2 = AnimatorSet()
            this.returnAnimator = animatorSet2
            // Starts from the current LiveData values, which this class initialises as non-null.
            val valueAnimator = ValueAnimator.ofFloat(this.xPosition.value!!, this.originX)
            valueAnimator.duration = time
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.addUpdateListener(PieceUpdateListener(3, this))
            val valueAnimator2 = ValueAnimator.ofFloat(this.yPosition.value!!, this.originY)
            valueAnimator2.duration = time
            valueAnimator2.interpolator = DecelerateInterpolator()
            valueAnimator2.addUpdateListener(PieceUpdateListener(4, this))
            val valueAnimator3 = ValueAnimator.ofFloat(this.scale.value!!, 1.0f)
            valueAnimator3.duration = time
            valueAnimator3.interpolator = DecelerateInterpolator()
            valueAnimator3.addUpdateListener(PieceUpdateListener(5, this))
            val animatorSet3 = this.returnAnimator
            if (animatorSet3 != null) {
                animatorSet3.playTogether(valueAnimator3, valueAnimator, valueAnimator2)
            }
            val animatorSet4 = this.returnAnimator
            if (animatorSet4 != null) {
                animatorSet4.addListener(TileAnimatorEndListener(this, onEnd))
            }
            val animatorSet5 = this.returnAnimator
            if (animatorSet5 != null) {
                animatorSet5.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Animates only this piece, not its group, to destX, destY and targetScale over 500 ms. The
     * callback is wrapped in AnimatorEndListener, and a running move is cancelled first.
     */
    fun moveTo(destX: Float, destY: Float, callback: () -> Unit) {
        val moveAnimatorSet = this.moveAnimator
        moveAnimatorSet?.cancel()
        val newMoveAnimator = AnimatorSet()
        this.moveAnimator = newMoveAnimator
        val animatorX = ValueAnimator.ofFloat(this.xPosition.value!!, destX).apply {
            this.duration = this@PuzzlePiece.animationDuration
            addUpdateListener(PieceUpdateListener(0, this@PuzzlePiece))
        }

        val animatorY = ValueAnimator.ofFloat(this.yPosition.value!!, destY).apply {
            this.duration = this@PuzzlePiece.animationDuration
            addUpdateListener(PieceUpdateListener(1, this@PuzzlePiece))
        }

        val animatorScale = ValueAnimator.ofFloat(this.scale.value!!, this.targetScale).apply {
            this.duration = this@PuzzlePiece.animationDuration
            addUpdateListener(PieceUpdateListener(2, this@PuzzlePiece))
        }
        moveAnimator?.apply {
            playTogether(animatorX, animatorY, animatorScale)
            addListener(AnimatorEndListener(callback))
            start()
        }
    }

    // Joins each adjacent piece that lies within threshold of its matching edge into this
    // piece's group, aligning it and shifting the rest of its former group along with it.
    fun snapToNeighbors(threshold: Double) {
        val x = this.xPosition
        val y = this.yPosition
        val alpha = this.alpha
        // Only a full-size piece that still responds to input may snap.
        if (!interactive || scale.value != 1f) {
            return
        }

        var mergedAny = false

        try {
            // Each side follows the same pattern. A neighbour joins only if it is at scale 1 and
            // not already in this group. Each side has its own try, so a failure on one side does
            // not stop the others.
            topNeighbor?.takeIf { it.scale.value == 1f && !getGroup().containsKey(it.index) }?.let { neighbor ->
                if (abs((x.value!! - neighbor.xPosition.value!!)) <= threshold && abs((y.value!! - neighbor.height + tabHeight) - neighbor.yPosition.value!!) <= threshold) {
                    // The top neighbour belongs at x and at y minus its height plus tabHeight.
                    // With y 300, height 120 and tabHeight 20 it belongs at 200. At 205 with
                    // threshold 10 it snaps, and deltaY is -5.
                    val deltaX = x.value!! - neighbor.xPosition.value!!
                    val deltaY = (y.value!! - neighbor.height + tabHeight) - neighbor.yPosition.value!!
                    neighbor.alpha.value = alpha.value
                    neighbor.xPosition.value = x.value!!
                    neighbor.yPosition.value = y.value!! - neighbor.height + tabHeight
                    getGroup()[neighbor.index] = neighbor
                    // getGroup has just put the neighbour into its own map, so this holds whenever
                    // that call ran.
                    if (neighbor.getGroup().isNotEmpty()) {
                        for (piece in neighbor.getGroup().values) {
                            if (piece.index != neighbor.index) {
                                piece.alpha.value = neighbor.alpha.value
                                piece.xPosition.value = piece.xPosition.value!! + deltaX
                                piece.yPosition.value = piece.yPosition.value!! + deltaY
                            }
                        }
                        // Members of the neighbour's old map are moved by the same delta so their
                        // layout is kept. They are then copied into this map.
                        group.putAll(neighbor.getGroup())
                        neighbor.group = group
                        mergedAny = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            leftNeighbor?.takeIf { it.scale.value == 1f && !getGroup().containsKey(it.index) }?.let { neighbor ->
                if (abs((x.value!! - neighbor.width + tabWidth) - neighbor.xPosition.value!!) <= threshold && abs(y.value!! - neighbor.yPosition.value!!) <= threshold) {
                    // The left neighbour belongs at x minus its width plus this piece's tabWidth.
                    val deltaX = (x.value!! - neighbor.width + tabWidth) - neighbor.xPosition.value!!
                    val deltaY = y.value!! - neighbor.yPosition.value!!
                    neighbor.alpha.value = alpha.value
                    neighbor.xPosition.value = x.value!! - neighbor.width + tabWidth
                    neighbor.yPosition.value = y.value
                    getGroup()[neighbor.index] = neighbor
                    if (neighbor.getGroup().isNotEmpty()) {
                        for (piece in neighbor.getGroup().values) {
                            if (piece.index != neighbor.index) {
                                piece.alpha.value = neighbor.alpha.value
                                piece.xPosition.value = piece.xPosition.value!! + deltaX
                                piece.yPosition.value = piece.yPosition.value!! + deltaY
                            }
                        }
                        group.putAll(neighbor.getGroup())
                        neighbor.group = group
                        mergedAny = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            rightNeighbor?.takeIf { it.scale.value == 1f && !getGroup().containsKey(it.index) }?.let { neighbor ->
                val offsetX = if (tabWidth == 0f) neighbor.tabWidth else tabWidth
                if (abs((x.value!! + width - offsetX) - neighbor.xPosition.value!!) <= threshold && abs(y.value!! - neighbor.yPosition.value!!) <= threshold) {
                    val deltaX = (x.value!! + width - offsetX) - neighbor.xPosition.value!!
                    val deltaY = y.value!! - neighbor.yPosition.value!!
                    neighbor.alpha.value = alpha.value
                    neighbor.xPosition.value = x.value!! + width - offsetX
                    neighbor.yPosition.value = y.value
                    getGroup()[neighbor.index] = neighbor
                    if (neighbor.getGroup().isNotEmpty()) {
                        for (piece in neighbor.getGroup().values) {
                            if (piece.index != neighbor.index) {
                                piece.alpha.value = neighbor.alpha.value
                                piece.xPosition.value = piece.xPosition.value!! + deltaX
                                piece.yPosition.value = piece.yPosition.value!! + deltaY
                            }
                        }
                        group.putAll(neighbor.getGroup())
                        neighbor.group = group
                        mergedAny = true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            bottomNeighbor?.takeIf { it.scale.value == 1f && !getGroup().containsKey(it.index) }?.let { neighbor ->
                if (abs(x.value!! - neighbor.xPosition.value!!) <= threshold) {
                    // With no tab of its own, the overlap comes from the neighbour's tab taken
                    // twice. For y 100, height 140 and neighbour tabHeight 20 the target is 200.
                    // Otherwise the target is y plus the height minus tabHeight.
                    val targetY = if (tabHeight == 0f) {
                        (y.value!! + neighbor.height - tabHeight) - (2 * neighbor.tabHeight)
                    } else {
                        (y.value!! + neighbor.height) - tabHeight
                    }
                    if (abs(targetY - neighbor.yPosition.value!!) <= threshold) {
                        val deltaX = x.value!! - neighbor.xPosition.value!!
                        val deltaY = targetY - neighbor.yPosition.value!!
                        neighbor.alpha.value = alpha.value
                        neighbor.xPosition.value = x.value
                        neighbor.yPosition.value = targetY
                        getGroup()[neighbor.index] = neighbor
                        if (neighbor.getGroup().isNotEmpty()) {
                            for (piece in neighbor.getGroup().values) {
                                if (piece.index != neighbor.index) {
                                    piece.alpha.value = neighbor.alpha.value
                                    piece.xPosition.value = piece.xPosition.value!! + deltaX
                                    piece.yPosition.value = piece.yPosition.value!! + deltaY
                                }
                            }
                            group.putAll(neighbor.getGroup())
                            neighbor.group = group
                            mergedAny = true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pieces that were in a neighbour's old map still point to that map. Repointing them makes
        // later drags and checks see the whole merged group.
        if (mergedAny) {
            // Every member of the merged group shares the same map instance.
            val snapshotGroup = getGroup()
            for (entry in snapshotGroup) {
                if (entry.key != this.index) {
                    entry.value.group = snapshotGroup
                }
            }
        }
    }

    /**
     * If this piece is within threshold of its origin on both axes, every group member is put
     * exactly on its origin, gets alpha 0 and stops responding. For example, x 105 with origin 100
     * and threshold 20 gives dx 5, which counts as placed.
     */
    fun checkPlacement(threshold: Double) {
        val dx = abs(this.xPosition.value!! - this.originX)
        val dy = abs(this.yPosition.value!! - this.originY)
        if (dx <= threshold && dy <= threshold) {
            for (piece in this.getGroup().values) {
                piece.alpha.value = 0f
                piece.xPosition.value = piece.originX
                piece.yPosition.value = piece.originY
                piece.interactive = false
            }
        }
        // True right after a successful placement, because endDrag only calls this while the piece
        // is interactive.
        if (!this.interactive) {
            CoroutineLauncher.playSound(R.raw.m_puzzle_over)
        }
    }

    /**
     * Lazily adds the piece to its own map, so callers always get a group containing at least this
     * piece. Errors are only printed.
     */
    fun getGroup(): ConcurrentHashMap<Int, PuzzlePiece> {
        try {
            val map = this.group
            if (!map.containsKey(this.index)) {
                map[this.index] = this
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this.group
    }

    /**
     * JvmName avoids a JVM signature clash between these getters and the explicit getScaledHeight
     * and getScaledWidth functions. A null scale counts as 1.
     */
    @get:JvmName("scaledHeightValue") val scaledHeight get() = getScaledHeight()
    @get:JvmName("scaledWidthValue") val scaledWidth get() = getScaledWidth()

    fun getScaledHeight(): Float {
        return (scale.value ?: 1f) * this.height
    }

    fun getScaledWidth(): Float {
        return (scale.value ?: 1f) * this.width
    }

    /**
     * Drag amounts are divided by the zoom to turn screen movement into board movement. For
     * example, 30 px at zoom 1.5 moves 20 units. Returns false, moving nothing, when the piece is
     * not interactive.
     */
    fun dragGroup(dragAmount: Offset, effectiveZoom: Float): Boolean {
        if (interactive) {
            getGroup().values.forEach { piece ->
                piece.xPosition.value = piece.xPosition.value!! + (dragAmount.x / effectiveZoom)
                piece.yPosition.value = piece.yPosition.value!! + (dragAmount.y / effectiveZoom)
            }
            return true
        }
        return false
    }

    fun endDrag(viewModel: PuzzleViewModel) {
        if (interactive) {
            // Every member snaps, not only the dragged piece, so any edge of the group can join.
            // snapDistance is the distance threshold.
            getGroup().values.forEach { it.snapToNeighbors(viewModel.snapDistance.toDouble()) }
            // Runs after the snapping so that a group enlarged by this drag is tested and locked
            // as a whole.
            checkPlacement(viewModel.snapDistance.toDouble())
            // Called after any locking so the view model counts the final state of this drag.
            viewModel.updateCounts()
        }
    }

}
