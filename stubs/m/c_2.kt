// Stand-in for the short library name m.c_2 (an OkHttp response callback) as the dead kinds of app/puzzle/PuzzleCallbackLambda.kt call it.
package m

interface c_2 {
    fun d()
}
