/*
 * Shows CategoryListScreen in Compose and exposes two lazy values built by CategoryIntentLambda
 * with kinds 0 and 1. Each value is computed only on its first read.
 */
package com.example.composepuzzle.activity

import android.os.Bundle

import androidx.activity.compose.setContent

import com.example.composepuzzle.base.BaseActivity

import app.puzzle.ui2.CategoryIntentLambda
import app.puzzle.ui2.CategoryListScreen

class CategoryListActivity : BaseActivity() {

  @JvmField
  val categoriesLazy = lazy(CategoryIntentLambda(this, 0))

  @JvmField
  val gridLazy = lazy(CategoryIntentLambda(this, 1))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      CategoryListScreen(context = this)
    }
  }
}
