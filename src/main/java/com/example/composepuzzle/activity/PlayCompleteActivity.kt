/*
 * Shows the puzzle-complete screen for the puzzle in completedPuzzle. onCreate plays the game-over
 * sound, decides from two preference stores whether the rate prompt should show, and passes that
 * flag and the prefs to PlayCompleteContent. finish shows an interstitial ad before closing, and
 * this happens on every close, including the early exit when no puzzle is set.
 */
package com.example.composepuzzle.activity

import unnamed.PlayRouter
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.MutableLiveData
import com.example.composepuzzle.ads.InterAdActivity
import com.example.composepuzzle.base.AppApplication
import com.example.composepuzzle.base.BaseActivity
import com.jigfungame.jigsaw.puzzle.R
import app.data.dao.PuzzleFileBean
import app.puzzle.ui2.PlayCompleteContent
import util.CoroutineLauncher

class PlayCompleteActivity : BaseActivity() {

    override fun finish() {
        InterAdActivity.showAd(this)
        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        completedPuzzle ?: run {
            finish()
            return
        }

        CoroutineLauncher.playSound(R.raw.m_puzzle_game_over)


        // The user counts as rated if "rate_us" is true here, or if "rateUs" in "addd" is 0 or
        // below. Its default of 1 means not rated, so a fresh install gives showRate 1.
        val sp = getSharedPreferences("rate_us_dialog", MODE_PRIVATE)
        var rated = sp.getBoolean("rate_us", false)
        if (!rated) {
            rated = AppApplication.appContext().getSharedPreferences("addd", 0)
                .getInt("rateUs", 1) <= 0
        }
        // 1 asks the content to show the rate prompt and 0 hides it; it is LiveData so the content
        // can change it later.
        val showRate = MutableLiveData(if (rated) 0 else 1)
        setContent {
            PlayCompleteContent(
                showRate,
                sp,
                activity = this@PlayCompleteActivity
            )
        }
    }

    companion object {
        var completedPuzzle: PuzzleFileBean? = null

        /** Opens this screen with its puzzle slot (variant 20). */
        val launcher = PlayRouter()

        /** The close and Replay buttons (PlayCompleteActionLambda kinds). */
        const val EXIT = 0
        const val PLAY_AGAIN = 1
    }
}
