package e2

import androidx.compose.ui.graphics.Color

/** The app's colours: the dark of its bars and cards. */
object ThemeColors {
    val titleBarBackground = Color(0xFF080B10)
}
