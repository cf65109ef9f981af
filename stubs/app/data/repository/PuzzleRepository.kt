// Stand-in for a kotlinx.coroutines internal (a mutex, under a guessed name) as the dead kinds of
// app/puzzle/ui/PuzzleItemLambda.kt name it; nothing builds those kinds.
package app.data.repository

class PuzzleRepository
