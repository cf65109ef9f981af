package app.puzzle.ui2

import androidx.lifecycle.MutableLiveData

/** The ways a dialog of the completion screen is left. */
enum class DialogType {
    /** Back pressed while the "enjoying the game?" rate dialog shows. */
    ENJOYING_BACK,
}

/** Closes the dialog held in this value (0 shows none). */
fun MutableLiveData<Int>.dismissDialog(type: DialogType) {
    value = 0
}
