package app.data.dao

/** A category (category_file) with its pictures, as PuzzleDao.getAllCategory gives it. */
class PuzzleCategory(val title: String, val files: List<Picture>) {
    /** One picture of the category: file is its url. */
    class Picture(val file: String)
}
