package app.asset

import android.content.Context
import android.util.Log

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分类
 *
 */
class CategoryLoader(private val context: Context) {
    /**
     * 初始化
     */
    suspend fun load(): Any {
        // Both are assigned only inside the first try. Its catch returns, so every later block
        // sees them assigned.
        val result: m0.i
        val dataArray: m0.g
        try {
            // The whole asset is read into one string before parsing, with the platform line
            // separator after each line.
            val inputStream = context.assets.open("ojbk")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            var line: String? = bufferedReader.readLine()
            while (line != null) {
                stringBuilder.append(line).append(System.lineSeparator())
                line = bufferedReader.readLine()
            }
            bufferedReader.close()
            inputStream.close()
            val asString = stringBuilder.toString()
            result = m0.f.b(asString)
            val code = result.h("code")
            dataArray = result.e("data")
            val jsons = mutableListOf<Int>()
            for (j in 0 until dataArray.size) {
                val json = dataArray.d(j)
                val categoryName = json.h("categoryName")
                val categoryId = json.h("categoryId")
                val jsonArray = json.e("content")
                val jsons2 = mutableListOf<Int>()
                for (i in 0 until jsonArray.size) {
                    val json1 = jsonArray.d(i)
                    val sequence = json1.g("sequence")
                    val id = json1.h("id")
                    val otherResource = json1.h("otherResource")
                    // The image for an entry is img/<categoryId>|<id>.webp, so categoryId "a" with
                    // id "7" gives img/a|7.webp.
                    val assert = "$categoryId|$id"
                    val nameFile = "img/$assert.webp"
                    if (AssetCache.assetExists(context, nameFile)) {
                        json1.i("file:///android_asset/$nameFile", "otherResource")
                    } else {
                        // Indices of missing images are collected in ascending order and removed
                        // after the loop, so the loop's indices stay valid.
                        jsons2.add(i)
                    }
                }
                // drop categories without any bundled image, otherwise drop only the missing images
                if (jsonArray.size == jsons2.size) {
                    // A category whose content array is empty also lands here, since 0 equals 0.
                    jsons.add(j)
                } else {
                    if (jsons2.isNotEmpty()) {
                        // Removal runs back to front. With indices [1, 3], removing 3 then 1
                        // leaves the rest in place; removing 1 first would shift old 3 to 2.
                        for (index in jsons2.size - 1 downTo 0) {
                            jsonArray.removeAt(jsons2[index])
                        }
                    }
                }
            }
            // Whole categories are removed back to front for the same reason.
            if (jsons.isNotEmpty()) {
                for (index in jsons.size - 1 downTo 0) {
                    dataArray.removeAt(jsons[index])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A read or parse failure ends the load here, so nothing is written to the cache file.
            return Unit
        }
        try {
            // avatar
            val json = m0.i(false)
            val jsonArray = m0.g()
            // Ids 1 to 117 are probed, and ids without a bundled image are skipped, which leaves
            // gaps in sequence. Unlike parsed categories, this one is appended even when its
            // content ends up empty.
            for (i in 1..117) {
                val assert = "avatar|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json1 = m0.i(false)
                    json1.i(i, "sequence")
                    json1.i(i, "id")
                    json1.i("file:///android_asset/$nameFile", "otherResource")
                    jsonArray.add(json1)
                }
            }
            json.i("Avatar", "categoryName")
            json.i("avatar", "categoryId")
            json.i(jsonArray, "content")
            dataArray.add(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // photo
            val json2 = m0.i(false)
            val jsonArray2 = m0.g()
            for (i in 1..45) {
                val assert = "photo|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json3 = m0.i(false)
                    json3.i(i, "sequence")
                    json3.i(i, "id")
                    json3.i("file:///android_asset/$nameFile", "otherResource")
                    jsonArray2.add(json3)
                }
            }
            json2.i("Photo", "categoryName")
            json2.i("photo", "categoryId")
            json2.i(jsonArray2, "content")
            dataArray.add(json2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Flower
            val json4 = m0.i(false)
            val jsonArray4 = m0.g()
            for (i in 1..151) {
                val assert = "flower|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json5 = m0.i(false)
                    json5.i(i, "sequence")
                    json5.i(i, "id")
                    json5.i("file:///android_asset/$nameFile", "otherResource")
                    jsonArray4.add(json5)
                }
            }
            json4.i("Flower", "categoryName")
            json4.i("flower", "categoryId")
            json4.i(jsonArray4, "content")
            dataArray.add(json4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Sketch
            val json6 = m0.i(false)
            val jsonArray6 = m0.g()
            for (i in 1..66) {
                val assert = "sketch|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json7 = m0.i(false)
                    json7.i(i, "sequence")
                    json7.i(i, "id")
                    json7.i("file:///android_asset/$nameFile", "otherResource")
                    jsonArray6.add(json7)
                }
            }
            json6.i("Sketch", "categoryName")
            json6.i("sketch", "categoryId")
            json6.i(jsonArray6, "content")
            dataArray.add(json6)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Colorful
            val json8 = m0.i(false)
            val jsonArray8 = m0.g()
            for (i in 1..79) {
                // "colorfull" is both the asset path segment and the categoryId, so changing it
                // breaks the image lookup unless the files are renamed too.
                val assert = "colorfull|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json9 = m0.i(false)
                    json9.i(i, "sequence")
                    json9.i(i, "id")
                    json9.i("file:///android_asset/$nameFile", "otherResource")
                    jsonArray8.add(json9)
                }
            }
            json8.i("Colorful", "categoryName")
            json8.i("colorfull", "categoryId")
            json8.i(jsonArray8, "content")
            dataArray.add(json8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Beauty
            val json10 = m0.i(false)
            val jsonArray10 = m0.g()
            for (i in 1..101) {
                val assert = "beauty|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json11 = m0.i(false)
                    json11.i(i, "sequence")
                    json11.i(i, "id")
                    json11.i("file:///android_asset/$nameFile", "otherResource")
                    jsonArray10.add(json11)
                }
            }
            json10.i("Beauty", "categoryName")
            json10.i("beauty", "categoryId")
            json10.i(jsonArray10, "content")
            dataArray.add(json10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Dreamy(梦幻的)
            val json12 = m0.i(false)
            val jsonArray12 = m0.g()
            for (i in 1..80) {
                val assert = "dreamy|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json13 = m0.i(false)
                    json13.i(i, "sequence")
                    json13.i(i, "id")
                    json13.i("file:///android_asset/$nameFile", "otherResource")
                    jsonArray12.add(json13)
                }
            }
            json12.i("Dreamy", "categoryName")
            json12.i("dreamy", "categoryId")
            json12.i(jsonArray12, "content")
            dataArray.add(json12)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val f = File(context.externalCacheDir, "ojbk")
            // Only the file write runs on Dispatchers.IO; the asset reads above run on the
            // caller's dispatcher.
            return withContext(Dispatchers.IO) {
                try {
                    // FileWriter replaces any earlier file, and use closes the writer even when
                    // write throws.
                    BufferedWriter(FileWriter(f)).use {
                        it.write(r0.a_2.c(result, r0.s1_2.ReferenceDetection))
                    }
                    Log.i("ojbk：", f.absolutePath)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Unit
    }


}
