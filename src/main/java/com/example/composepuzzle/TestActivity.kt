/*
 * Hosts a PuzzleViewModel2, a launcher whose activity results go to FilePickResultCallback, and a
 * back press rule that clears a loaded picture before the activity itself handles back. On
 * creation it launches TestActivityLaunchCoroutine on the IO dispatcher, in a scope not tied to
 * the activity's lifecycle.
 */
package com.example.composepuzzle

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels

import app.puzzle.PuzzleViewModel2

import activitysupport.FilePickResultCallback
import activitysupport.TestActivityLaunchCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

class TestActivity : ComponentActivity() {

  val viewModel: PuzzleViewModel2 by viewModels()

  /**
   * Registered in a property initializer so it exists before the activity starts, which
   * registerForActivityResult requires.
   */
  private val imagePickerLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FilePickResultCallback(this))

  override fun onBackPressed() {
    // Back first clears the loaded picture; only with none loaded does the activity handle back
    // normally.
    if (viewModel.imageFile.value == null) {
      super.onBackPressed()
    } else {
      viewModel.clear()
    }
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    CoroutineScope(Dispatchers.IO).launch { TestActivityLaunchCoroutine(this@TestActivity).run() }
  }

}
