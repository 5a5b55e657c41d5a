// Stand-in for OneAPM's SQLiteInstrumentation: runs the SQL on the given database.
package com.blueware.agent.android.instrumentation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteInstrumentation {
    public static void execSQL(SQLiteDatabase db, String sql) { db.execSQL(sql); }
    public static void execSQL(SQLiteDatabase db, String sql, Object[] args) { db.execSQL(sql, args); }
    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] args) { return db.rawQuery(sql, args); }
}
