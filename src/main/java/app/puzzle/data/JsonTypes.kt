package app.puzzle.data

import app.puzzle.model.ImageInfo

/** The six puzzle levels offered by the piece-count picker, smallest first. */
object JsonTypes {
    @JvmField val firstLevel = ImageInfo(36, 6, 6)
    @JvmField val secondLevel = ImageInfo(64, 8, 8)
    @JvmField val thirdLevel = ImageInfo(100, 10, 10)
    @JvmField val fourthLevel = ImageInfo(144, 12, 12)
    @JvmField val fifthLevel = ImageInfo(225, 15, 15)
    @JvmField val sixthLevel = ImageInfo(400, 20, 20)

    /** The level a new game starts on. */
    val DEFAULT get() = firstLevel

    val PIECES_36 get() = firstLevel
    val PIECES_64 get() = secondLevel
    val PIECES_100 get() = thirdLevel
    val PIECES_144 get() = fourthLevel
    val PIECES_225 get() = fifthLevel
    val PIECES_400 get() = sixthLevel
    val pieces36 get() = firstLevel
    val pieces64 get() = secondLevel
    val pieces100 get() = thirdLevel
    val pieces144 get() = fourthLevel
    val pieces225 get() = fifthLevel
    val pieces400 get() = sixthLevel
}
