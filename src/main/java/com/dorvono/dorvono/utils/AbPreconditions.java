package com.dorvono.dorvono.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.Map;

/**
 * 代码逻辑严谨规范检测
 *
 */
public class AbPreconditions {

    /**
     * Ensures the truth of an expression involving one or more parameters to the
     * calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to
     * the calling method.
     *
     * @param expression   a boolean expression
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     *                     string using {@link String#valueOf(Object)}
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /***
     *  检测为不为null return boolean
     */
    public static <T> boolean checkNotNullRetureBoolean(T reference) {
        return reference != null;
    }

    /***
     * 集合不为空
     */
    public static <T extends Collection> boolean checkNotEmptyList(T reference) {
        return reference != null && reference.size() > 0;
    }

    /***
     * 集合中强制转成array 不为空
     */
    @SafeVarargs
    public static <T> boolean checkNotEmptyArray(T... reference) {
        return reference != null && reference.length > 0;
    }

    /**
     * Map不为空
     */
    @SuppressWarnings("rawtypes")
    public static <T> boolean checkNotEmptyMap(Map reference) {
        return reference != null && reference.size() > 0;
    }

    /**
     * 文件存在
     */
    public static <T> boolean checkFileExit(String path) {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(path.trim()) && new File(path).exists();
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNullThrow(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference    an object reference
     * @param errorMessage the exception message to use if the check fails; will be converted to a
     *                     string using {@link String#valueOf(Object)}
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNullThrow(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
