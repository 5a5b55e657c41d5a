/*
 * Callback invoked when text input exceeds its word-count limit.
 */
package com.dorvono.dorvono.component.wordfilter;

/**
 * 文字输入框处理超过最大值处理器
 *
 */
public interface OverLimitWordCount {
    void onHasOverLimitCount();
}
