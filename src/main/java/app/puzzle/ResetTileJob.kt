/*
 * Waits 50 ms, then clears resultData by posting null to it.
 */
package app.puzzle

import kotlinx.coroutines.delay

class ResetTileJob(private val viewModel: PuzzleViewModel) {
    suspend fun run(){
        try { delay(50)
        }catch (e:Exception){
            e.printStackTrace()
            // If the delay throws, including on cancellation, nothing is posted.
            return
        }

        try {
            viewModel.resultData.postValue(null)
        }
        catch (e:Exception){
            e.printStackTrace()
        }

    }
}
