/*
 * Shows EntertainmentContent in Compose and keeps a mutable WebView slot, which stays null until
 * something assigns it.
 */
package com.example.composepuzzle.activity

import android.os.Bundle
import android.webkit.WebView

import androidx.activity.compose.setContent

import com.example.composepuzzle.base.BaseActivity

import app.puzzle.ui2.EntertainmentContent

class EntertainmentActivity : BaseActivity() {

  @JvmField
  var webView: WebView? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      // EntertainmentContent(this) returns a composable function, and the trailing () invokes it.
      EntertainmentContent(this)()
    }
  }
}
