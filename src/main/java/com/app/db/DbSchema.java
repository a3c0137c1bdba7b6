/*
 * Column names and SQL types pair by index; name is the primary key.
 */
package com.app.db;

/** Columns of myGameTable: the game's key/value store. */
final class DbSchema {
    static String[] columnNames = {"name", "value"};
    static String[] columnTypes = {"TEXT PRIMARY KEY", "TEXT"};
}
