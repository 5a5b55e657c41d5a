/*
 * Reflection helpers that find a field and read it, returning null instead of throwing.
 */
package com.dorvono.dorvono.utils;

import java.lang.reflect.Field;

/**
 * 对象反射工具类
 */
public class AbReflectionUtils {

    private static final String TAG = AbReflectionUtils.class.getSimpleName();

    public static Field getField(Class clazz, String varName) {
        try {
            // getDeclaredField searches only this class, not its superclasses, so inherited fields
            // yield null.
            Field var = clazz.getDeclaredField(varName);
            var.setAccessible(true);
            return var;
        } catch (NoSuchFieldException e) {
            // 找不到字段时返回null
        }
        return null;
    }

    public static Object getValue(Field field, Object data) {
        try {
            // A null result can mean either a stored null or a failed access.
            return field.get(data);
        } catch (IllegalAccessException e) {
            // 无法访问时返回null
        }

        return null;
    }
}
