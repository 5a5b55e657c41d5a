/*
 * Before each test, opens RnMainActivity by its ARouter path and takes the current ReactContext
 * from the application's ReactNativeHost. Native modules are then called by name through RnBridge,
 * as JS would call them. Results come back in three ways: as a value or rejection recorded in an
 * RnBridge promise, as activities started from screen and read through its shadow, or as events
 * emitted on the context. Tests cover module registration, user info kept in AbUserCenter, the
 * push switch, events forwarded to EventBus, route names, update checks and the image picker's
 * album and camera paths.
 */
package com.kakao.topsales.rnmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.bean.BuildingListBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.kakao.topsales.Host;
import com.topstech.saas.R;
import com.topstech.saas.server.UpdateHost;
import com.kakao.topsales.rnmodule.deviceinfo.PickPicfromCamereModule;
import com.xg.photoselectlibrary.ClipImageActivity;
import com.xg.photoselectlibrary.DeviceAlbums;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * React Native 宿主与原生模块. 宿主部分同 README 示例: 打开 RnMainActivity 建起桥的原生一半,
 * 再像 JS 那样按名字调用模块.
 */
@RunWith(RobolectricTestRunner.class)
public class RnHostTest {

    private RnMainActivity screen;
    private ReactContext bridge;

    @Before
    public void setUp() throws Exception {
        ARouter.getInstance().build("/rnmodule/activity/rnmain").navigation(RuntimeEnvironment.getApplication());
        // The context is fetched only after the host screen is up, because opening that screen is
        // what builds the native side of the bridge.
        screen = (RnMainActivity) Host.nextScreen();
        bridge = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Wraps one value in a new WritableMap, picking the setter by runtime type. Boolean, Integer
     * and String have their own setters; anything else is cast to WritableMap. This lets maps
     * nest, as in map("userInfo", map("picUrl", ...)), but any other type throws
     * ClassCastException.
     */
    private static WritableMap map(String key, Object value) {
        WritableMap m = Arguments.createMap();
        if (value instanceof Boolean) m.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) m.putInt(key, (Integer) value);
        else if (value instanceof String) m.putString(key, (String) value);
        else m.putMap(key, (WritableMap) value);
        return m;
    }

    @Test
    public void hostScreenReportsLoadingStatesAndStartsTheModules() {
        // 本仓库不含 JS 程序(index.android.bundle), 宿主报告文件加载错误
        assertEquals("文件加载错误", ((TextView) screen.findViewById(R.id.tv_emptyerror)).getText().toString());
        // Each listed name must resolve to a module whose getName returns the same string.
        for (String name : new String[]{"UserInfoSync", "RnRountModule", "RNEventBusNative", "XGJpuphSwitchModule", "XGImagePicker", "RCTToast"}) {
            assertEquals(name, bridge.getNativeModule(name).getName());
        }
        // screen must be the context's current activity. Later tests read the activities that
        // modules start from screen's shadow.
        assertEquals(screen, bridge.getCurrentActivity());
    }

    @Test
    public void userInfoSyncGetsAndSetsTheStoredUser() throws Exception {
        RnBridge none = RnBridge.promise();
        // Clearing the user and setting the expired flag leaves no stored user, and getUserInfo
        // then rejects with "userinfo null".
        AbUserCenter.clearAndLoginOut();
        AbUserCenter.setUserExpired(true);
        RnBridge.call(bridge, "UserInfoSync", "getUserInfo", none);
        assertEquals("userinfo null", none.rejected);

        UserBean user = new UserBean();
        user.setKid(42);
        user.setF_LoginName("13800000003");
        user.setF_RoleModuleFlag(3);
        BuildingListBean b = new BuildingListBean();
        b.setKid(7);
        user.setBuildingList(Collections.singletonList(b));
        AbUserCenter.saveUserInfo(user);
        // setUserInfo takes a map under userInfo. Only picUrl is sent here, and it must end up as
        // the stored user's F_PicUrl.
        RnBridge.call(bridge, "UserInfoSync", "setUserInfo", map("userInfo", map("picUrl", "http://127.0.0.1/p.png")));
        AbUserCenter.setUserExpired(true);
        assertEquals("http://127.0.0.1/p.png", AbUserCenter.getUser().getF_PicUrl());

        RnBridge p = RnBridge.promise();
        RnBridge.call(bridge, "UserInfoSync", "getUserInfo", p);
        // The resolved ReadableMap exposes Kid as id, F_LoginName as loginName and the single
        // building's Kid as buildingKid, giving 42, the login name and 7.
        ReadableMap info = (ReadableMap) p.resolved;
        assertEquals(42, info.getInt("id"));
        assertEquals("13800000003", info.getString("loginName"));
        assertEquals(7, info.getInt("buildingKid"));
    }

    @Test
    public void pushSwitchIsKeptInUserCenterAndThePushService() throws Exception {
        // Turning push off must show in two places: the AbUserCenter flag and JPushInterface's
        // stopped state. getJPushMode then reports the flag under the same isJpushOpen key.
        RnBridge.call(bridge, "XGJpuphSwitchModule", "switchJPushMode", map("isJpushOpen", false));
        assertFalse(AbUserCenter.getOpenJpush());
        assertTrue(JPushInterface.isPushStopped(screen));
        RnBridge p = RnBridge.promise();
        RnBridge.call(bridge, "XGJpuphSwitchModule", "getJPushMode", p);
        assertFalse(((ReadableMap) p.resolved).getBoolean("isJpushOpen"));
    }

    /**
     * An EventBus subscriber that records every BaseResponse it is given. onEvent is public, as
     * EventBus requires for subscriber methods.
     */
    public static class Listener {
        final List<BaseResponse> got = new ArrayList<>();

        @Subscribe
        public void onEvent(BaseResponse r) {
            got.add(r);
        }
    }

    @Test
    public void jsEventReachesNativeListenersAsTheirCommand() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // The event map carries the command code under what and a JSON string under data;
        // listeners see them as getCmd and getData.
        WritableMap event = map("what", ITranCode.ACT_COME_HOME);
        event.putString("data", "{}");
        RnBridge.call(bridge, "RNEventBusNative", "sentNativeEvent", event);
        // The listener is unregistered before the assertions, so the event must have been
        // delivered during the sentNativeEvent call itself.
        EventBus.getDefault().unregister(listener);
        assertEquals(ITranCode.ACT_COME_HOME, listener.got.get(0).getCmd());
        assertEquals("{}", listener.got.get(0).getData());
    }

    @Test
    public void routeNamesOpenTheirScreens() throws Exception {
        // Each route name is checked through the next activity started from screen.
        RnBridge.call(bridge, "RnRountModule", "jumpToPage", map("routeName", "page/nativepage/mycustomer"));
        assertEquals("com.kakao.customer.activity.CustomerListActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        RnBridge.call(bridge, "RnRountModule", "jumpToPage", map("routeName", "page/web/groupmessage"));
        assertEquals("com.kakao.topsales.activity.my.SaleSmsActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The exit route finishes the host screen itself.
        RnBridge.call(bridge, "RnRountModule", "jumpToPage", map("routeName", "page/exit/currentnativepage"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkNewVersionEmitsTheNewVersionToJs() throws Exception {
        // A temporary file is the APK that UpdateHost offers as version 1.5.0. stop() sits in
        // finally so the server is shut down even when the wait fails.
        File apk = File.createTempFile("topsales", ".apk");
        UpdateHost host = new UpdateHost(apk, "1.5.0", 1, "").start();
        try {
            RnBridge.call(bridge, "RnRountModule", "jumpToPage", map("routeName", "page/nativepage/checkNewVersion"));
            Host.waitFor(() -> !bridge.getEmittedEvents().isEmpty());
        } finally {
            host.stop();
        }
        // Only the first emitted event is checked: its name followed by a payload that shows the
        // version as V1.5.0.
        assertArrayEquals(new Object[]{"checkNewVersionChange", "新版本 V1.5.0"}, bridge.getEmittedEvents().get(0));
    }

    @Test
    public void imagePickerPicksFromTheAlbumWithClip() throws Exception {
        RnBridge empty = RnBridge.promise();
        // With install() called without album names, the picker finds no pictures and only shows a
        // toast.
        DeviceAlbums.install();
        RnBridge.call(bridge, "XGImagePicker", "selectPhonteFromAlbum", empty);
        assertEquals("您的手机还没有图片哦，快去拍照获取吧～", ShadowToast.getTextOfLatestToast());

        String photo = DeviceAlbums.install("Camera").get(0);
        RnBridge p = RnBridge.promise();
        RnBridge.call(bridge, "XGImagePicker", "selectPhonteFromAlbum", p);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoSingleSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("isClip", false));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photoPath", photo));
        assertEquals("file://" + photo, p.resolved);
    }

    @Test
    public void imagePickerTakesAPhotoAndClipsIt() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // The camera activity is registered with an ACTION_IMAGE_CAPTURE filter. CATEGORY_DEFAULT
        // is required because implicit startActivity intents only match filters that carry it.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, capture);
        String photo = DeviceAlbums.install("Camera").get(0);
        RnBridge p = RnBridge.promise();
        RnBridge.call(bridge, "XGImagePicker", "openCameraSelectPic", p);
        // The capture intent must start first. The module's fileImagePath is read after that, and
        // a real photo is copied there before RESULT_OK is fed back.
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        // 相机把照片写到模块给的路径
        File taken = ((PickPicfromCamereModule) bridge.getNativeModule("XGImagePicker")).fileImagePath;
        java.nio.file.Files.copy(new File(photo).toPath(), taken.toPath());
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());

        // After the camera result, the module starts the clip screen with photoPath set to the
        // captured file.
        ShadowActivity.IntentForResult clip = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(taken.getPath(), clip.intent.getStringExtra("photoPath"));
        ClipImageActivity clipScreen = Robolectric.buildActivity(ClipImageActivity.class, clip.intent).setup().get();
        clipScreen.findViewById(com.xg.photoselectlibrary.R.id.pst_btn_ok).performClick();
        shadowOf(screen).receiveResult(clip.intent, Activity.RESULT_OK, shadowOf(clipScreen).getResultIntent());
        assertEquals("file://" + shadowOf(clipScreen).getResultIntent().getStringExtra("clip_result"), p.resolved);
    }
}
