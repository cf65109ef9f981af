/*
 * Wraps a ComponentActivity as a function that returns the activity's default
 * ViewModelProvider.Factory each time it is invoked.
 */
package app.puzzle.ui2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
