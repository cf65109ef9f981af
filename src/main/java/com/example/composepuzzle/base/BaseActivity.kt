package com.example.composepuzzle.base

import androidx.activity.ComponentActivity

/** The base of the app's screens. */
open class BaseActivity : ComponentActivity() {
    /** This screen, as the one that starts the next. */
    val currentActivity: Lazy<BaseActivity> = lazyOf(this)
}
