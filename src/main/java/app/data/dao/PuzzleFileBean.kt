/*
 * Room row of table puzzle_file, one per puzzle image: the importer fills its identity, category,
 * randomOrder and adUnlock, and the remaining fields hold play progress. resetAndSave marks the
 * puzzle finished and hands the database writes to a background coroutine.
 */
package app.data.dao

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Entity(tableName = "puzzle_file")
class PuzzleFileBean {

    /**
     * Holds categoryId|realId, so one image can appear once per category.
     */
    @PrimaryKey
    @NonNull
    var id: String = ""
    @NonNull
    var realId: String = ""
    var url: String = ""
    @JvmField
    var sequence: Long? = null
    var categoryId: String = "Other"
    var categoryName: String = "Other"
    /**
     * RandomPuzzleLoader sets this from 0 to 1 when it first hands out this file.
     */
    @JvmField
    var randomUsed: Int = 0

    @JvmField
    var months: Int = 0           // 月
    @JvmField
    var day: Int = 0              // 日
    @JvmField
    var year: Int = 0             // 年
    @JvmField
    var yearMonthDayMill: Long = 0
    @JvmField
    var randomOrder: Long = 0
    @JvmField
    var isStartPlaying: Boolean = false //开始游玩
    @JvmField
    var finishedType: Int = 0 //完成状态
    @JvmField
    var finishedPercent: Int = 0 //完成百分比：0-100
    @JvmField
    var puzzleNumber: Int = 0 //拼图数量
    @JvmField
    var playedTimes:Long = 0 //游玩次数累计
    @JvmField
    var adUnlock: Int = 0

    fun resetAndSave(){
        this.isStartPlaying = false

        this.finishedType = 2
        this.finishedPercent = 100

        // 写入数据库
        CoroutineScope(Dispatchers.IO).launch {
            PuzzleDatabaseHolder.getDao().insertFile(this@PuzzleFileBean)
            PuzzleDatabaseHolder.getDao().deleteById(this@PuzzleFileBean.id)
        }
    }
    override fun toString(): String {
        // Prints url under the label otherResource and leaves out the date fields, randomOrder and
        // adUnlock.
        return "PuzzleFileBean(id='$id', realId='$realId', otherResource='$url', " +
                "sequence=$sequence, categoryId='$categoryId', categoryName='$categoryName', " +
                "randomUsed=$randomUsed, months=$months, isStartPlaying=$isStartPlaying," +
                " finishedType=$finishedType, finishedPercent=$finishedPercent," +
                " puzzleNumber=$puzzleNumber, playedTimes=$playedTimes)"
    }
}
