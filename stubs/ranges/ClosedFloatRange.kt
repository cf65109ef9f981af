// Stand-in for the short name of a library fragment's closed float range; only PlayRouter's dead members use it.
package ranges

class ClosedFloatRange(val start: Float, val endInclusive: Float)
