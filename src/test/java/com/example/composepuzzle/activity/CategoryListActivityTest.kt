/*
 * Launches CategoryListActivity directly with the categoryId and categoryName extras, once the
 * outer rule has started the app and waited for the repository to load. It waits for the
 * category's three unstarted cards and captures the screen. It then taps the second card and
 * checks the recorded start of PlayActivity2, with the puzzle and path handed to it.
 */
package com.example.composepuzzle.activity

import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.dao.awaitLoaded
import app.data.dao.startApp
import com.example.composepuzzle.base.AppApplication
import com.example.composepuzzle.screenOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A category's puzzle list, started as a Theme card starts it (the categoryId and categoryName extras). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class CategoryListActivityTest {
    /**
     * An empty rule lets the test launch its own intent through ActivityScenario. It is wrapped in
     * the chain rather than annotated itself.
     */
    private val rule = createEmptyComposeRule()

    /**
     * The outer resource runs before the compose rule, so the repository is fully loaded before
     * any activity exists.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = startApp().let { AppApplication.repository.value.awaitLoaded() }
    }).around(rule)

    @Test
    fun showsTheCategorysPuzzlesAndOpensOne() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CategoryListActivity::class.java)
            .putExtra("categoryId", "photo").putExtra("categoryName", "Photo")
        val scenario = ActivityScenario.launch<CategoryListActivity>(intent)
        rule.waitUntil(60_000) { rule.onAllNodesWithText("Puzzle 0%").fetchSemanticsNodes().size == 3 }
        // Alternates short real sleeps with idle waits, about a second in all, so work on other
        // threads can land before the capture.
        repeat(20) { Thread.sleep(50); rule.waitForIdle() }
        scenario.onActivity { screenOf(it, "category-list") }
        rule.onAllNodesWithText("Photo")[0].assertExists()
        // Index 1 is the second card, and its id "photo|2" is checked below.
        rule.onAllNodesWithText("Puzzle 0%")[1].performClick()
        scenario.onActivity {
            // Robolectric records the start instead of performing it, so the intent is read back
            // here.
            val started = shadowOf(it).nextStartedActivity
            assertEquals(PlayActivity2::class.java.name, started.component!!.className)
        }
        assertEquals("photo|2", PlayActivity2.currentPuzzle!!.id)
        assertEquals("theme_list_item", PlayActivity2.pendingPath)
    }
}
