/*
 * Keeps string key-value pairs as KeyValue rows through the shared database helper and converts
 * them to int, float and boolean. Each typed put turns its value into text and hands it to save,
 * which updates the first row with that key or inserts a new one. Each typed get reads that text
 * through get and parses it.
 */
package com.dorvono.rxlibui.database;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.dorvono.dorvono.utils.AbDbUtils;

import java.util.List;

/**
 * 通过DB模块,存取键值对数据的工具类
 */
public class AbDbKeyUtils {

    public static String getString(String key){
        return get(key);
    }
    public static int getInt(String key){
        String value=get(key);
        // A missing key reads as an empty string and so returns 0; text that is not an integer
        // makes Integer.valueOf throw.
        if (value==null||value.length()==0){
            return 0;
        }
        return Integer.valueOf(value);
    }
    public static boolean getBoolean(String key){
        String value=get(key);
        if (value!=null){
            // put(boolean) writes "1" or "0", so a one-character value counts as true only when it
            // is "1"; longer text such as "true" goes through Boolean.valueOf.
            if (value.length()==1){
                return "1".equals(value);
            }
            return Boolean.valueOf(value);
        }

        return false;
    }
    public static float getFloat(String key){
        String value=get(key);
        if (value==null||value.length()==0){
            return 0f;
        }
        return Float.valueOf(value);
    }


    public static void put(String key, String value){
        save(key,value);
    }
    public static void put(String key,int value){
        save(key,String.valueOf(value));
    }
    public static void put(String key,double value){
        save(key,String.valueOf(value));
    }
    public static void put(String key,boolean value){
        save(key,String.valueOf(value?"1":"0"));
    }

    /**
     * 保存键值对，Key已存在时更新其值
     */
    public static void save(String key, String value){

        KeyValue keyValue = new KeyValue();
        keyValue.setKey(key);
        keyValue.setValue(value);

        List<KeyValue> lists = AbDbUtils.getInstance().query(QueryBuilder.create(KeyValue.class).where("key=?",key));

        // When several rows share the key, only the first one is updated.
        if (null != lists && lists.size()>0) {
            KeyValue old = lists.get(0);
            old.setValue(value);

            AbDbUtils.getInstance().update(old);
        }else {
            AbDbUtils.getInstance().save(keyValue);
        }
    }

    /**
     * 读取Key对应的值，不存在时返回空串
     */
    public static String get(String key){
        String value="";
        List<KeyValue> lists = AbDbUtils.getInstance().query(QueryBuilder.create(KeyValue.class).where("key=?",key));

        if (null != lists && lists.size()>0) {
            KeyValue old = lists.get(0);
            value = old.getValue();
        }
        return value;
    }
}
