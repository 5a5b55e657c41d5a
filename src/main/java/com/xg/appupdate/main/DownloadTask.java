/*
 * Downloads one byte range of the update file on a background thread and records its progress in
 * the database, so an interrupted download can resume. It requests bytes from start plus finished
 * onward with a Range header and writes them at the same offset. The stored finished count is
 * updated after every chunk, and progress goes out through the handler. On success it deletes its
 * record and sends 400 once its resources are closed; any other response code or an exception
 * sends 200 instead.
 */
package com.xg.appupdate.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.xg.appupdate.bean.DownloadThreadInfo;
import com.xg.appupdate.db.DownThreadHelper;
import com.xg.appupdate.utils.HttpUtils;
import com.xg.appupdate.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 升级多线程下载类
 */
public class DownloadTask implements Runnable {
    // 多点下载帮助类
    private DownThreadHelper mHelper;
    // 线程信息
    private DownloadThreadInfo mThreadInfo;
    // 下载文件存放路径
    private String mFilePath;
    // 下载的文件名称
    private String mFileName;
    // 处理更新信息
    private Handler mHandler;

    public DownloadTask(Context context, Handler handler, DownloadThreadInfo threadInfo, String filePath,
                        String fileName) {
        mHandler = handler;
        mThreadInfo = threadInfo;
        // Each task builds its own database helper from the given context.
        mHelper = new DownThreadHelper(context);
        mFilePath = filePath;
        mFileName = fileName;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // 不存在线程信息，存入数据库中
        if (!mHelper.isThreadExist(mThreadInfo.getId(), mThreadInfo.getUrl())) {
            mHelper.insert(mThreadInfo);
        }
        // Starts from the saved value, so counting continues where an earlier run stopped.
        int finished = mThreadInfo.getFinished();
        // 是否已完整下载
        boolean downFinish = false;
        HttpsURLConnection connection = null;
        // 随机访问流
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        try {
            URL url = new URL(mThreadInfo.getUrl());
            connection = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            // 设置连接超时为30秒
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            SSLSocketFactory sslSocketFactory = HttpUtils.getSSLSocketFactory();
            if (sslSocketFactory != null) {
                connection.setSSLSocketFactory(sslSocketFactory);
            }
            // Example: start 0 and finished 4096 give the header bytes=4096- and a seek to 4096,
            // so no byte is fetched twice.
            int start = mThreadInfo.getStart() + mThreadInfo.getFinished();
            connection.setRequestProperty("Range", "bytes=" + start + "-");
            File tmpFile = new File(mFilePath, mFileName);
            randomAccessFile = new RandomAccessFile(tmpFile, "rw");
            randomAccessFile.seek(start);
            final int responseCode = connection.getResponseCode();
            // Only 206 counts as success; a server that ignores Range and sends the whole file
            // with 200 is treated as a failure.
            if (responseCode == HttpsURLConnection.HTTP_PARTIAL) {
                byte[] buffer = new byte[1024 * 4];
                int len = -1;
                is = connection.getInputStream();
                long time = System.currentTimeMillis();
                while ((len = is.read(buffer)) != -1) {
                    randomAccessFile.write(buffer, 0, len);
                    finished += len;
                    // 更新数据库中的下载信息
                    mHelper.update(mThreadInfo.getId(), mThreadInfo.getUrl(), finished);
                    Message msg = Message.obtain();
                    long timeSuffix = System.currentTimeMillis();
                    // 1s发送一次 消息
                    if ((timeSuffix - time) > 1000) {
                        time = timeSuffix;
                        msg.what = 300;
                        msg.arg1 = finished;
                        mHandler.sendMessage(msg);
                    }
                }
                // This final progress message makes sure the listener sees the end count even when
                // the last chunk fell inside the one-second window.
                Message msg = Message.obtain();
                msg.what = 300;
                msg.arg1 = finished;
                mHandler.sendMessage(msg);
                // The record is removed once the range is done, so a later run does not resume it.
                mHelper.delete(mThreadInfo.getId(), mThreadInfo.getUrl());
                downFinish = true;
            } else {
                mHandler.sendEmptyMessage(200);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("UpdateService", mThreadInfo.getUrl() + "拒绝访问，code：" + responseCode);
                    }
                });
            }
        } catch (final Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("UpdateService", Log.getStackTraceString(e));
                }
            });
            mHandler.sendEmptyMessage(200);
        } finally {
            // 关闭所有IO资源
            try {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                // 不管出现了什么繁杂的情况，我们都需要把RandomAccessFile关闭了
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception e) {
            }
            // 400 is sent only after the stream, connection and file are closed here, so the
            // handler's MD5 check reads a file this task has finished writing.
            if (downFinish) {
                // 下载完成
                mHandler.sendEmptyMessage(400);
            }
        }
    }
}
