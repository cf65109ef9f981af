package com.example.composepuzzle.room

import androidx.room.RoomDatabase
import app.data.dao.PuzzleDao

/**
 * The app's Room database (file my_database_6, schema version 3): category_file, puzzle_file and
 * puzzle_state. Room finds AppDatabase_Impl, written by hand, by name.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun puzzleDao(): PuzzleDao
}
