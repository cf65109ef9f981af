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
        // Both are assigned only inside the first try. Its catch returns, so every later block
        // sees them assigned.
        val result: JSONObject
        val dataArray: JSONArray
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
            result = JSON.parseObject(asString)
            val code = result.getString("code")
            dataArray = result.getJSONArray("data")
            val jsons = mutableListOf<Int>()
            for (j in 0 until dataArray.size) {
                val json = dataArray.getJSONObject(j)
                val categoryName = json.getString("categoryName")
                val categoryId = json.getString("categoryId")
                val jsonArray = json.getJSONArray("content")
                val jsons2 = mutableListOf<Int>()
                for (i in 0 until jsonArray.size) {
                    val json1 = jsonArray.getJSONObject(i)
                    val sequence = json1.getLongValue("sequence")
                    val id = json1.getString("id")
                    val otherResource = json1.getString("otherResource")
                    // The image for an entry is img/<categoryId>|<id>.webp, so categoryId "a" with
                    // id "7" gives img/a|7.webp.
                    val assert = "$categoryId|$id"
                    val nameFile = "img/$assert.webp"
                    if (AssetCache.assetExists(context, nameFile)) {
                        json1.put("otherResource", "file:///android_asset/$nameFile")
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
            val json = JSONObject(false)
            val jsonArray = JSONArray()
            // Ids 1 to 117 are probed, and ids without a bundled image are skipped, which leaves
            // gaps in sequence. Unlike parsed categories, this one is appended even when its
            // content ends up empty.
            for (i in 1..117) {
                val assert = "avatar|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json1 = JSONObject(false)
                    json1.put("sequence", i)
                    json1.put("id", i)
                    json1.put("otherResource", "file:///android_asset/$nameFile")
                    jsonArray.add(json1)
                }
            }
            json.put("categoryName", "Avatar")
            json.put("categoryId", "avatar")
            json.put("content", jsonArray)
            dataArray.add(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // photo
            val json2 = JSONObject(false)
            val jsonArray2 = JSONArray()
            for (i in 1..45) {
                val assert = "photo|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json3 = JSONObject(false)
                    json3.put("sequence", i)
                    json3.put("id", i)
                    json3.put("otherResource", "file:///android_asset/$nameFile")
                    jsonArray2.add(json3)
                }
            }
            json2.put("categoryName", "Photo")
            json2.put("categoryId", "photo")
            json2.put("content", jsonArray2)
            dataArray.add(json2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Flower
            val json4 = JSONObject(false)
            val jsonArray4 = JSONArray()
            for (i in 1..151) {
                val assert = "flower|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json5 = JSONObject(false)
                    json5.put("sequence", i)
                    json5.put("id", i)
                    json5.put("otherResource", "file:///android_asset/$nameFile")
                    jsonArray4.add(json5)
                }
            }
            json4.put("categoryName", "Flower")
            json4.put("categoryId", "flower")
            json4.put("content", jsonArray4)
            dataArray.add(json4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Sketch
            val json6 = JSONObject(false)
            val jsonArray6 = JSONArray()
            for (i in 1..66) {
                val assert = "sketch|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json7 = JSONObject(false)
                    json7.put("sequence", i)
                    json7.put("id", i)
                    json7.put("otherResource", "file:///android_asset/$nameFile")
                    jsonArray6.add(json7)
                }
            }
            json6.put("categoryName", "Sketch")
            json6.put("categoryId", "sketch")
            json6.put("content", jsonArray6)
            dataArray.add(json6)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Colorful
            val json8 = JSONObject(false)
            val jsonArray8 = JSONArray()
            for (i in 1..79) {
                // "colorfull" is both the asset path segment and the categoryId, so changing it
                // breaks the image lookup unless the files are renamed too.
                val assert = "colorfull|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json9 = JSONObject(false)
                    json9.put("sequence", i)
                    json9.put("id", i)
                    json9.put("otherResource", "file:///android_asset/$nameFile")
                    jsonArray8.add(json9)
                }
            }
            json8.put("categoryName", "Colorful")
            json8.put("categoryId", "colorfull")
            json8.put("content", jsonArray8)
            dataArray.add(json8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Beauty
            val json10 = JSONObject(false)
            val jsonArray10 = JSONArray()
            for (i in 1..101) {
                val assert = "beauty|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json11 = JSONObject(false)
                    json11.put("sequence", i)
                    json11.put("id", i)
                    json11.put("otherResource", "file:///android_asset/$nameFile")
                    jsonArray10.add(json11)
                }
            }
            json10.put("categoryName", "Beauty")
            json10.put("categoryId", "beauty")
            json10.put("content", jsonArray10)
            dataArray.add(json10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            //Dreamy(梦幻的)
            val json12 = JSONObject(false)
            val jsonArray12 = JSONArray()
            for (i in 1..80) {
                val assert = "dreamy|$i"
                val nameFile = "img/$assert.webp"
                if (AssetCache.assetExists(context, nameFile)) {
                    val json13 = JSONObject(false)
                    json13.put("sequence", i)
                    json13.put("id", i)
                    json13.put("otherResource", "file:///android_asset/$nameFile")
                    jsonArray12.add(json13)
                }
            }
            json12.put("categoryName", "Dreamy")
            json12.put("categoryId", "dreamy")
            json12.put("content", jsonArray12)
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
