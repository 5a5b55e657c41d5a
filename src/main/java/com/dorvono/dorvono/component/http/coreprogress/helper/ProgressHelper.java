/*
 * Returns a request body that reports upload progress as bytes are written, or the original body
 * when no listener is given.
 */
package com.dorvono.dorvono.component.http.coreprogress.helper;

import com.dorvono.dorvono.component.http.coreprogress.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 给请求体加上传进度监听
 */
public class ProgressHelper {

    public static RequestBody addProgressRequestListener(final RequestBody requestBody, final ProgressListener listener) {
        if (listener == null) {
            return requestBody;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return requestBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The length is read once; if it is -1 (unknown), done is never true.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // A 3,000-byte body written as 2,048 then 952 bytes reports (2048, 3000,
                        // false) and then (3000, 3000, true).
                        listener.onProgress(written, total, written == total);
                    }
                });
                requestBody.writeTo(counting);
                // Pushes bytes still held in the buffer to the real sink; without it the final
                // progress call with done would not happen.
                counting.flush();
            }
        };
    }
}
