/*
 * Empty ViewModel subclass with no state or behavior of its own.
 */
package app.data.dao;

import androidx.lifecycle.ViewModel;

public final class PuzzleViewModel extends ViewModel {
}
