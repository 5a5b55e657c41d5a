/*
 * QR scanning screen that reads the code from a gallery image. goPhoto opens a content picker.
 * onActivityResult ignores other requests, cancelled picks and empty data, decodes the chosen
 * image from its stream, and then either passes the text to the scanResult hook or shows a
 * not-found toast. Layout loading follows the BaseKkActivity hook sequence, and reLoadLayout lets
 * a subclass supply its own layout.
 */
package com.dorvono.rxlibui.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kakao.baseplatform.R;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描页:相机预览为占位,相册选图用zxing解码,结果交给scanResult
 */
public class CaptureActivity extends BaseKkActivity {
    /**
     * Request code that onActivityResult matches to recognise the reply from goPhoto.
     */
    private static final int REQUEST_PHOTO = 0x1101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 子类自己设置布局时返回true
     */
    public boolean reLoadLayout() {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        // A subclass that returns true from reLoadLayout must call setContentView itself, or the
        // screen has no layout.
        if (!reLoadLayout()) {
            setContentView(R.layout.base_activity_capture);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    /**
     * 从相册选一张二维码图片
     */
    public void goPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String result = null;
        // try-with-resources closes the stream after decoding. Any IOException while opening or
        // reading it leaves result null, which leads to the toast.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            result = decode(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // 读不到图片,按未识别处理
        }
        if (result == null) {
            AbToast.show(R.string.scan_no_qr_code);
        } else {
            scanResult(result);
        }
    }

    /**
     * @return 图片中二维码的文字,没有则null
     */
    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Copies every ARGB pixel into one int array, so a 1000×1000 image needs 1,000,000 ints.
        // The pixels are then binarized for the QR reader.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // UTF-8 is the charset hint for the payload, and TRY_HARDER trades speed for accuracy on a
        // single still image.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 识别出二维码后回调,子类处理结果
     */
    public void scanResult(String result) {
    }
}
