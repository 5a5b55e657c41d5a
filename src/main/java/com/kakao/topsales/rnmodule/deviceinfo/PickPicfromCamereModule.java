/*
 * Gives JS two image-picking flows under the module name XGImagePicker. Each flow resolves its
 * promise with a path wrapped by Scheme.FILE, or rejects it. openCameraSelectPic creates a
 * timestamped target file under DCIM/IMMQY, launches the camera to write into it, then chains
 * ClipImageActivity on that file. selectPhonteFromAlbum checks that the first album holds photos,
 * then opens PhotoSingleSelectActivity with clipping turned on. Both flows receive activity
 * results as RxActivityResult callbacks and match them against the request-code constants. The
 * camera target lives in the shared fileImagePath field, so a second capture started before the
 * first returns changes the file the first callback checks.
 */
package com.kakao.topsales.rnmodule.deviceinfo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorvono.dorvono.component.glide.scheme.Scheme;
import com.dorvono.dorvono.component.rxactivityresult.ActivityResult;
import com.dorvono.dorvono.component.rxactivityresult.RxActivityResult;
import com.dorvono.dorvono.utils.AbToast;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;
import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

/**
 * 获取设备相机信息
 */
public class PickPicfromCamereModule extends ReactContextBaseJavaModule {


    /**
     * Each result callback compares getRequestCode with the code it launched with. A different
     * code or a non-OK result goes down the cancel branch and rejects the promise.
     */
    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;   // 相机返回码
    public static final int CLIP_IMAGE_REQUEST_CODE = 19002;   // 剪切返回码
    /**
     * Differs from TAKE_IMAGE_REQUEST_CODE only in letter case; this one is used by the album
     * flow.
     */
    public static final int Take_IMAGE_REQUEST_CODE = 19003;   // 相册选择返回码


    public PickPicfromCamereModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "XGImagePicker";
    }


    /**
     * Target of the latest camera capture. openCameraSelectPic sets it before the camera starts,
     * and both of its callbacks read it.
     */
    public File fileImagePath;

    /**
     * Resolves DCIM/IMMQY under external storage and creates any missing directories. The result
     * of mkdirs is not checked, so the directory may still be absent when returned.
     */
    private static File getPhotoCacheDir() {
        //生成相册保存路径
        //在创建url 下 创建名为IMMQY下的相册目录
        File mImageStoreDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/IMMQY/");
        if (!mImageStoreDir.exists()) {
            mImageStoreDir.mkdirs();
        }
        return mImageStoreDir;
    }


    @ReactMethod
    public void openCameraSelectPic(final Promise promise) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        final Activity context = getCurrentActivity();
        //----------------启动摄像机进行拍照----------
        // Intent是Android程序中各组件之间进行交互的一种重要方式，可以指明当前组件想要执行的“动作”，还可以在不同组件之间传递数据。
        // Intent一般可被用于启动活动、启动服务以及发送广播等场景。
        // 构造Intent对象 参数是常量 要启动的意图（启动摄像机拍照）。

        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no installed app handles image capture. In that case
        // the code shows a toast and rejects the promise instead of starting the intent.
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            //存储拍照获得的图片
            String imageName = "immqy_%s.jpg";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The name is immqy_ followed by 14 digits running from year down to second. Two
            // captures within the same second therefore get the same file name.
            String filename = String.format(imageName, sdf.format(new Date()));
            File mImageStoreDir = getPhotoCacheDir();
            fileImagePath = new File(mImageStoreDir, filename);
            String mImagePath = fileImagePath.getAbsolutePath();
            if (currentapiVersion < 24) {

                Uri uri = Uri.fromFile(fileImagePath);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                // 适配android 7.0
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mImagePath);
                Uri uri = getReactApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            //开启一个带有返回值的Activity，请求码为TAKE_IMAGE_REQUEST_CODE
            if (mImagePath != null) {
                RxActivityResult.getInstance(getCurrentActivity()).from(getCurrentActivity())
                        .startActivityForResult(captureIntent, TAKE_IMAGE_REQUEST_CODE).subscribe(new Action1<ActivityResult>() {
                    @Override
                    public void call(ActivityResult activityResult) {
                        Log.d("activityResult", String.valueOf(activityResult.isOk()) + "===" + fileImagePath.exists());
                        // The camera writes to the file named in EXTRA_OUTPUT, so the result
                        // intent is not read here. Success is judged by whether fileImagePath now
                        // exists.
                        if (activityResult.getRequestCode() == TAKE_IMAGE_REQUEST_CODE && activityResult.isOk()) {
                            //上传从相机已经完成，这里弹出剪切界面
                            if (fileImagePath != null && fileImagePath.exists()) {
                                // ClipImageActivity gets the photo under the photoPath extra, and
                                // its result is read under clip_result in the callback below.
                                Intent clipIntent = new Intent(getCurrentActivity(), ClipImageActivity.class);
                                clipIntent.putExtra("photoPath", fileImagePath.getPath());
                                RxActivityResult.getInstance(getCurrentActivity()).from(getCurrentActivity())
                                        .startActivityForResult(clipIntent, CLIP_IMAGE_REQUEST_CODE).subscribe(new Action1<ActivityResult>() {
                                    @Override
                                    public void call(ActivityResult activityResult) {
                                        if (activityResult.getRequestCode() == CLIP_IMAGE_REQUEST_CODE && activityResult.isOk()) {
                                            //拍照剪切完成
                                            String photoPath = activityResult.getData().getStringExtra("clip_result");
                                            // Only the cropped file's existence is checked before
                                            // the path goes back to JS wrapped by Scheme.FILE.
                                            if (new File(photoPath).exists()) {
                                                //得到拍照的路径
                                                promise.resolve(Scheme.FILE.wrap(photoPath));
                                            } else {
                                                promise.reject("CamereImagePicker", "图片不存在");
                                            }
                                        } else {
                                            // A cancelled crop rejects with the same code and
                                            // message as a cancelled capture, so JS cannot tell
                                            // which step ended the flow.
                                            promise.reject("CamereImagePicker", "选择图片取消");
                                        }
                                    }
                                });
                            } else {
                                promise.reject("CamereImagePicker", "图片不存在");
                            }
                        } else {
                            promise.reject("CamereImagePicker", "选择图片取消");
                        }
                    }
                });
            }
        } else {
            // The toast is shown and then handed to VdsAgent.showToast. The promise is still
            // rejected so the JS caller always gets an answer.
            Toast toast = Toast.makeText(context, "相机不可用", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            promise.reject("CamereImagePicker", "相机不可用");
        }
    }

    @ReactMethod
    public void selectPhonteFromAlbum(final Promise promise) {
        //   先判断相册里有没有
        List<AlbumBean> albumBeanList = AlbumData.getAlbumList(getCurrentActivity());
        // A null or empty album list stops the flow with a toast and a rejection before the picker
        // opens.
        if (albumBeanList == null || albumBeanList.size() == 0) {
            AbToast.show("您的手机还没有图片哦，快去拍照获取吧～");
            promise.reject("selectPiCfromAlbum", "图片不存在");
        } else {
            // Only the first album is inspected. A list whose first entry has zero photos is
            // rejected whatever the later entries hold.
            if (albumBeanList.get(0).getPhotoList().size() == 0) {
                AbToast.show("您的手机还没有图片哦，快去拍照获取吧～");
                promise.reject("selectPiCfromAlbum", "图片不存在");
            } else {
                Intent intent = new Intent(getCurrentActivity(), PhotoSingleSelectActivity.class);

                // With isClip set, the picker returns its final path under the photoPath extra, a
                // different key from the camera flow's clip_result.
                intent.putExtra("isClip", true);
                RxActivityResult.getInstance(getCurrentActivity()).from(getCurrentActivity())
                        .startActivityForResult(intent, Take_IMAGE_REQUEST_CODE).subscribe(new Action1<ActivityResult>() {
                    @Override
                    public void call(ActivityResult activityResult) {
                        if (activityResult.getRequestCode() == Take_IMAGE_REQUEST_CODE && activityResult.isOk()) {
                            //选择照片返回
                            String photoPath = activityResult.getData().getStringExtra("photoPath");
                            // The picked file must still exist on disk before the promise resolves
                            // with the Scheme.FILE-wrapped path.
                            if (new File(photoPath).exists()) {
                                promise.resolve(Scheme.FILE.wrap(photoPath)); // 得到选择图片路径
                            } else {
                                promise.reject("selectPiCfromAlbum", "图片不存在");
                            }
                        } else {
                            promise.reject("selectPiCfromAlbum", "选择图片取消");
                        }
                    }
                });
            }
        }


    }


}
