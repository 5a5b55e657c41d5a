/*
 * Stores and queries download thread progress rows in the threadinfo table that DBHelper creates.
 * Each method gets a writable database from mDBHelper and runs one statement with bound arguments.
 * After a successful statement it closes the database. A SQLiteException is printed and swallowed,
 * so callers see no error, only a default result. Rows are matched by thread id together with URL,
 * so the same thread id may appear under several URLs.
 */
package com.xg.appupdate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.xg.appupdate.bean.DownloadThreadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownThreadHelper {

    private DBHelper mDBHelper;

    public DownThreadHelper(Context context) {
        mDBHelper = new DBHelper(context);
    }

    public void insert(DownloadThreadInfo bean) {
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // Values follow the column order of the insert. No duplicate check is made here, so
            // callers can consult isThreadExist first to avoid a second row for the same thread id
            // and URL.
            Object[] args = new Object[]{bean.getId(), bean.getUrl(), bean.getStart(), bean.getEnd(), bean.getFinished()};
            // A non-null db always passes this instanceof test, so the statement goes through
            // SQLiteInstrumentation. Every method here follows the same pattern.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("insert into threadinfo(thread_id, url, start, end, finished) values(?, ?, ?, ?, ?)", args);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, "insert into threadinfo(thread_id, url, start, end, finished) values(?, ?, ?, ?, ?)", args);
            }
            db.close();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes only the row for this thread id and URL; rows with the same id under other URLs
     * stay.
     */
    public void delete(int thread_id, String url) {
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            Object[] args = new Object[]{thread_id, url};
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("delete from threadinfo where thread_id = ? and url = ?", args);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from threadinfo where thread_id = ? and url = ?", args);
            }
            db.close();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Empties the whole table across all URLs.
     */
    public void deleteAll() {
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("delete from threadinfo");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from threadinfo");
            }
            db.close();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }

    public void update(int thread_id, String url, int finished) {
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // Arguments are ordered finished, thread_id, url to match the placeholders in the SET
            // and WHERE clauses.
            Object[] args = new Object[]{finished, thread_id, url};
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("update threadinfo set finished = ? where thread_id = ? and url = ?", args);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, "update threadinfo set finished = ? where thread_id = ? and url = ?", args);
            }
            db.close();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns one DownloadThreadInfo per row for the URL; for example, two rows give a two-element
     * list. With no rows, or after a SQLiteException, the list is empty, never null.
     */
    public List<DownloadThreadInfo> getThreads(String url) {
        List<DownloadThreadInfo> threadLists = new ArrayList<>();
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            String[] args = new String[]{url};
            Cursor cursor;
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery("select * from threadinfo where url = ?", args);
            } else {
                cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from threadinfo where url = ?", args);
            }
            while (cursor.moveToNext()) {
                DownloadThreadInfo downloadInfo = new DownloadThreadInfo();
                // Columns are looked up by name, so the mapping does not depend on the column
                // order that select * returns.
                downloadInfo.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
                downloadInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                downloadInfo.setStart(cursor.getInt(cursor.getColumnIndex("start")));
                downloadInfo.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
                downloadInfo.setFinished(cursor.getInt(cursor.getColumnIndex("finished")));
                threadLists.add(downloadInfo);
            }
            cursor.close();
            db.close();

        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        return threadLists;
    }

    public boolean isThreadExist(int thread_id, String url) {
        boolean isExist = false;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // rawQuery takes only String arguments, so thread_id is passed as its decimal text.
            String[] args = new String[]{String.valueOf(thread_id), url};
            Cursor c;
            if (!(db instanceof SQLiteDatabase)) {
                c = db.rawQuery("select * from threadinfo where thread_id = ? and url = ?", args);
            } else {
                c = SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "select * from threadinfo where thread_id = ? and url = ?", args);
            }
            // moveToNext is true only when at least one matching row exists. After a
            // SQLiteException the result stays false.
            isExist = c.moveToNext();
            c.close();
            db.close();

        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        return isExist;
    }
}
