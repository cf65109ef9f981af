/*
 * Returns an activity's default view-model creation extras as a zero-argument function; all three
 * branches on kind return the same property, so kind does not change the result.
 */
package activitysupport

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val activity: ComponentActivity,
    private val kind: Int,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return when (kind) {
            0 -> {
                activity.defaultViewModelCreationExtras
            }
            1 -> {
                activity.defaultViewModelCreationExtras
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
