/*
 * Base for LiteOrm entities, giving each subclass an int primary key that the database assigns by
 * auto-increment.
 */
package com.dorvono.dorvono.component.db;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 数据库的基本Entity
 */

public abstract class EntityBase implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
}
