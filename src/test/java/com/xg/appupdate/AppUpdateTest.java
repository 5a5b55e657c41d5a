/*
 * Robolectric tests of the app self-update flow against an UpdateHost that serves one APK file
 * with a version, an upgrade type and a message, and keeps the last query it got. Each test starts
 * a host, picks the simulated network type, starts an update, then waits with Host.waitFor for an
 * UpdateDialog or a toast and presses dialog buttons by view id. The closed flag turns true only
 * through the CloseApp callback that update() registers. tearDown stops only the host held last,
 * so each test must set host.
 */
package com.xg.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.kakao.topsales.Host;
import com.kakao.topsales.utils.UpdateUtils;
import com.topstech.saas.server.UpdateHost;
import com.xg.appupdate.bean.DownloadThreadInfo;
import com.xg.appupdate.callback.CloseApp;
import com.xg.appupdate.db.DownThreadHelper;
import com.xg.appupdate.main.AppUpdate;
import com.xg.appupdate.utils.UpdateService;
import com.xg.appupdate.view.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** 应用自升级: 经替身升级主机(真实 https 连接、真实文件与 MD5) */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private UpdateHost host;
    /**
     * A fresh resumed activity per test; it is the context for the update, the network shadow and
     * the started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private boolean closed;

    /**
     * The bytes come from a Random seeded with the size, so equal sizes give equal content:
     * apk(1000) called twice yields two temp files with the same bytes.
     */
    private File apk(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File f = File.createTempFile("topsales", ".apk");
        Files.write(f.toPath(), bytes);
        return f;
    }

    /**
     * Replaces the active network with a connected one of the given type; this is how the tests
     * choose between Wi-Fi and mobile data.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Starts the host and registers the close callback but does not start the update; callers call
     * start() on the result.
     */
    private AppUpdate update(int upgradeType, String version, File apk) throws Exception {
        host = new UpdateHost(apk, version, upgradeType, "修复若干问题").start();
        AppUpdate update = new AppUpdate(activity, false);
        update.setCloseApp(new CloseApp() {
            @Override
            public void closeApp() {
                closed = true;
            }
        });
        return update;
    }

    private static UpdateDialog dialog() {
        // The latest dialog may be an earlier one, so the wait checks both its class and that it
        // is showing.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    private static String msg(Dialog d) {
        return ((TextView) d.findViewById(R.id.ape_tv_msg)).getText().toString();
    }

    private static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void newerVersionOnWifiDownloadsVerifiesAndOffersInstall() throws Exception {
        File served = apk(300_000);
        host = new UpdateHost(served, "1.2.0", 1, "修复若干问题").start();
        network(ConnectivityManager.TYPE_WIFI);
        // Started through UpdateUtils rather than update(), so this test registers no CloseApp
        // callback.
        UpdateUtils.start(activity, false);

        UpdateDialog d = dialog();
        assertEquals("修复若干问题", msg(d));
        // The recorded query shows what the app sent: its own version 1.0.0 and its app key.
        assertEquals("1.0.0", host.lastQuery.get("VersionNumber"));
        assertEquals("topsales_android", host.lastQuery.get("AppKey"));
        // 每个测试的缓存目录不同：清掉 FileProvider 缓存的旧目录
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        press(d, R.id.ape_btn_right);

        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Android 7.0起安装包经 FileProvider 交给安装程序
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file is found from the URI's last path segment in the update cache
        // directory and must equal the served bytes exactly.
        File apk = new File(UpdateService.getCachePath(activity), install.getData().getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionIsNewestAndPausedUpdateClosesTheApp() throws Exception {
        update(5, "1.0.0", apk(1000)).start();
        Host.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Stopped here because the next update() replaces host, and tearDown would stop only the
        // second one.
        host.stop();

        update(5, "1.1.0", apk(1000)).start();
        UpdateDialog d = dialog();
        assertEquals(activity.getString(R.string.ape_pause_update), msg(d));
        press(d, R.id.ape_btn_right);
        assertTrue(closed);
    }

    @Test
    public void forcedUpdateDeclinedTwiceOnMobileDataClosesTheApp() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        update(9, "2.0.0", apk(1000)).start();
        // On mobile data, declining the first dialog brings a second one with the force-update
        // text; the app closes only after that second decline.
        press(dialog(), R.id.ape_btn_left);
        UpdateDialog second = dialog();
        assertEquals(activity.getString(R.string.ape_force_update), msg(second));
        assertFalse(closed);
        press(second, R.id.ape_btn_left);
        assertTrue(closed);
    }

    @Test
    public void resumedDownloadWithStalePartDeletesFileOnMd5Mismatch() throws Exception {
        File served = apk(50_000);
        AppUpdate update = update(1, "1.3.0", served);
        network(ConnectivityManager.TYPE_WIFI);
        // 上次中断留下的文件: 前一半是别的内容, 记录说已下载一半
        File part = new File(UpdateService.getCachePath(activity), host.apkUrl().hashCode() + ".apk");
        byte[] stale = new byte[50_000];
        Files.write(part.toPath(), stale);
        // If the download resumes from this record's 25_000 offset, the first 25_000 bytes stay
        // zero, so the file no longer matches the served APK.
        new DownThreadHelper(activity).insert(new DownloadThreadInfo(0, host.apkUrl(), 0, 50_000, 25_000));

        // No button is pressed: the failure toast, the deleted file and the cleared thread records
        // are all expected from start() alone.
        update.start();
        Host.waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(part.exists());
        assertTrue(new DownThreadHelper(activity).getThreads(host.apkUrl()).isEmpty());
    }
}
