// Stand-in for LiteOrm's DataBaseConfig: the database name.
package com.litesuits.orm.db;

public class DataBaseConfig {
    public String dbName;

    public DataBaseConfig(String dbName) { this.dbName = dbName; }
}
