// Stand-in for LiteOrm's QueryBuilder: the entity class and a where clause with its arguments.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    public final Class<T> entity;
    public String where;
    public Object[] whereArgs;

    private QueryBuilder(Class<T> entity) { this.entity = entity; }

    public static <T> QueryBuilder<T> create(Class<T> entity) { return new QueryBuilder<>(entity); }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.whereArgs = args;
        return this;
    }
}
