// Stand-in for a short library name that only PuzzleDao's unused five-argument constructor names.
package db

open class RoomDatabaseHolder
