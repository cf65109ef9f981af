/*
 * Holds shared composable lambdas: mainPageContent turns a page index into one tab screen and logs
 * an analytics event named for that tab each time that branch composes. The two scaffold content
 * lambdas draw nothing.
 */
package app.puzzle.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import app.analytics.Analytics

import app.puzzle.ui.DalyCompose
import app.puzzle.ui.HomeCompose
import app.puzzle.ui.MyCompose
import screens.renderThemeStyle

object ComposableSingletons {
    // Page index of the main screen to its tab content
    val mainPageContent: @Composable (Int) -> Unit = { page ->
        when (page) {
            // Only indexes 0 to 3 render a screen, and any other index composes nothing and logs
            // no event.
            0 -> {
                Analytics.logEvent("ui_home")
                HomeCompose()
            }
            1 -> {
                Analytics.logEvent("ui_delay")
                DalyCompose()
            }
            2 -> {
                Analytics.logEvent("ui_theme")
                renderThemeStyle()
            }
            3 -> {
                Analytics.logEvent("ui_my")
                MyCompose()
            }
            else -> {
            }
        }
    }

    /**
     * Both scaffold lambdas ignore the padding they receive.
     */
    val bottomSheetScaffold2Content: @Composable (PaddingValues) -> Unit = {}

    val bottomSheetScaffoldContent: @Composable (PaddingValues) -> Unit = {}
}
