/*
 * Database entity holding one string pair; the key can only be written, while the value can be
 * read and written.
 */
package com.dorvono.rxlibui.database;

import com.dorvono.dorvono.component.db.EntityBase;

/**
 * 键值对数据表
 */
public class KeyValue extends EntityBase {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
