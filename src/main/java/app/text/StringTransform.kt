package app.text

/** A step that turns one string into another, as ComposeUtils.concatAndTransform applies it. */
fun interface StringTransform {
    fun transform(s: String): String
}
