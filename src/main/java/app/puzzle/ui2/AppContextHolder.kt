package app.puzzle.ui2

import android.app.Application
import android.content.Context
import com.example.composepuzzle.base.AppApplication

/** The application context, and the settings and titles read from the app's preferences. */
object AppContextHolder {
    val appContext: Application get() = AppApplication.instance

    fun appContext(): Context = appContext

    /** The feed's title from the remote config ("addd" foodfeed_title). */
    fun titleText(): String = appContext.getSharedPreferences("addd", 0).getString("foodfeed_title", null)
        .takeUnless { it.isNullOrEmpty() } ?: "Find more you may need"

    fun extraBannerTitle(): String = titleText()

    fun defaultCategoryName(): String = titleText()

    fun initialSoundEnabled(): Boolean = appContext.getSharedPreferences("v2__sssp", 0).getBoolean("sound", true)

    fun initialMultiSelect(): Boolean = appContext.getSharedPreferences("v2__sssp", 0).getBoolean("MultiSelect", false)
}
