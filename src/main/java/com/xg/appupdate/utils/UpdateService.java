/*
 * Static helpers for an in-app update flow. They read the app's version name and its channel and
 * key meta-data from the manifest, pick a writable cache directory, hash a downloaded APK and
 * compare it with an expected MD5, hand the APK to the package installer, and classify the active
 * network. The methods keep no shared state apart from the public sCurrentEnv field, which starts
 * as RELEASE. verifyApk depends on getFileMd5 producing lowercase hex, so the expected value must
 * also be lowercase to match.
 */
package com.xg.appupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.xg.appupdate.enums.UpdateEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class UpdateService {

	public static UpdateEnv sCurrentEnv = UpdateEnv.RELEASE;

	/**
	 * Returns the empty string if the package lookup throws.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Manifest meta-data values made only of digits are stored as Integer, so String.valueOf turns
	 * for example 1001 into "1001". A missing meta-data block or a missing key is logged and gives
	 * "".
	 */
	public static String getChannelCode(Context context) {
		String channelCode = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object o;
			// Short-circuiting means the key is looked up only when the meta-data bundle exists.
			if (appInfo.metaData == null || (o = appInfo.metaData.get("cola_channelcode")) == null) {
				LogUtil.e("UpdateService", "渠道码获取失败，请检查AndroidManifest文件是否配置了渠道码");
				return "";
			}
			channelCode = String.valueOf(o);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelCode;
	}

	public static String getUpdateKey(Context context) {
		String updateKey = "";
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// getString returns null when the manifest value was parsed as a number, so a numeric
			// key is treated the same as a missing one.
			updateKey = applicationInfo.metaData == null ? null
					: applicationInfo.metaData.getString("cola_appkey");
			if (updateKey == null || "".equals(updateKey)) {
				LogUtil.e("UpdateService", "key获取失败，请检查AndroidManifest文件是否配置了key");
				return "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return updateKey;
	}

	/**
	 * Tries three places in order: the app's external cache directory when storage is mounted and
	 * that directory is available; otherwise the conventional external path, e.g.
	 * "<external>/Android/data/com.example/cache", created if absent; and when storage is not
	 * mounted, the internal cache directory.
	 */
	public static String getCachePath(Context context) {
		String savePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if (context.getExternalCacheDir() != null) {
				savePath = context.getExternalCacheDir().getAbsolutePath();
			} else {
				savePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
						+ context.getApplicationContext().getPackageName() + "/cache";
				File cacheFile = new File(savePath);
				if (!cacheFile.exists()) {
					cacheFile.mkdirs();
				}
			}
		} else {
			savePath = context.getCacheDir().getAbsolutePath();
		}
		return savePath;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer. On Android N and
	 * later the authority "<package>.fileprovider" must match a FileProvider declared in the
	 * manifest, and FLAG_GRANT_READ_URI_PERMISSION lets the installer open the content URI.
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		//Android 7.0起不能把file://交给其他应用
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	//获取文件的MD5校验值
	public static String getFileMd5(File file) {
		FileInputStream fis = null;
		try {
			// Any exception, including a file too large to map in one read-only mapping, is caught
			// below and gives "".
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(file);
			MappedByteBuffer mappedByteBuffer = fis
					.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			md5.update(mappedByteBuffer);
			byte[] bytes = md5.digest();
			if (bytes == null || bytes.length == 0) {
				return "";
			}
			StringBuffer sb = new StringBuffer(bytes.length * 2);
			int t;
			for (int i = 0; i < bytes.length; i++) {
				// Each byte becomes two lowercase hex digits, high nibble first: 0xA3 gives "a3",
				// so a 16-byte digest gives 32 characters. Masking before the shift removes the
				// sign extension of negative bytes.
				t = (bytes[i] & 0xf0) >> 4;
				sb.append(Character.forDigit(t, 16));
				t = bytes[i] & 0x0f;
				sb.append(Character.forDigit(t, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Closing in finally releases the stream on both the success path and the error path.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean verifyApk(File file, String md5) {
		// A null or empty expected value never matches. This also keeps the "" that getFileMd5
		// returns on failure from passing. The comparison is case-sensitive.
		return md5 != null && !"".equals(md5) && md5.equals(getFileMd5(file));
	}

	public static void showLog(boolean isDebug) {
		LogUtil.setDEBUG(isDebug);
	}

	//断网0，移动网络1，其他网络2
	public static int getNetworkType(Context mContext) {
		int netType = 0;
		ConnectivityManager connMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// A network that exists but is not connected counts as 0. Every connected type other than
		// mobile, such as Wi-Fi, gives 2.
		if (networkInfo != null && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				netType = 1;
			} else {
				netType = 2;
			}
		}
		return netType;
	}

    /**
     * Only null and "" count as empty; a whitespace string such as " " returns false.
     */
    public static boolean isNull(String value) {
        if (value == null || "".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

}
