/*
 * Exposes an activity's viewModelStore as a zero-argument function read on every invoke; each of
 * the three branches on kind returns that same store.
 */
package activitysupport

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(
    private val activity: ComponentActivity,
    private val kind: Int,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return when (kind) {
            0 -> {
                activity.viewModelStore
            }
            1 -> {
                activity.viewModelStore
            }
            else -> {
                activity.viewModelStore
            }
        }
    }
}
