package activitysupport

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.composepuzzle.TestActivity
import files.FileUtils
import java.io.File

class FilePickResultCallback(private val activity: TestActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity: TestActivity = activity

        // Only the first file is used; an empty list leaves pickedFile unchanged.
        val onUris = function@{ uris: MutableList<File?> ->
            if (!uris.isEmpty()) {
                activity.viewModel.pickedFile.value = uris[0]
            }
        }

        val context: Context = activity
        val uris = mutableListOf<File?>()

        // A cancelled result, or URIs that give no file, produce an empty list.
        if (result.resultCode == Activity.RESULT_OK) {
            val clipData = result.data?.clipData

            // Multi-select results arrive in clipData; a single pick arrives in data.
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    val file = FileUtils.fileFromUri(context, clipData.getItemAt(i).uri)

                    if (file != null) {
                        uris.add(file)
                    }
                }
            } else {
                val file = FileUtils.fileFromUri(context, result.data?.data)

                if (file != null) {
                    uris.add(file)
                }
            }
        }

        onUris(uris)
    }
}
