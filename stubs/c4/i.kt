// Stand-in for the short library name c4.i (OkHttp's call, used only as a lock) as the dead kinds of app/puzzle/PuzzleCallbackLambda.kt call it.
package c4

class i
