package app.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class TileSplitJob(
    private val rows: Int,
    private val columns: Int,
    private val imageView: ImageView,
    private val viewModel: PuzzleViewModel2,
    private val imagePath: String,
    private val offsetX: Int,
    private val offsetY: Int,
    private val context: Context
) {
    suspend fun run(){
        val pieceList = ArrayList<PuzzlePiece>()
        val drawable = imageView.drawable as BitmapDrawable
        val originalBitmap = drawable.bitmap
        var imageBounds = FloatArray(4)
        if (imageView.drawable != null) {
            // Get image matrix values and place them in an array
            val f = FloatArray(9)
            imageView.imageMatrix.getValues(f)


            // Extract the scale values using the constants (if aspect ratio maintained, scaleX == scaleY)
            val scaleX = f[Matrix.MSCALE_X]
            val scaleY = f[Matrix.MSCALE_Y]


            // Get the drawable (could also get the bitmap behind the drawable and getWidth/getHeight)
            val d = imageView.drawable
            val origW = d.intrinsicWidth
            val origH = d.intrinsicHeight


            // Calculate the actual dimensions
            val actW = Math.round(origW * scaleX)
            val actH = Math.round(origH * scaleY)


            imageBounds[2] = actW.toFloat()
            imageBounds[3] = actH.toFloat()


            // Get image position
            // We assume that the image is centered into ImageView
            val imgViewW: Int = imageView.width
            val imgViewH: Int = imageView.height


            val top = (imgViewH - actH) / 2f
            val left = (imgViewW - actW) / 2f
            imageBounds[0] = left
            imageBounds[1] = top
        }
        val left = imageBounds[0]
        val top = imageBounds[1]
        val width = imageBounds[2]
        val height = imageBounds[3]
        // When the scaled image is larger than the view, left and top are negative. visibleWidth and
        // visibleHeight are then the size of the part that shows inside the view.
        val visibleWidth = width - (2f*abs(left))
        val visibleHeight = height-(2f*abs(top))
        // Scales to the displayed size, so piece coordinates are view pixels and match offsetX and
        // offsetY.
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap,width.toInt(),height.toInt(),true)
        // Crops away the overflow on each side. A scaled width of 1200 in a 1000-wide view gives
        // left -100, and visibleWidth is 1200 - 200 = 1000.
        val paddedBitmap = Bitmap.createBitmap(scaledBitmap,abs(left).toInt(),abs(top).toInt(),visibleWidth.toInt(),visibleHeight.toInt())

        val pieceWidth:Float = visibleWidth / columns
        val pieceHeight:Float = visibleHeight / rows

        viewModel.snapDistance = sqrt(pieceWidth.toDouble().pow(2) + pieceHeight.toDouble().pow(2)) / 10

        var currentYOffset = 0f
        for (i in 0 until rows) {
            var currentXOffset = 0f
            for (j in 0 until columns) {
                // tabX and tabY offsets are provided by the dimensions of the tabs that will fit in the pieces
                var tabOffsetX = 0f
                var tabOffsetY = 0f
                // for column 0 -> tabOffsetX = 0, columns > 0 -> tabOffsetX = pieceWidth/3
                // for row 0 -> tabOffsetY = 0, row > 0 -> tabOffsetY = pieceHeight/3
                if (j > 0)
                    // A tab reaches a third of a piece into the previous column or row, so
                    // neighboring bitmaps overlap. With pieceWidth 90 in column 2, xPosition is
                    // 150 and width is 120. xPosition is not negative, because currentXOffset is
                    // already at least pieceWidth when j > 0.
                    tabOffsetX = pieceWidth/3

                if (i > 0)
                    tabOffsetY = pieceHeight/3

                // Subtract the tab offsets so the piece starts at its true position plus the room for its tabs.
                val xPosition = currentXOffset- tabOffsetX
                val yPosition = currentYOffset- tabOffsetY
                // Width and height must be +tabOffsetX and +tabOffsetY to accurately produce the cut image
                val width = pieceWidth+tabOffsetX
                val height = pieceHeight+tabOffsetY


                val piece = Bitmap.createBitmap(
                    paddedBitmap,
                    xPosition.toInt(),
                    yPosition.toInt(),
                    width.toInt(),
                    height.toInt()
                )

                val puzzlePiece = PuzzlePiece()
                // Pieces on the outer border are locked
                if (i == 0 || (i==rows-1) || j == 0 || j==columns-1) {
                    puzzlePiece.locked = true
                }
                puzzlePiece.image = piece
                puzzlePiece.originX = xPosition + offsetX
                puzzlePiece.originY = yPosition + offsetY

                puzzlePiece.width = width
                puzzlePiece.height = height

                puzzlePiece.tabWidth = tabOffsetX
                puzzlePiece.tabHeight = tabOffsetY

                // Make a new bitmap with the height and width values
                val scaledResultBitmap = Bitmap.createBitmap(
                    width.toInt(),
                    height.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val pieceSizePx = PuzzleViewModel2.dpToPx(context, viewModel.pieceSizeDp.toFloat())

                // Get Bitmap Canvas for Bitmap
                val c = Canvas(scaledResultBitmap)

                val rectX = tabOffsetX
                val rectY = tabOffsetY

                if (i == 0){
                    // Row 0 has no top tab. Dividing by height plus a third gives the same scale
                    // as the other rows, whose height already includes the pieceHeight/3 tab. With
                    // pieceHeight 150 and pieceSizePx 200, both give 1.
                    val firstRowScale = pieceSizePx / (height / 3 + height)
                    puzzlePiece.scale.postValue(firstRowScale)
                    puzzlePiece.targetScale = firstRowScale
                    puzzlePiece.hasTopTab = false
                } else{
                    puzzlePiece.targetScale = pieceSizePx / height
                    puzzlePiece.scale.postValue(pieceSizePx/height)
                    puzzlePiece.hasTopTab = true
                }

                // Both control points sit curveHeight deep, so the bump peaks at 3/4 of that,
                // which is 3/16 of pieceHeight. That stays inside the pieceHeight/3 tab area.
                val curveHeight = pieceHeight/4



                val path = Path()
                val paint = Paint()
                // Fill color of the mask; only its alpha matters for SRC_IN
                paint.color = Color.BLACK
                paint.style = Paint.Style.FILL

                // Begin drawing tileBitmap
                path.moveTo(rectX, rectY)

                // Top edge
                if (i == 0) {
                    // draw standard top edge
                    path.lineTo(piece.width.toFloat(), rectY)
                }
                else{
                    // Each bump spans the middle third of the edge past the tab offset, with
                    // control points at 1/6 and 5/6.
                    path.lineTo((piece.width - rectX)/3 + rectX, rectY)
                    path.cubicTo((piece.width - rectX)/6 + rectX, rectY - curveHeight, (piece.width - rectX)/6 * 5 + rectX, rectY - curveHeight, (piece.width - rectX)/3 * 2 + rectX, rectY)
                    path.lineTo(piece.width.toFloat(), rectY)
                }

                // Right edge
                // If this is the last piece of the row draw a straight edge
                if (j==columns-1) {
                    path.lineTo(piece.width.toFloat(), piece.height.toFloat())
                }else{
                    path.lineTo(piece.width.toFloat(), (piece.height - rectY)/3 + rectY)
                    path.cubicTo(piece.width - curveHeight, (piece.height - rectY)/6 + rectY, piece.width - curveHeight, (piece.height - rectY)/6 * 5 + rectY, piece.width.toFloat(), (piece.height - rectY)/3 * 2 + rectY)
                    path.lineTo(piece.width.toFloat(), piece.height.toFloat())
                }

                // Bottom edge
                // If this is the last row draw a straight edge
                if (i==rows-1){
                    path.lineTo(rectX, piece.height.toFloat())
                }else{
                    path.lineTo((piece.width - rectX)/3*2 + rectX, piece.height.toFloat())
                    path.cubicTo((piece.width - rectX)/6 * 5 + rectX, piece.height - curveHeight, (piece.width - rectX)/6 + rectX, piece.height - curveHeight, (piece.width - rectX)/3 + rectX, piece.height.toFloat())
                    path.lineTo(rectX, piece.height.toFloat())
                }

                // Left edge
                // If the piece is from the first column then just close it off
                if(j==0){
                    puzzlePiece.hasLeftTab = false
                    path.close()
                }

                // If this is any piece from a non-first column then draw the standard edge
                else {
                    puzzlePiece.hasLeftTab = true
                    path.lineTo(rectX, (piece.height - rectY)/3*2 + rectY)
                    path.cubicTo(rectX - curveHeight, (piece.height - rectY)/6 * 5 + rectY, rectX - curveHeight, (piece.height - rectY)/6 + rectY, rectX, (piece.height - rectY)/3 + rectY)
                    path.close()
                }

                // Order matters: the path must be filled as a mask first. SRC_IN then keeps bitmap
                // pixels only where the mask was drawn. piece and scaledResultBitmap have the same
                // size.
                c.drawPath(path,paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                c.drawBitmap(piece,0f,0f,paint)

                // The border and shadow are drawn after masking with fresh paints, so they stroke
                // over the cut edge and are not masked.
                val borderPaint = Paint()
                borderPaint.color = Color.argb(128,255,255,255)
                borderPaint.style = Paint.Style.STROKE
                borderPaint.strokeWidth = 8f
                c.drawPath(path,borderPaint)

                val shadowPaint = Paint()
                shadowPaint.color = Color.argb(128,0,0,0)
                shadowPaint.style = Paint.Style.STROKE
                shadowPaint.strokeWidth = 3f
                c.drawPath(path,shadowPaint)
                // Replaces the uncut rectangle with the masked shape.
                puzzlePiece.image = scaledResultBitmap
                pieceList.add(puzzlePiece)

                currentXOffset+=pieceWidth
            }
            currentYOffset+=pieceHeight
        }

        // Assign Neighbors
        for (p in pieceList.withIndex()){
            p.value.index = p.index

            // Neighbors come from row-major indexes, so this must run before the shuffle. With 4
            // columns, index 5 gets up 1, left 4, right 6, down 9. Index 4 has no left neighbor
            // and index 7 has no right neighbor.
            val upPiece = p.index - columns
            if (!(upPiece < 0))
                p.value.topNeighbor = pieceList[upPiece]

            if (!(p.index%columns==0))
                p.value.leftNeighbor = pieceList[p.index-1]

            if (!((p.index+1)%columns==0))
                p.value.rightNeighbor = pieceList[p.index+1]

            val downPiece = p.index + columns
            if (downPiece < pieceList.size)
                p.value.bottomNeighbor = pieceList[downPiece]
        }

        pieceList.shuffle()


        // Publish the pieces in groups of 100, pausing between groups
        val pieceListGroups = pieceList.chunked(100)
        val addPieceList = arrayListOf<PuzzlePiece>()
        for (group in pieceListGroups){
            addPieceList.addAll(group)
            val newList = ArrayList<PuzzlePiece>()
            newList.addAll(addPieceList)
            viewModel.pieceList.postValue(newList)
            delay(500)
        }

        // Runs only after every group has been posted.
        viewModel.placedPieces.addAll(pieceList)

        viewModel.piecesReady.postValue(true)
    }
}
