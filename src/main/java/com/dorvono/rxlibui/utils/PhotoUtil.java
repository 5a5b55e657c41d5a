/*
 * Starts the system camera so the photo is written to a new time-named JPEG under the external
 * storage path DIR. Both camera overloads check that storage is mounted, create the folder, and
 * build the file. They get a content URI from the app's ".fileprovider" authority on Android N and
 * later, and a file URI below that. They then launch ACTION_IMAGE_CAPTURE with that URI as
 * EXTRA_OUTPUT. The URI and absolute path are kept in the static fields u and fileName, so the
 * result handler can find the photo. Only one capture's target is tracked at a time.
 */
package com.dorvono.rxlibui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.dorvono.dorvono.utils.AbToast;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class PhotoUtil {
    /**
     * Overwritten by every camera call; it holds the output URI of the latest capture request.
     */
    public static Uri u;// 拍照返回的照片
    public static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "willtalk";
    public static final String IMGDIR = DIR + "picture" + File.separator;
    public static String name = IMGDIR + "temp.jpeg";
    public static String ICON = DIR + "icon.jpeg";
    public static int width = 0;
    public static int hight = 0;
    /**
     * Set to the absolute path of the latest target file before the camera activity starts.
     */
    public static String fileName = "";

    /**
     * 拍照后获取所拍照片
     */
    public static File camera(Activity act) {
        // Passing -1 makes the request code fall back to 2.
        return camera(act, -1);
    }

    public static File camera(Activity act, int inType) {
        File file = null;
        // When storage is not mounted, no file is created or launched and null is returned after a
        // toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                String fileName = callTime();
                File savedir = new File(DIR);
                if (!savedir.exists()) {
                    savedir.mkdirs();
                }

                // 跳转界面，传递拍照所得数据
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                file = new File(savedir, fileName + ".jpeg");

                // From Android N on, passing a file URI to another app is rejected, so a
                // FileProvider content URI is used. The authority must match the provider declared
                // by the app, packageName plus ".fileprovider".
                u = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
                // The camera app writes into the URI, so it needs write permission on it.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("orientation", 0);// 横拍竖拍
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                PhotoUtil.fileName = file.getAbsolutePath();
                // A request code of 0 or below is replaced by 2; for example, inType 5 is sent as
                // 5, and 0 or -1 is sent as 2.
                act.startActivityForResult(intent, inType > 0 ? inType : 2);
            } catch (ActivityNotFoundException e) {
                // If no activity handles the capture intent, only a toast is shown; the File
                // object is still returned, though no photo will be written to it.
                AbToast.show("没有找到储存目录");
            }
        } else {
            AbToast.show("没有储存卡");
        }

        return file;
    }

    /**
     * 拍照后获取所拍照片
     */
    public static File camera(Fragment act, int inType) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                String fileName = callTime();
                File savedir = new File(DIR);
                if (!savedir.exists()) {
                    savedir.mkdirs();
                }

                // 跳转界面，传递拍照所得数据
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                file = new File(savedir, fileName + ".jpeg");

                // Same steps as the Activity overload, but the provider authority and context come
                // from the fragment's host activity, so the fragment must be attached.
                u = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(act.getActivity(), act.getActivity().getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("orientation", 0);// 横拍竖拍
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                PhotoUtil.fileName = file.getAbsolutePath();
                // Starting from the fragment sends the result to the fragment's onActivityResult.
                act.startActivityForResult(intent, inType > 0 ? inType : 2);
            } catch (ActivityNotFoundException e) {
                AbToast.show("没有找到储存目录");
            }
        } else {
            AbToast.show("没有储存卡");
        }

        return file;
    }


    /**
     * 用户相机拍摄获取图片时文件命名方式，以当前时间命名
     */
    public static String callTime() {
        long backTime = new Date().getTime();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(new Date(backTime));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // The numbers are joined without zero padding or separators; for example, month 3 adds "3"
        // rather than "03", so the name length changes with the date and time.
        String fileName = "" + year + month + date + hour + minute + second;
        return fileName;
    }

}
