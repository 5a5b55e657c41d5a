/*
 * Uploads form fields and files as one multipart POST through the shared OkHttp client, optionally
 * reporting upload progress to a UI listener. The upload methods build the body with
 * createRequestBody and wrap it with ProgressHelper. They then enqueue the call asynchronously, so
 * results reach the caller only through its Callback. A single instance is served through a nested
 * holder class.
 */
package com.dorvono.dorvono.component.http.coreprogress;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.dorvono.dorvono.component.http.OkHttpUtils;
import com.dorvono.dorvono.component.http.coreprogress.helper.ProgressHelper;
import com.dorvono.dorvono.component.http.coreprogress.listener.impl.UIProgressListener;
import com.dorvono.dorvono.utils.AbPreconditions;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 *<p>类 描 述：上传和下载,可监听进度</p>
 */
public class AbUpLoadDownLoadUtils {

    public static AbUpLoadDownLoadUtils getInstance() {
        return HelperHolder.helper;
    }

    public void upLoadFiles(String url, Callback mCallback, Map<String, String> mParams, List<String>
            path) {
        // Passes a null progress listener; how ProgressHelper treats null is decided there.
        upLoadFiles(url, null, mCallback, mParams, path);
    }

    public void upLoadFiles(String url, UIProgressListener uiProgressRequestListener, Callback
            mCallback, Map<String, String> mParams, List<String> path) {

        RequestBody requestBody = createRequestBody(mParams, path);
        Request request = null;
        Request.Builder builders = new Request.Builder()
                .url(url).
                        post(ProgressHelper.addProgressRequestListener(requestBody,
                                uiProgressRequestListener));
        // builders is always a Request.Builder, so the instanceof test always chooses
        // OkHttp3Instrumentation.build.
        request = !(builders instanceof Request.Builder) ? builders.build() : OkHttp3Instrumentation
                .build((Request.Builder) builders);

        // enqueue returns at once; the response or failure, including network errors, arrives
        // later on mCallback on an OkHttp worker thread, not the UI thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(mCallback);
    }

//============>生成requestBody

    private RequestBody createRequestBody(Map<String, String> mParams, List<String> path) {

        MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Entries with an empty key or a null value are skipped, so {"a":"1","":"2"} adds only the
        // part a=1.
        if (AbPreconditions.checkNotEmptyMap(mParams)) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    mBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (AbPreconditions.checkNotEmptyList(path)) {

            // Every file goes under the same part name aFile with its own file name and a generic
            // binary type. Files are read only when the body is written, so a missing path fails
            // during the call and not here.
            for (int i = 0; i < path.size(); i++) {
                File mFile = new File(path.get(i));
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), mFile);
                MultipartBody.Part mPart = MultipartBody.Part.createFormData("aFile", mFile.getName(), fileBody); //分别为服务器对应的key 文件名 和 RequestBody
                mBuilder.addPart(mPart);
            }
        }
        // With no fields and no files the builder has no parts, and MultipartBody.Builder.build
        // then throws IllegalStateException.
        return mBuilder.build();
    }

    private static class HelperHolder {
        public static final AbUpLoadDownLoadUtils helper = new AbUpLoadDownLoadUtils();
    }

}
