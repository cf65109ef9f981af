/*
 * Turns the result of a file-picking activity into a list of File objects and stores the first
 * one, if any, in the activity view model's pickedFile.
 */
package activitysupport

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.composepuzzle.TestActivity
import files.FileUtils
import java.io.File

class FilePickResultCallback(private val activity: TestActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val onFiles = { files: MutableList<File?> ->
            if (!files.isEmpty()) {
                activity.viewModel.pickedFile.value = files[0]
            }
        }

        val files = mutableListOf<File?>()

        // Any code other than RESULT_OK leaves the list empty, so onFiles does nothing and
        // pickedFile keeps its old value.
        if (result.resultCode == Activity.RESULT_OK) {
            val clipData = result.data?.clipData

            // Clip data holds multi-item picks; each URI is resolved in order and null results are
            // skipped, so index 0 is the first item that resolved.
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    val file = FileUtils.fileFromUri(activity, clipData.getItemAt(i).uri)

                    if (file != null) {
                        files.add(file)
                    }
                }
            } else {
                val file = FileUtils.fileFromUri(activity, result.data?.data)

                if (file != null) {
                    files.add(file)
                }
            }
        }

        onFiles(files)
    }
}
