/*
 * Cuts the bitmap shown in an ImageView into a rows by columns grid of jigsaw pieces. split crops
 * the image to the view model's bounds, then cuts an enlarged rectangle for each cell and masks it
 * with a tab-and-notch outline. It records each piece's geometry and flags, links grid neighbours
 * and shuffles the list. Finally it posts the pieces to the view model in timed batches and sets
 * piecesReady last.
 */
package app.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

internal class TileSplitter(
    private val rows: Int,
    private val columns: Int,
    private val imageView: ImageView,
    private val viewModel: PuzzleViewModel,
    private val path: String,
    private val offsetX: Int,
    private val offsetY: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = split()

    suspend fun split() {
        try {
            val pieces = arrayListOf<PuzzlePiece>()
            val drawable = imageView.drawable
            // The cast requires the view to hold a BitmapDrawable, and anything else throws, so
            // nothing is posted.
            val original = (drawable as BitmapDrawable).bitmap

            val imageBounds = viewModel.computeImageBounds(imageView)
            // Entries 2 and 3 are the scaled size, and the absolute values of entries 0 and 1 are
            // trimmed from each side, so bounds (-50, 0, 1100, 800) give a 1000 x 800 area.
            val width = (imageBounds[2] - (abs(imageBounds[0]) * 2)).toFloat()
            val height = (imageBounds[3] - (abs(imageBounds[1]) * 2)).toFloat()

            val bitmap = Bitmap.createBitmap(
                Bitmap.createScaledBitmap(
                    original, imageBounds[2].toInt(), imageBounds[3].toInt(), true
                ),
                abs(imageBounds[0]).toInt(),
                abs(imageBounds[1]).toInt(),
                width.toInt(),
                height.toInt()
            )

            // Cell sizes stay floats, so 1000 x 800 over 4 columns and 4 rows gives 250 x 200.
            val w = width / columns
            val h = height / rows

            // The snap distance is a tenth of a cell's diagonal: sqrt(250² + 200²) ≈ 320, which
            // gives about 32.
            viewModel.snapDistance = sqrt(w.toDouble().pow(2.0) + h.toDouble().pow(2.0)) / 10

            var y = 0f
            for (r in 0 until rows) {
                var x = 0f
                for (c in 0 until columns) {
                    // These locals shadow the constructor's offsets. A cell past the first column
                    // or row grows left or up by a third of a cell to make room for its tab, so
                    // with w = 250 a cell at x = 500 copies from about 416.7 with a width of about
                    // 333.3.
                    val offsetX = if (c > 0) w / 3 else 0f
                    val offsetY = if (r > 0) h / 3 else 0f

                    val subBitmap = Bitmap.createBitmap(
                        bitmap,
                        (x - offsetX).toInt(),
                        (y - offsetY).toInt(),
                        (w + offsetX).toInt(),
                        (h + offsetY).toInt()
                    )

                    val piece = PuzzlePiece().apply {
                        // Any piece in a border row or column is locked.
                        if (r == 0 || r == rows - 1 || c == 0 || c == columns - 1)
                            locked = true
                        image = subBitmap
                        // The constructor offsets move the enlarged rectangle, tab margin
                        // included, into outer coordinates.
                        originX = x - offsetX + this@TileSplitter.offsetX
                        originY = y - offsetY + this@TileSplitter.offsetY
                        this.width = w + offsetX
                        this.height = h + offsetY
                        tabWidth = offsetX
                        tabHeight = offsetY
                    }

                    // Both tab directions take their depth from the cell height. A cubic whose two
                    // control points share one depth peaks at three quarters of it, so h = 200
                    // gives a ratio of 50 and a 37.5 pixel bulge, within the 66.7 pixel top
                    // margin.
                    val ratio = h / 4
                    // The cutout matches the sub-bitmap's size, so path coordinates map straight
                    // onto its pixels.
                    val cutout = Bitmap.createBitmap(
                        (w + offsetX).toInt(), (h + offsetY).toInt(), Bitmap.Config.ARGB_8888
                    )

                    val canvas = Canvas(cutout)
                    // Piece outline: straight outer edges, curved tabs on inner edges
                    val path = Path().apply {
                        moveTo(offsetX, offsetY)
                        if (r == 0) {
                            piece.hasTopTab = false
                            lineTo(subBitmap.width.toFloat(), offsetY)
                        } else {
                            piece.hasTopTab = true
                            lineTo(((subBitmap.width - offsetX) / 3) + offsetX, offsetY)
                            // The top tab spans the middle third of the edge and bulges upward
                            // into the margin, over pixels of the piece above.
                            cubicTo(
                                ((subBitmap.width - offsetX) / 6) + offsetX,
                                offsetY - ratio,
                                (((subBitmap.width - offsetX) / 6) * 5) + offsetX,
                                offsetY - ratio,
                                (((subBitmap.width - offsetX) / 3) * 2) + offsetX,
                                offsetY
                            )
                            lineTo(subBitmap.width.toFloat(), offsetY)
                        }

                        if (c == columns - 1) {
                            lineTo(subBitmap.width.toFloat(), subBitmap.height.toFloat())
                        } else {
                            lineTo(subBitmap.width.toFloat(), (subBitmap.height - offsetY) / 3 + offsetY)
                            // On the right and bottom edges the control points lie inside the
                            // piece, which cuts a notch that the neighbour's left or top tab
                            // fills.
                            cubicTo(
                                subBitmap.width - ratio,
                                (subBitmap.height - offsetY) / 6 + offsetY,
                                subBitmap.width - ratio,
                                ((subBitmap.height - offsetY) / 6) * 5 + offsetY,
                                subBitmap.width.toFloat(),
                                ((subBitmap.height - offsetY) / 3) * 2 + offsetY
                            )
                            lineTo(subBitmap.width.toFloat(), subBitmap.height.toFloat())
                        }

                        if (r == rows - 1) {
                            lineTo(offsetX, subBitmap.height.toFloat())
                        } else {
                            lineTo(((subBitmap.width - offsetX) / 3) * 2 + offsetX, subBitmap.height.toFloat())
                            cubicTo(
                                (((subBitmap.width - offsetX) / 6) * 5) + offsetX,
                                subBitmap.height - ratio,
                                ((subBitmap.width - offsetX) / 6) + offsetX,
                                subBitmap.height - ratio,
                                ((subBitmap.width - offsetX) / 3) + offsetX,
                                subBitmap.height.toFloat()
                            )
                            lineTo(offsetX, subBitmap.height.toFloat())
                        }

                        if (c == 0) {
                            piece.hasLeftTab = false
                            close()
                        } else {
                            piece.hasLeftTab = true
                            lineTo(offsetX, ((subBitmap.height - offsetY) / 3) * 2 + offsetY)
                            // The left tab mirrors the top one and bulges leftward into the
                            // margin.
                            cubicTo(
                                offsetX - ratio,
                                ((subBitmap.height - offsetY) / 6) * 5 + offsetY,
                                offsetX - ratio,
                                ((subBitmap.height - offsetY) / 6) + offsetY,
                                offsetX,
                                ((subBitmap.height - offsetY) / 3) + offsetY
                            )
                            close()
                        }
                    }

                    // The black fill acts as a mask: with SRC_IN the sub-bitmap is drawn only
                    // where the path left pixels, so everything outside stays transparent.
                    Paint().apply {
                        color = Color.BLACK
                        style = Paint.Style.FILL
                        canvas.drawPath(path, this)
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(subBitmap, 0f, 0f, this)
                    }

                    // Over the cut piece go a wide half-transparent white outline and then a
                    // thinner half-transparent black one.
                    Paint().apply {
                        color = 0x80FFFFFF.toInt()
                        style = Paint.Style.STROKE
                        strokeWidth = 8f
                        canvas.drawPath(path, this)
                    }

                    Paint().apply {
                        color = 0x80000000.toInt()
                        style = Paint.Style.STROKE
                        strokeWidth = 3f
                        canvas.drawPath(path, this)
                    }

                    piece.image = cutout
                    pieces.add(piece)

                    x += w
                }
                y += h
            }

            // Neighbours are linked while the list is still row-major, so index = row * columns +
            // column. With 4 columns, index 5 gets top 1, left 4, right 6 and bottom 9, while
            // index 7 gets no right neighbour because 8 % 4 is 0.
            pieces.forEachIndexed { index, piece ->
                piece.index = index
                val topIndex = index - columns
                if (topIndex >= 0) piece.topNeighbor = pieces[topIndex]
                if (index % columns != 0) piece.leftNeighbor = pieces[index - 1]
                if ((index + 1) % columns != 0) piece.rightNeighbor = pieces[index + 1]
                val bottomIndex = index + columns
                if (bottomIndex < pieces.size) piece.bottomNeighbor = pieces[bottomIndex]
            }

            // Shuffling changes only the list order, and the index values and neighbour links keep
            // the grid.
            pieces.shuffle()

            // Publish the shuffled pieces gradually, one chunk at a time
            val chunkSize = 100
            val chunked = pieces.chunked(chunkSize)
            val current = mutableListOf<PuzzlePiece>()
            for (chunk in chunked) {
                current.addAll(chunk)
                // Each post is a new copy of the growing list, so 250 pieces arrive as 100, 200
                // and then 250 items, half a second apart.
                viewModel.playedPieces.postValue(ArrayList(current))
                delay(500)
            }
            // The full shuffled list goes to bottomPieces, and the ready flag is posted after it.
            viewModel.bottomPieces.postValue(pieces)
            viewModel.piecesReady.postValue(true)
        } catch (e: Exception) {
        }
    }
}
