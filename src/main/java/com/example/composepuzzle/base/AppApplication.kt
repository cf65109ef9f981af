package com.example.composepuzzle.base

import android.app.Application
import android.content.Context
import app.analytics.GameViewModelProvider
import app.data.dao.ItemRepository

/** The application: holds the app context and the one ItemRepository, whose creation starts the first-run import. */
class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        repository.value
    }

    companion object {
        lateinit var instance: AppApplication

        val context: Context get() = instance

        fun appContext(): Context = instance

        val repository: Lazy<ItemRepository> = lazy(GameViewModelProvider)

        /** The play-screen banner's mode from the remote config ("addd" play_bottom_banner); 0 shows none. */
        fun getShowMode(): Int = instance.getSharedPreferences("addd", 0).getInt("play_bottom_banner", 0)
    }
}
