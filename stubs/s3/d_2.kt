// Stand-in for the short library name s3.d_2 (a coroutines channel; g delivers an undelivered element) as the dead kinds of app/puzzle/PuzzleCallbackLambda.kt call it.
package s3

class d_2 {
    fun g(element: Any?) {}
}
