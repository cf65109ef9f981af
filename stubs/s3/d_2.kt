// Stand-in for a shortened coroutine completion holder (s3.d_2); only PuzzleCallbackLambda's dead merged branch calls it.
package s3

class d_2 {
    fun g(value: Any?) {}
}
