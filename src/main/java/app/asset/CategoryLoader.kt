/*
 * Builds the category list from the bundled JSON asset "ojbk" and writes it to a file of the same
 * name in the external cache directory. Only items whose image file is bundled under img/ are
 * kept. load first parses the asset and prunes its categories in place, then appends seven
 * built-in categories by probing numbered image files, and finally serializes the whole parsed
 * object on the IO dispatcher. A failure while reading or pruning the asset ends the call with
 * nothing written, while a failure in one built-in category skips only that category.
 */
package app.asset

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature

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
        // result is what gets written at the end. dataArray is the array held inside it, so
        // removals from and appends to dataArray change the written output.
        val result: JSONObject
        val dataArray: JSONArray
        try {
            // The asset is read on the caller's dispatcher, and only the final write switches to
            // Dispatchers.IO. A missing asset throws here and ends load through the catch below.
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
            // A parse failure, or a missing data array, throws into this block's catch, so nothing
            // is appended or written.
            result = JSON.parseObject(asString)
            val code = result.getString("code")
            dataArray = result.getJSONArray("data")
            val imagelessCategoryIndices = mutableListOf<Int>()
            for (j in 0 until dataArray.size) {
                val category = dataArray.getJSONObject(j)
                val categoryName = category.getString("categoryName")
                val categoryId = category.getString("categoryId")
                val content = category.getJSONArray("content")
                val missingImageIndices = mutableListOf<Int>()
                for (i in 0 until content.size) {
                    val entry = content.getJSONObject(i)
                    val sequence = entry.getLongValue("sequence")
                    val id = entry.getString("id")
                    val otherResource = entry.getString("otherResource")
                    // Image files are named by category id and item id; e.g. categoryId 12 and id
                    // 7 give img/12|7.webp.
                    val assetKey = "$categoryId|$id"
                    val nameFile = "img/$assetKey.webp"
                    if (AssetCache.assetExists(context, nameFile)) {
                        // A found item has otherResource replaced by an android_asset URL for the
                        // bundled file. A missing one is only recorded by index, for removal after
                        // the loop.
                        entry.put("otherResource", "file:///android_asset/$nameFile")
                    } else {
                        missingImageIndices.add(i)
                    }
                }
                // drop categories without any bundled image, otherwise drop only the missing images
                if (content.size == missingImageIndices.size) {
                    // A category whose items are all missing is recorded for removal; an empty
                    // content array also lands here, since 0 equals 0.
                    imagelessCategoryIndices.add(j)
                } else {
                    if (missingImageIndices.isNotEmpty()) {
                        // Indices were collected in ascending order and are removed from the end
                        // backwards so earlier indices stay in place. For example, missing [1, 3]
                        // removes 3 then 1, whereas removing 1 first would shift the old index 3
                        // to 2 and drop the wrong item.
                        for (index in missingImageIndices.size - 1 downTo 0) {
                            content.removeAt(missingImageIndices[index])
                        }
                    }
                }
            }
            if (imagelessCategoryIndices.isNotEmpty()) {
                // The same backward removal is used for whole categories, done after the loop so
                // each index j stays valid while iterating.
                for (index in imagelessCategoryIndices.size - 1 downTo 0) {
                    dataArray.removeAt(imagelessCategoryIndices[index])
                }
            }
        } catch (e: Exception) {
            // Any failure up to here returns Unit without appending the built-in categories or
            // writing the file.
            e.printStackTrace()
            return Unit
        }
        try {
            // avatar
            val category = JSONObject(false)
            val content = JSONArray()
            // Ids 1 through 117 are probed and ids without a bundled file are skipped, so content
            // keeps the found ids in ascending order, with sequence and id both equal to i.
            for (i in 1..117) {
                val assetKey = "avatar|$i"
                val nameFile = "img/$assetKey.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val entry = JSONObject(false)
                    entry.put("sequence", i)
                    entry.put("id", i)
                    entry.put("otherResource", "file:///android_asset/$nameFile")
                    content.add(entry)
                }
            }
            category.put("categoryName", "Avatar")
            category.put("categoryId", "avatar")
            category.put("content", content)
            // The category is appended even when no file matched, leaving its content empty;
            // unlike the asset's own categories it is not pruned.
            dataArray.add(category)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // photo
            val category = JSONObject(false)
            val content = JSONArray()
            // This uses the same probing as the avatar block. Each built-in block has its own try,
            // so a failure skips only that category and the later ones still run.
            for (i in 1..45) {
                val assetKey = "photo|$i"
                val nameFile = "img/$assetKey.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val entry = JSONObject(false)
                    entry.put("sequence", i)
                    entry.put("id", i)
                    entry.put("otherResource", "file:///android_asset/$nameFile")
                    content.add(entry)
                }
            }
            category.put("categoryName", "Photo")
            category.put("categoryId", "photo")
            category.put("content", content)
            dataArray.add(category)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Flower
            val category = JSONObject(false)
            val content = JSONArray()
            for (i in 1..151) {
                val assetKey = "flower|$i"
                val nameFile = "img/$assetKey.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val entry = JSONObject(false)
                    entry.put("sequence", i)
                    entry.put("id", i)
                    entry.put("otherResource", "file:///android_asset/$nameFile")
                    content.add(entry)
                }
            }
            category.put("categoryName", "Flower")
            category.put("categoryId", "flower")
            category.put("content", content)
            dataArray.add(category)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Sketch
            val category = JSONObject(false)
            val content = JSONArray()
            for (i in 1..66) {
                val assetKey = "sketch|$i"
                val nameFile = "img/$assetKey.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val entry = JSONObject(false)
                    entry.put("sequence", i)
                    entry.put("id", i)
                    entry.put("otherResource", "file:///android_asset/$nameFile")
                    content.add(entry)
                }
            }
            category.put("categoryName", "Sketch")
            category.put("categoryId", "sketch")
            category.put("content", content)
            dataArray.add(category)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Colorful
            val category = JSONObject(false)
            val content = JSONArray()
            for (i in 1..79) {
                // The id prefix is colorfull, matching the categoryId below, so the probed files
                // are img/colorfull|i.webp.
                val assetKey = "colorfull|$i"
                val nameFile = "img/$assetKey.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val entry = JSONObject(false)
                    entry.put("sequence", i)
                    entry.put("id", i)
                    entry.put("otherResource", "file:///android_asset/$nameFile")
                    content.add(entry)
                }
            }
            category.put("categoryName", "Colorful")
            category.put("categoryId", "colorfull")
            category.put("content", content)
            dataArray.add(category)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Beauty
            val category = JSONObject(false)
            val content = JSONArray()
            for (i in 1..101) {
                val assetKey = "beauty|$i"
                val nameFile = "img/$assetKey.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val entry = JSONObject(false)
                    entry.put("sequence", i)
                    entry.put("id", i)
                    entry.put("otherResource", "file:///android_asset/$nameFile")
                    content.add(entry)
                }
            }
            category.put("categoryName", "Beauty")
            category.put("categoryId", "beauty")
            category.put("content", content)
            dataArray.add(category)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Dreamy(梦幻的)
            val category = JSONObject(false)
            val content = JSONArray()
            for (i in 1..80) {
                val assetKey = "dreamy|$i"
                val nameFile = "img/$assetKey.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val entry = JSONObject(false)
                    entry.put("sequence", i)
                    entry.put("id", i)
                    entry.put("otherResource", "file:///android_asset/$nameFile")
                    content.add(entry)
                }
            }
            category.put("categoryName", "Dreamy")
            category.put("categoryId", "dreamy")
            category.put("content", content)
            dataArray.add(category)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The output file is overwritten on each call.
            val f = File(context.externalCacheDir, "ojbk")
            // load returns whatever this block yields as its last value, never the JSON itself, so
            // the written file is the only output.
            return withContext(Dispatchers.IO) {
                try {
                    BufferedWriter(FileWriter(f)).use {
                        // DisableCircularReferenceDetect writes repeated objects in full instead
                        // of as $ref references.
                        it.write(JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect))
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
