package com.dorvono.dorvono.component.glide.progress.lis;

import okhttp3.HttpUrl;

/**
 *
 * 类描述：响应进度更新
 */
public interface ResponseProgressListener {
	/**
	 * 
	 * <b>描述：</b>更新
	 * @param url 下载链接
	 * @param bytesRead 读取的字节数
	 * @param contentLength 内容总长度
	 */
	void update(HttpUrl url, long bytesRead, long contentLength);
}
