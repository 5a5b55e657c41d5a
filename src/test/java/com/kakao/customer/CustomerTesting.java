package com.kakao.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.wheel.WheelView;
import com.kakao.topsales.Host;
import com.kakao.topsales.customer.R;
import com.topstech.saas.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 客户模块测试的共同部分：替身服务器、按角色登录、打开界面、选择器 */
public abstract class CustomerTesting {
    static final String CONSULTANT = "13800000003", MANAGER = "13800000002";

    protected StandInServer server;

    @Before
    public void setUp() throws Exception {
        AbUserCenter.setUserExpired(true);
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void as(String phone) {
        Host.login(phone, CONSULTANT.equals(phone) ? "Gw3946xp" : "Jl5721mq");
        Host.nextIntent();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the header's right text, which answers one tap per 600 ms. */
    static void complete(Activity a) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Host.click(a, R.id.rl_header_right);
    }

    /** The message dialog once it shows. */
    static Dialog dialog() {
        Dialog[] d = new Dialog[1];
        Host.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(R.id.md_positive) != null);
        return d[0];
    }

    /** The list laid out so its rows exist. */
    static RecyclerView rows(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.xRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** Opens the picker behind the view (once its data has arrived), turns the wheel to the item and confirms. */
    static void pick(Activity a, int id, int item) {
        PopupWindow[] pop = new PopupWindow[1];
        Host.waitFor(() -> {
            a.findViewById(id).performClick();
            pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop[0] != null && pop[0].isShowing();
        });
        View content = pop[0].getContentView();
        ((WheelView) ((ViewGroup) content.findViewById(R.id.ll_wheels)).getChildAt(0)).setCurrentItem(item);
        content.findViewById(R.id.btn_confirm).performClick();
    }

    /** Clicks the visible text in the view tree. */
    static void clickText(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), s);
            }
        }
    }
}
