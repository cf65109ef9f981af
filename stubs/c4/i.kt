// Stand-in for OkHttp's shortened real call (c4.i); only PuzzleCallbackLambda's dead merged branch names it.
package c4

class i
