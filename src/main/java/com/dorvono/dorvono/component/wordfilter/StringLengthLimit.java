/*
 * Adds no behavior of its own; it passes max straight to WordCountLimitFilter.
 */
package com.dorvono.dorvono.component.wordfilter;

/**
 * 限制输入字数（汉字、字母、符号各算一个），超出部分截掉
 */
public class StringLengthLimit extends WordCountLimitFilter {

    public StringLengthLimit(int max) {
        super(max);
    }
}
