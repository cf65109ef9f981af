package com.example.composepuzzle.activity

import android.os.Bundle

import androidx.activity.compose.setContent

import com.example.composepuzzle.base.BaseActivity

import app.puzzle.ui2.SplashScreenContent

/** The launcher screen: the logo while the first-run import runs, then MainActivity. */
class SplashActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      SplashScreenContent(this)
    }
  }
}
