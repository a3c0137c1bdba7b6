/*
 * Opens a SQLite database at schema version 1 and, on first creation, builds one table whose
 * columns come from the parallel DbSchema name and type arrays.
 */
package com.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLiteOpenHelper subclass for game database
 */
public final class GameDbHelper extends SQLiteOpenHelper {
    /**
     * Passes a null cursor factory and the fixed version 1.
     */
    public GameDbHelper(final Context context, final String name) {
        super(context, name, null, 1);
    }
    
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE myGameTable(";
        // Joins name-type pairs with commas and leaves no comma after the last pair. For example,
        // names {id, score} with types {INTEGER, TEXT} give "CREATE TABLE myGameTable(id
        // INTEGER,score TEXT)". columnTypes must be at least as long as columnNames.
        for (int i = 0; i < DbSchema.columnNames.length; ++i) {
            if (i == DbSchema.columnNames.length - 1) {
                sql = sql + DbSchema.columnNames[i] + " " + DbSchema.columnTypes[i];
            }
            else {
                sql = sql + DbSchema.columnNames[i] + " " + DbSchema.columnTypes[i] + ",";
            }
        }
        sqLiteDatabase.execSQL(sql + ")");
    }
    
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
    }
}
