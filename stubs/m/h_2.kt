// Stand-in for a shortened descriptor-builder lambda (m.h_2); only ClickAction's dead descriptor branch builds it.
package m

class h_2(val owner: Any, val kind: Int)
