package com.dorvono.dorvono.component.http.coreprogress.listener;

/**
 *
 * 类描述：进度监听器
 */
public interface ProgressListener {
    /**
     *
     * <b>描述：</b>当前进度
     * @param currentBytes 当前读了多少
     * @param contentLength 总共多长
     * @param done 是否完成
     */
	void onProgress(long currentBytes, long contentLength, boolean done);
}
