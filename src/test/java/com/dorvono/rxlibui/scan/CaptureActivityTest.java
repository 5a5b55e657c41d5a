/*
 * Checks the album path of CaptureActivity. goPhoto must start an ACTION_GET_CONTENT pick for a
 * result. The test answers that pick with the Uri of an image file made from a known text, and the
 * text must arrive in scanResult unchanged. ResultCaptureActivity records the argument and then
 * still runs the base scanResult.
 */
package com.dorvono.rxlibui.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kakao.topsales.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** 相册里选的二维码图片解码成它所含的文字 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class ResultCaptureActivity extends CaptureActivity {
        String result;

        @Override
        public void scanResult(String result) {
            this.result = result;
            // The base call keeps the activity's own handling of the result, so the test covers
            // the real path and not only the override.
            super.scanResult(result);
        }
    }

    @Test
    public void decodesQrCodePickedFromAlbum() throws Exception {
        String text = "{\"Type\":\"Affirm\",\"Value\":\"客户123\"}";
        // The text is JSON with non-ASCII characters, so the round trip covers more than plain
        // ASCII. The file lives in a JUnit temporary folder that is removed after the test.
        File file = Host.qr(text, folder.newFile("qr.png"));

        ResultCaptureActivity activity = Robolectric.buildActivity(ResultCaptureActivity.class).setup().get();
        activity.goPhoto();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the pick back as RESULT_OK with the file's Uri as data, the way a gallery app
        // would answer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(text, activity.result);
    }
}
