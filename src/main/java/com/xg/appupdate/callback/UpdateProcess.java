/*
 * Callback interface that receives a file size and a downloaded size as ints.
 */
package com.xg.appupdate.callback;

/**
 * 下载过程回调
 */
public interface UpdateProcess {

    void update(int fileSize, int downloadSize);
}
