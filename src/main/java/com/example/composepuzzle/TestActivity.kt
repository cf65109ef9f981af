package com.example.composepuzzle

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels

import app.puzzle.PuzzleViewModel2

import activitysupport.FilePickResultCallback
import activitysupport.TestActivityLaunchCoroutine

import k3.i0_2
import k3.v0_2

import y3.n_2

class TestActivity : ComponentActivity() {

  private val viewModel: PuzzleViewModel2 by viewModels()

  /**
   * Registered as a property initializer so it exists before the activity starts, which
   * registerForActivityResult requires.
   */
  private val imagePickerLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FilePickResultCallback(this))

  override fun onBackPressed() {
    // Back first clears a selected piece; only with nothing selected does the activity handle back
    // normally.
    if (viewModel.selectedPiece.value == null) {
      super.onBackPressed()
    } else {
      viewModel.clear()
    }
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    n_2.F0(i0_2.a(v0_2.b), null, 0, TestActivityLaunchCoroutine(this, null), 3)
  }

}
