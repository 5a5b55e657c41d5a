package com.dorvono.rxlibui.view.wheel;

/**
 * 滚轮数字改变监听器
 */
public interface OnWheelChangedListener {
    /**
     * 滚轮改变时的回调
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
