// Stand-in for OkHttp's shortened response callback (m.c_2); only PuzzleCallbackLambda's dead merged branch calls it.
package m

class c_2 {
    fun d() {}
}
