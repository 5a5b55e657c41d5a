package com.dorvono.rxlibui.view.wheel;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 结束滚动
     */
    void onScrollingFinished(WheelView wheel);
}
