/*
 * Opens the ThreadInfo.db SQLite database at version 1 and creates its threadinfo table. Each row
 * holds a download thread's start, end and finished values for a thread id and URL.
 */
package com.xg.appupdate.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ThreadInfo.db";

    private static final int DB_VISION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VISION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" stops creation from failing when the table is already there. A non-null
        // db always passes the instanceof test, so the SQL runs through
        // SQLiteInstrumentation.execSQL.
        String sql = "create table if not exists threadinfo (thread_id integer, url text, start integer, end integer, finished integer)";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
