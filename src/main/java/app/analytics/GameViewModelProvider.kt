/*
 * Supplies an ItemRepository when invoked, creating a new one on each call through
 * AndroidViewModelFactory with the application context.
 */
package app.analytics

import androidx.lifecycle.ViewModelProvider
import app.data.dao.ItemRepository
import app.puzzle.ui2.AppContextHolder

object GameViewModelProvider : () -> ItemRepository {
    override fun invoke(): ItemRepository {
  return ViewModelProvider.AndroidViewModelFactory(AppContextHolder.appContext).create(ItemRepository::class.java)
    }

}
