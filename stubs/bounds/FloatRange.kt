// Stand-in for the short name of a library fragment's interval interface; only PlayRouter's dead members use it.
package bounds

import ranges.ClosedFloatRange

interface FloatRange {
    fun getRange(): ClosedFloatRange
    fun contains(value: Float): Boolean
    fun isEmpty(): Boolean
    val start: Float
    val endInclusive: Float
    fun lessThanOrEquals(value: Float): Boolean
}
