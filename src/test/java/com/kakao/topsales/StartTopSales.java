package com.kakao.topsales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.kakao.topsales.activity.GuideActivity;
import com.kakao.topsales.activity.WelcomeActivity;
import com.topstech.saas.R;
import com.topstech.saas.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 启动命令（README）：起替身服务器，由 Robolectric 按清单创建 App，打开启动页，走完 2 秒计时，
 * 打印打开的界面及其可见文字；首次进入时是引导页，再点最后一页的按钮进入登录页并打印。
 */
@RunWith(RobolectricTestRunner.class)
public class StartTopSales {

    @Test
    public void start() throws Exception {
        // The class does not extend Host, so nothing starts a server for it and there is no retry
        // on a busy port; the finally block stops the server even when a step fails.
        StandInServer server = new StandInServer().start();
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            // The main looper is paused, so the two-second delay runs only when this call moves
            // its clock forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Activity screen = Host.nextScreen();
            Host.print(screen);
            if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.vp_guide_info)).setCurrentItem(3);
                Host.click(screen, R.id.btn_go);
                Host.print(Host.nextScreen());
            }
        } finally {
            server.stop();
        }
    }
}
