/*
 * ClickAction packs several click handlers and a descriptor factory into one zero-argument
 * function object, chosen by the integer kind and fed two untyped slots whose real types depend on
 * that kind. invoke routes kinds 0 to 5 to performAction and every other kind to descriptor. Each
 * branch casts first and second to the types it expects, so a caller must pair a kind with
 * matching arguments or the cast fails at click time. Instances are built directly, for example by
 * GridItemContent with kind 2, or through the secondary constructor for kind 3.
 */
package app.puzzle.ui2

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.analytics.Analytics
import app.data.dao.PuzzleSelection
import app.puzzle.PuzzlePiece
import app.puzzle.PuzzleViewModel
import app.puzzle.PuzzleViewModel2
import util.CoroutineLauncher
import com.example.composepuzzle.activity.CategoryListActivity
import com.example.composepuzzle.activity.EntertainmentActivity
import com.example.composepuzzle.activity.PlayActivity
import com.example.composepuzzle.activity.SettingActivity

// Kinds 0..5 run a UI action and return Unit; any other kind returns a descriptor.
class ClickAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any? {
    /**
     * Builds kind 3 with the view model in first and the holder state in second, the slot order
     * that the kind 3 branch casts against.
     */
    constructor(holderState: MutableState<*>, viewModel: PuzzleViewModel) : this(3, viewModel, holderState)

    override fun invoke(): Any? = when (kind) {
        in 0..5 -> {
            performAction()
            Unit
        }
        else -> descriptor()
    }

    @Suppress("UNCHECKED_CAST")
    fun performAction() {
        // Kinds 0 to 4 match exactly; invoke sends only kind 5 to the else branch, while a direct
        // call with any other kind also lands there.
        when (kind) {
            0 -> {
                CoroutineLauncher.clickFeedback()
                val activity = first as PlayActivity
                val value = activity.viewModel.isStarted.value
                // The hint flag flips only once the game is started and the pieces are ready;
                // before that the click still gives feedback but changes nothing.
                if (value == true && activity.viewModel.piecesReady.value == true) {
                    val hintShown = second as MutableState<Boolean>
                    hintShown.value = !hintShown.value
                }
            }
            1 -> {
                val selection = first as State<Int?>
                val selected = selection.value
                // Selection 1 steps back to selection 0 and selection 2 closes the activity; null
                // or any other value returns without doing anything.
                if (selected == null || selected != 1) {
                    val backSelected = selection.value
                    if (backSelected == null || backSelected != 2) return
                    val activity = second as SettingActivity
                    activity.finish()
                } else {
                    val activity = second as SettingActivity
                    activity.selection.value = 0
                }
            }
            2 -> {
                CoroutineLauncher.clickFeedback()
                val selection = first as PuzzleSelection
                // An empty sortField marks the special entry, which opens EntertainmentActivity;
                // any other entry opens CategoryListActivity with sortField and sortKey as the
                // categoryId and categoryName extras.
                if (selection.sortField.isEmpty()) {
                    val context = second as Context
                    Analytics.logEvent("ui_feedfood")
                    context.startActivity(Intent(context, EntertainmentActivity::class.java))
                } else {
                    val context = second as Context
                    Analytics.logEvent("ui_theme_list", "categoryId" to selection.sortField, "categoryName" to selection.sortKey)
                    val intent = Intent(context, CategoryListActivity::class.java)
                    intent.putExtra("categoryId", selection.sortField)
                    intent.putExtra("categoryName", selection.sortKey)
                    context.startActivity(intent)
                }
            }
            3 -> {
                val holderState = second as MutableState<Any?>
                // The holder is cleared after endDrag, so a second click with nothing held does
                // nothing instead of ending a drag twice.
                if (holderState.value != null) {
                    val dragView = holderState.value as PuzzlePiece
                    dragView.endDrag(first as PuzzleViewModel)
                    holderState.value = null
                }
            }
            4 -> {
                val piece = first as PuzzlePiece
                piece.endDrag(second as PuzzleViewModel)
            }
            else -> {
                val renderer = first as PuzzleViewModel2
                renderer.refreshSolvedState()
                val onComplete = second as (() -> Unit)?
                if (onComplete != null) onComplete.invoke()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun descriptor(): u3.g {
        // Any kind other than 6 that reaches this method builds its result from first as a String
        // and from second cast to w3.e0_2.
        if (kind != 6) {
            return k3.k0_2.m(first as String, u3.n_2.d, arrayOf<u3.g>(), m.h_2(second as w3.e0_2, 8))
        } else {
            val builder = first as w3.e0_2
            // Returns builder.d when it is non-null; otherwise builds a w3.d0_2 named by second
            // and sized to the enum array, adding each constant's name in array order.
            var cached = builder.d as u3.g?
            if (cached == null) {
                val serialName = second as String
                val values = builder.c as Array<Enum<*>>
                val descriptor = w3.d0_2(serialName, values.size)
                cached = descriptor
                for (v in values) {
                    descriptor.j(v.name, false)
                }
            }
            return cached
        }
    }
}
