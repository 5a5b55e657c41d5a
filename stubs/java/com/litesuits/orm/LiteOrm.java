// Stand-in for LiteOrm (not served by any registry): a small ORM over SQLite for plain entities.
// Table = class name with '.' -> '_'; one column per non-static, non-transient field (superclasses too) of type
// String, boolean or a number; the @PrimaryKey(AUTO_INCREMENT) field is the row id, set on save.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final DataBaseConfig config;
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        config = new DataBaseConfig(dbName);
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) { }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) { return new LiteOrm(context, dbName); }

    public DataBaseConfig getDataBaseConfig() { return config; }

    /**
     * Only stored here and nothing logs, while real LiteOrm turns its SQL logging on.
     */
    public void setDebugged(boolean debugged) { this.debugged = debugged; }

    public void close() { helper.close(); }

    public long save(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        Field key = key(entity.getClass());
        ContentValues values = values(entity, key);
        long rowId = db.insertWithOnConflict(name(entity.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (key != null && rowId != -1) set(key, entity, rowId);
        return rowId;
    }

    public int update(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        Field key = key(entity.getClass());
        return db.update(name(entity.getClass()), values(entity, null), "\"" + key.getName() + "\"=?",
                new String[]{String.valueOf(get(key, entity))});
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        SQLiteDatabase db = table(builder.entity);
        String[] args = null;
        if (builder.whereArgs != null) {
            args = new String[builder.whereArgs.length];
            for (int i = 0; i < args.length; i++) args[i] = String.valueOf(builder.whereArgs[i]);
        }
        ArrayList<T> list = new ArrayList<>();
        Cursor c = db.query(name(builder.entity), null, builder.where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                T item = builder.entity.getDeclaredConstructor().newInstance();
                for (Field f : fields(builder.entity)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) set(f, item, read(c, i, f.getType()));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(type)) {
            // Real LiteOrm adds columns for new fields to an existing table; CREATE TABLE IF NOT
            // EXISTS here leaves an existing table's columns unchanged, so a field added later
            // gets no column.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(type)).append(" (");
            String sep = "";
            for (Field f : fields(type)) {
                sql.append(sep).append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
                if (f.isAnnotationPresent(PrimaryKey.class)) sql.append(" PRIMARY KEY AUTOINCREMENT");
                sep = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String name(Class<?> type) { return type.getName().replace('.', '_').replace('$', '_'); }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> t = type; t != null && t != Object.class; t = t.getSuperclass()) {
            for (Field f : t.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field key(Class<?> type) {
        for (Field f : fields(type)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    /** 实体的列值; skipKeyIfUnset 为主键且未赋值(0)时不写主键, 由数据库分配 */
    private static ContentValues values(Object entity, Field skipKeyIfUnset) {
        ContentValues cv = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object v = get(f, entity);
            if (f.equals(skipKeyIfUnset) && ((Number) v).longValue() == 0) continue;
            if (v == null) cv.putNull(f.getName());
            else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
            else if (v instanceof Number && sqlType(f.getType()).equals("REAL")) cv.put(f.getName(), ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(f.getName(), ((Number) v).longValue());
            else cv.put(f.getName(), v.toString());
        }
        return cv;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == boolean.class || t == Boolean.class) return c.getLong(i) != 0;
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            Class<?> t = f.getType();
            if (v instanceof Long && (t == int.class || t == Integer.class)) v = ((Long) v).intValue();
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
