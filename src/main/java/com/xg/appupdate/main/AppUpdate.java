/*
 * Drives an in-app update: start posts the version, channel and key to the update URL, reads the
 * reply's data object, and check branches on UpgradeType to report being current, show a pause
 * notice, or begin a download. The download path depends on the file: when none exists,
 * InitDownloadThread sizes and preallocates it, and when a partial file exists the download
 * resumes at once. DownloadTask workers report to MsgHandler with codes 200 for failure, 300 for
 * progress and 400 for finished. The finished file is checked against the server MD5 before an
 * install dialog is offered. The static sIsUpdating flag is shared by all instances and blocks
 * another start until a terminal path clears it.
 */
package com.xg.appupdate.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xg.appupdate.R;
import com.xg.appupdate.bean.Constants;
import com.xg.appupdate.bean.DownloadThreadInfo;
import com.xg.appupdate.callback.CheckNewVersion;
import com.xg.appupdate.callback.CloseApp;
import com.xg.appupdate.callback.DialogHint;
import com.xg.appupdate.callback.MessageHint;
import com.xg.appupdate.callback.UpdateProcess;
import com.xg.appupdate.db.DownThreadHelper;
import com.xg.appupdate.utils.HttpUtils;
import com.xg.appupdate.utils.LogUtil;
import com.xg.appupdate.utils.UpdateService;
import com.xg.appupdate.view.UpdateDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * App升级类
 *
 */
public class AppUpdate {
    // 是否正在更新
    private static boolean sIsUpdating = false;
    // 静默更新
    private boolean mIsSilent = true;
    // apk文件存放路径
    private String mApkPath = "";
    // apk文件名称
    private String mApkName = "";
    // apk下载地址
    private String mApkUrl = "";
    // apk文件MD5值
    private String mApkMd5 = "";
    // apk文件长度
    private int mApkLength = 0;
    // 更新内容
    protected String mUpdateContent = "";
    // 更新标志
    protected int mUpdateStatus = 0;
    /**
     * Used for strings, dialogs, toasts, the cache path and the network check; its application
     * context is handed to the database helper and the download tasks.
     */
    private Activity mActivity;
    /**
     * A MsgHandler built in the constructor; background threads send their result codes here.
     */
    private Handler mHandler;
    /**
     * Optional; when it is null, the paths that would close the app only clear sIsUpdating.
     */
    private CloseApp mCloseApp;
    /**
     * 提示信息
     */
    private MessageHint messageHint = new MessageHint() {

        @Override
        public void show(String msg) {
            // Messages that UpdateService.isNull rejects are not shown; callers can replace this
            // behaviour through setMessageHint.
            if (!UpdateService.isNull(msg)) {
                Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast((Toast) toast);
            }
        }
    };
    /**
     * Optional progress listener, fed from message 300 with the bytes finished and mApkLength.
     */
    private UpdateProcess mUpdateProcess;
    /**
     * 升级提示框
     */
    private DialogHint mDialog = new DialogHint() {

        @Override
        public void initDialog(String title, String msg, String cancelBtnText,
                               String confirmBtnText, final DialogHint.OnOperateResult listener) {
            // A new UpdateDialog is built on each call; the right button maps to confirm and the
            // left button to cancel.
            UpdateDialog dialog = new UpdateDialog(mActivity, title, msg, cancelBtnText, confirmBtnText);
            dialog.setOnRightBtnClickListener(new UpdateDialog.OnRightBtnClickListener() {
                @Override
                public void onRightBtnClick() {
                    if (listener != null) {
                        listener.confirm();
                    }
                }
            });
            dialog.setOnLeftBtnClickListener(new UpdateDialog.OnLeftBtnClickListener() {
                @Override
                public void onLeftBtnClick() {
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
            dialog.show();
        }
    };

    /**
     * isSilent hides only the toasts, and dialogs are still shown. The handler is created here, so
     * it binds to this thread's looper and every message is handled on this thread.
     */
    public AppUpdate(Activity activity, boolean isSilent) {
        mActivity = activity;
        mIsSilent = isSilent;
        mHandler = new MsgHandler();
    }

    public void setCloseApp(CloseApp closeApp) {
        mCloseApp = closeApp;
    }

    public void setMessageHint(MessageHint messageHint) {
        this.messageHint = messageHint;
    }

    public void setUpdateProcess(UpdateProcess updateProcess) {
        mUpdateProcess = updateProcess;
    }

    /**
     * 开始更新
     */
    public void start() {
        // The flag is static, so a second instance also sees an update already running; only a
        // non-silent caller gets the hint.
        if (sIsUpdating) {
            if (!mIsSilent) {
                messageHint.show(mActivity.getString(R.string.ape_updating));
            }
        } else {
            if (!mIsSilent) {
                messageHint.show(mActivity.getString(R.string.ape_check_update));
            }
            getUpdateInfo();
        }
    }

    /**
     * 获取更新信息
     */
    private void getUpdateInfo() {
        // Set before the request goes out. Later start calls are ignored until a terminal path
        // clears it: failure 200, being up to date, closing the app, installing or dismissing.
        sIsUpdating = true;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("VersionNumber", UpdateService.getVersionName(mActivity));
        param.put("ChannelCode", UpdateService.getChannelCode(mActivity));
        param.put("AppKey", UpdateService.getUpdateKey(mActivity));
        param.put("AppCatalog", "2");
        LogUtil.d("UpdateService", Constants.getUpdateUrl());
        logHashMap(param);
        HttpUtils.post(Constants.getUpdateUrl(), param, new HttpUtils.OnRequestListener() {

            @Override
            public void success(String result) {
                try {
                    LogUtil.e("UpdateService", result);
                    // A missing key or bad JSON throws here and becomes failure code 200, which
                    // clears sIsUpdating.
                    JSONObject obj = JSONObjectInstrumentation.init(result);
                    JSONObject dObj = obj.getJSONObject("data");
                    mApkUrl = dObj.getString("ApkUrl");
                    mApkMd5 = dObj.getString("MD5");
                    mUpdateContent = dObj.getString("Comment");
                    mUpdateStatus = dObj.getInt("UpgradeType");
                    check();
                } catch (Exception e) {
                    LogUtil.e("UpdateService", e.getMessage(), e);
                    mHandler.sendEmptyMessage(200);
                }
            }

            @Override
            public void failed(String failReason) {
                LogUtil.e("UpdateService", failReason);
                mHandler.sendEmptyMessage(200);
            }
        });
    }

    /**
     * 判断是否有新版本提供更新
     * 调用端自行处理提示信息
     *
     * @param listener
     */
    public void checkNewVersion(final CheckNewVersion listener) {
        // Sends the same request as getUpdateInfo but never reads or writes sIsUpdating and never
        // fills the download fields; it does overwrite mUpdateStatus.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("VersionNumber", UpdateService.getVersionName(mActivity));
        param.put("ChannelCode", UpdateService.getChannelCode(mActivity));
        param.put("AppKey", UpdateService.getUpdateKey(mActivity));
        param.put("AppCatalog", "2");
        HttpUtils.post(Constants.getUpdateUrl(), param, new HttpUtils.OnRequestListener() {

            @Override
            public void success(String result) {
                try {
                    LogUtil.e("UpdateService", result);
                    JSONObject obj = JSONObjectInstrumentation.init(result);
                    JSONObject dObj = obj.getJSONObject("data");
                    mUpdateStatus = dObj.getInt("UpgradeType");
                    String newVersion = dObj.getString("VersionNumber");
                    // Only types 1 and 9 count as a new version; parse errors and failed requests
                    // are swallowed, so the listener is simply not called.
                    if ((mUpdateStatus == 9 || mUpdateStatus == 1) && listener != null) {
                        listener.newVersion(newVersion);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void failed(String failReason) {
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void check() {
        // The MD5 check and the file handling both depend on the URL and MD5, so a reply missing
        // either ends the run as a failure.
        if (null == mApkUrl || "".equals(mApkUrl) || mApkMd5 == null || "".equals(mApkMd5)) {
            LogUtil.e("UpdateService", "获取的更新信息有误，请检查" + Constants.getUpdateUrl() + "访问返回的内容");
            mHandler.sendEmptyMessage(200);
            return;
        }
        if (mUpdateStatus == 0) {
            if (!mIsSilent) {
                messageHint.show(mActivity.getString(R.string.ape_newest_version));
            }
            sIsUpdating = false;
        } else if (mUpdateStatus == 5) {
            // Type 5 shows a one-button notice; only confirm closes the app and clears the flag,
            // and cancel does nothing.
            mDialog.initDialog("", mActivity.getString(R.string.ape_pause_update), "", mActivity
                    .getString(R.string.ape_get_it), new DialogHint.OnOperateResult() {

                @Override
                public void confirm() {
                    if (mCloseApp != null) {
                        mCloseApp.closeApp();
                    }
                    sIsUpdating = false;
                }

                @Override
                public void cancel() {
                }
            });
        } else if (mUpdateStatus == 1 || mUpdateStatus == 9) {
            // When getNetworkType returns 1 the user must confirm before downloading; any other
            // value starts the download directly.
            if (UpdateService.getNetworkType(mActivity) == 1) {
                onMobiledDataCheck();
            } else {
                initDownload();
            }
        }
    }

    private void onMobiledDataCheck() {
        // Confirm downloads. Cancel ends the run for type 1. For type 9 it opens a second dialog,
        // where the only way out without updating is closing the app through mCloseApp.
        mDialog.initDialog(mActivity.getString(R.string.ape_new_version), mUpdateContent, mActivity
                .getString(R.string.ape_quit_update), mActivity.getString(R.string.ape_begin_update),
                new DialogHint.OnOperateResult() {
                    @Override
                    public void confirm() {
                        initDownload();
                    }

                    @Override
                    public void cancel() {
                        if (mUpdateStatus == 9) {
                            mDialog.initDialog(mActivity.getString(R.string.ape_important_hint),
                                    mActivity.getString(R.string.ape_force_update),
                                    mActivity.getString(R.string.ape_close),
                                    mActivity.getString(R.string.ape_update),
                                    new DialogHint.OnOperateResult() {

                                        @Override
                                        public void confirm() {
                                            initDownload();
                                        }

                                        @Override
                                        public void cancel() {
                                            if (mCloseApp != null) {
                                                mCloseApp.closeApp();
                                            }
                                            sIsUpdating = false;
                                        }
                                    });
                        } else {
                            sIsUpdating = false;
                        }

                    }
                });
    }

    /**
     * There are three cases. A cached file that matches the MD5 goes straight to the install
     * prompt. A file that exists but does not match is resumed. No file means sizing it first on a
     * background thread.
     */
    private void initDownload() {
        if (mApkPath == null || "".equals(mApkPath)) {
            // Resolved only once and then kept for later runs of this instance.
            mApkPath = UpdateService.getCachePath(mActivity);
        }
        // The name comes from the URL's hash, so the same URL always maps to the same file and a
        // later run can resume it; a hash of 12345 gives 12345.apk, and a negative hash gives a
        // name starting with a minus sign.
        mApkName = mApkUrl.hashCode() + ".apk";
        // Lower-cased once here; message 400 reuses the stored value.
        mApkMd5 = mApkMd5.toLowerCase();
        File apkFile = new File(mApkPath, mApkName);
        if (null != apkFile && apkFile.exists()) {
            if (UpdateService.verifyApk(apkFile, mApkMd5)) {
                checkApkFileOk(apkFile);
            } else {
                // A file created by InitDownloadThread was preallocated to the full download size,
                // so its length is taken as the total for the task record and for progress.
                mApkLength = (int) apkFile.length();
                downloadStart();
            }
        } else {
            // 查询获取apk文件长度
            new InitDownloadThread().start();
        }
    }

    private void logHashMap(HashMap<String, String> param) {
        for (String string : param.keySet()) {
            LogUtil.d("UpdateService", string + "=" + param.get(string));
        }
    }

    /**
     * 多线程下载
     */
    private void downloadStart() {
        // May run on the caller's thread or on InitDownloadThread. Saved records for this URL mean
        // an earlier download was interrupted; with none, one task record is built from the URL
        // and mApkLength.
        DownThreadHelper helper = new DownThreadHelper(mActivity.getApplicationContext());
        List<DownloadThreadInfo> infos = helper.getThreads(mApkUrl);
        if (infos.size() == 0) {
            DownloadThreadInfo threadInfo = new DownloadThreadInfo(0, mApkUrl, 0, mApkLength, 0);
            new Thread(new DownloadTask(mActivity.getApplicationContext(), mHandler, threadInfo, mApkPath,
                    mApkName)).start();
        } else {
            // Records whose URL differs are deleted so their progress is not reused. Each matching
            // record gets its own thread, and each thread writes into the same file at its own
            // offset.
            for (int i = 0; i < infos.size(); i++) {
                DownloadThreadInfo threadInfo = infos.get(i);
                if (mApkUrl.equals(threadInfo.getUrl())) {
                    new Thread(new DownloadTask(mActivity.getApplicationContext(), mHandler, threadInfo, mApkPath,
                            mApkName)).start();
                } else {
                    helper.delete(threadInfo.getId(), threadInfo.getUrl());
                }
            }
        }
    }

    /**
     * 生成apk文件更新提示框
     */
    private void checkApkFileOk(final File apkFile) {
        // Install and cancel both clear sIsUpdating; for type 9, cancel opens a second prompt
        // whose cancel closes the app.
        mDialog.initDialog(mActivity.getString(R.string.ape_down_new), mUpdateContent, mActivity
                .getString(R.string.ape_quit_update), mActivity.getString(R.string.ape_download),
                new DialogHint.OnOperateResult() {
                    @Override
                    public void confirm() {
                        UpdateService.installApk(mActivity, apkFile);
                        sIsUpdating = false;
                    }

                    @Override
                    public void cancel() {
                        if (mUpdateStatus == 9) {
                            mDialog.initDialog(mActivity.getString(R.string.ape_important_hint),
                                    mActivity.getString(R.string.ape_force_update),
                                    mActivity.getString(R.string.ape_close),
                                    mActivity.getString(R.string.ape_download),
                                    new DialogHint.OnOperateResult() {

                                        @Override
                                        public void confirm() {
                                            UpdateService.installApk(mActivity, apkFile);
                                            sIsUpdating = false;
                                        }

                                        @Override
                                        public void cancel() {
                                            if (mCloseApp != null) {
                                                mCloseApp.closeApp();
                                            }
                                            sIsUpdating = false;
                                        }
                                    });
                        } else {
                            sIsUpdating = false;
                        }
                    }
                });
    }

    /**
     * 处理下载信息
     *
     */
    private class MsgHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Codes: 200 is a failure from any stage, 300 is progress with bytes done in arg1, and
            // 400 means a task finished its range.
            switch (msg.what) {
                case 200: {
                    // 更新失败
                    if (!mIsSilent) {
                        messageHint.show(mActivity.getString(R.string.ape_check_fail));
                    }
                    sIsUpdating = false;
                    break;
                }
                /**
                 * 更新进度条
                 */
                case 300:
                    if (mUpdateProcess != null) {
                        // arg1 is the finished count of the task that sent it, so it equals total
                        // progress only when a single task covers the whole file.
                        mUpdateProcess.update(msg.arg1, mApkLength);
                    }
                    break;
                case 400: {
                    // The MD5 check decides between the install prompt and discarding the
                    // download.
                    File apkFile = new File(mApkPath, mApkName);
                    // 校验完整性
                    if (UpdateService.verifyApk(apkFile, mApkMd5)) {
                        checkApkFileOk(apkFile);
                    } else {
                        LogUtil.e("UpdateService", "校验文件失败");
                        // Removing all saved records and the file makes the next start download
                        // from scratch instead of resuming bad data.
                        DownThreadHelper helper = new DownThreadHelper(mActivity.getApplicationContext());
                        helper.deleteAll();
                        apkFile.delete();
                        if (!mIsSilent) {
                            messageHint.show(mActivity.getString(R.string.ape_check_fail));
                        }
                    }
                    // Cleared in both branches, including while the install dialog is still
                    // showing.
                    sIsUpdating = false;
                    break;
                }
            }
        }
    }

    /**
     * 查询升级文件大小
     *
     */
    private class InitDownloadThread extends Thread {

        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            // Runs off the calling thread because it does network and file I/O. The cast means a
            // non-https URL throws and is reported as failure 200.
            HttpsURLConnection connection = null;
            RandomAccessFile randomAccessFile = null;
            try {
                URL url = new URL(mApkUrl);
                connection = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // The factory from HttpUtils is applied only when one is returned; otherwise the
                // connection's default is kept.
                SSLSocketFactory sslSocketFactory = HttpUtils.getSSLSocketFactory();
                if (sslSocketFactory != null) {
                    connection.setSSLSocketFactory(sslSocketFactory);
                }
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    // 下载文件的长度
                    long fileLength = connection.getContentLength();
                    // 长度未知，提示预防出错
                    if (fileLength <= 0) {
                        // getContentLength returns -1 when the length is unknown; without a length
                        // the file cannot be preallocated, so this counts as a failure.
                        mHandler.sendEmptyMessage(200);
                        return;
                    }
                    // 上层目录不存在则创建
                    File dir = new File(mApkPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File saveFile = new File(dir, mApkName);
                    // setLength reserves the full size, so range writes at any offset land in
                    // place and initDownload can later read the total back from the file length.
                    randomAccessFile = new RandomAccessFile(saveFile, "rw");
                    // 设置文件的长度
                    randomAccessFile.setLength(fileLength);
                    // Stored before downloadStart so the new task record and the progress reports
                    // use it.
                    mApkLength = (int) fileLength;
                    // 开始下载
                    downloadStart();
                } else {
                    final int rspCode = responseCode;
                    // The log line is posted to the handler's thread, and the failure message
                    // follows it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("UpdateService", mApkUrl + "拒绝访问，code：" + rspCode);
                        }
                    });
                    mHandler.sendEmptyMessage(200);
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
                // 关闭连接
                if (connection != null) {
                    connection.disconnect();
                }
                // 关闭流
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
