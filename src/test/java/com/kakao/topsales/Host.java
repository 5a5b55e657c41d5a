package com.kakao.topsales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvono.rxlibui.utils.AbUserCenter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kakao.topsales.activity.LoginActivity;
import com.topstech.saas.R;
import com.topstech.saas.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** 测试宿主：在 Robolectric 里驱动界面（等待网络回调、取下一个打开的界面、列出可见文字）；测试类继承它时每个测试有自己的替身服务器、未登录开始 */
public abstract class Host {
    public static final String DECISION = "13800000001", MANAGER = "13800000002", CONSULTANT = "13800000003";

    protected StandInServer server;

    /** Starts the stand-in on its port, waiting while another run holds it. */
    @Before
    public void startServer() throws Exception {
        AbUserCenter.setUserExpired(true);
        for (int i = 0; server == null; i++) {
            try {
                server = new StandInServer().start();
            } catch (java.net.BindException e) {
                if (i > 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The seeded password of the user (decision maker, manager or consultant). */
    public static String password(String phone) {
        return DECISION.equals(phone) ? "Ts8023kb" : MANAGER.equals(phone) ? "Jl5721mq" : "Gw3946xp";
    }

    /** Logs in as the seeded user; its home screen is started but not opened. */
    public static void as(String phone) {
        login(phone, password(phone));
        nextIntent();
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Clicks after the screens' 600 ms double-click guard has passed. */
    public static void tap(Activity a, int id) {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(a, id);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next screen started (waits for it), or fails. */
    public static Intent nextIntent() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class name of the next screen started. */
    public static String nextName() {
        return nextIntent().getComponent().getClassName();
    }

    /** Creates and shows the next screen started. */
    @SuppressWarnings("unchecked")
    public static Activity nextScreen() throws ClassNotFoundException {
        Intent intent = nextIntent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for a toast and returns its text. */
    public static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view; toasts shown before are forgotten, so toast() waits for one the click brings. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks, waiting out the base activity's 600 ms repeat-click guard (real time) for the same view. */
    public static void click(View view) {
        Long last = CLICKED.get(view);
        long wait = last == null ? 0 : last + 650 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        CLICKED.put(view, System.currentTimeMillis());
        ShadowToast.reset();
        view.performClick();
    }

    private static final Map<View, Long> CLICKED = new WeakHashMap<>();

    /** Waits for a dialog with a message (MaterialDialog) to show and returns it. */
    public static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.kakao.baseplatform.R.id.md_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage() {
        return ((TextView) dialog().findViewById(com.kakao.baseplatform.R.id.md_message)).getText().toString();
    }

    /** The texts (and hints of empty fields) of the visible views, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence s = tv.getText().length() > 0 || tv.getHint() == null ? tv.getText() : tv.getHint();
            if (s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Logs in through the login screen (the home screen it opens is left in the started list). */
    public static LoginActivity login(String name, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username, name);
        type(a, R.id.et_password, password);
        click(a, R.id.btn_login);
        return a;
    }

    /** Logs in as the seeded user and opens the home screen the login started. */
    public static Activity home(String phone) throws ClassNotFoundException {
        login(phone, password(phone));
        return nextScreen();
    }

    /** The list laid out so its rows exist. */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** Clicks the item at the position of a RecyclerView (laid out first). */
    public static void clickItem(RecyclerView rv, int position) {
        ShadowToast.reset();
        laidOut(rv).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        for (String s : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + s);
        }
    }

    /** Writes the text as a QR code picture into the file. */
    public static File qr(String text, File file) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }
}
