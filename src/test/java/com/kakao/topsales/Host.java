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

import com.kakao.topsales.activity.LoginActivity;
import com.topstech.saas.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** 测试宿主：在 Robolectric 里驱动界面（等待网络回调、取下一个打开的界面、列出可见文字） */
public final class Host {

    private Host() {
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

    /** Logs in and opens the home screen the login started. */
    public static Activity home(String name, String password) throws ClassNotFoundException {
        login(name, password);
        return nextScreen();
    }

    /** Clicks the item at the position of a RecyclerView (laid out first). */
    public static void clickItem(RecyclerView rv, int position) {
        ShadowToast.reset();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        for (String s : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + s);
        }
    }
}
