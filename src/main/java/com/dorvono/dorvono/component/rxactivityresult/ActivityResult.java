/*
 * Immutable result of one launched activity: the request code, the result code and the returned
 * Intent. isOk is true only when the result code equals Activity.RESULT_OK.
 */
package com.dorvono.dorvono.component.rxactivityresult;

import android.app.Activity;
import android.content.Intent;

/**
 * startActivityForResult 的返回结果
 */
public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public boolean isOk() {
        return resultCode == Activity.RESULT_OK;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Can be null when the finished activity sent back no Intent.
     */
    public Intent getData() {
        return data;
    }
}
