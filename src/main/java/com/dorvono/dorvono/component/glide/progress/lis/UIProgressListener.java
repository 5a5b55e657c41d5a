package com.dorvono.dorvono.component.glide.progress.lis;

/**
 *
 * 类描述：响应UI的进度更新
 */
public interface UIProgressListener {

	/**
	 * 
	 * <b>描述：</b>进度更新
	 * @param bytesRead 读取的字节数
	 * @param contentLength 内容总长度
	 */
	void onProgress(long bytesRead, long contentLength);

	/**
	 * 
	 * <b>描述：</b>控制更新的频率
	 */
	float getGranualityPercentage();
}
