package com.kakao.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvono.rxlibui.view.wheel.WheelView;
import com.kakao.topsales.Host;
import com.kakao.topsales.customer.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 客户模块测试的共同部分：打开界面、选择器 */
public abstract class CustomerTesting extends Host {

    static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the header's right text, which answers one tap per 600 ms. */
    static void complete(Activity a) {
        tap(a, R.id.rl_header_right);
    }

    /** The message dialog once it shows. */
    static Dialog shownDialog() {
        Dialog[] d = new Dialog[1];
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(R.id.md_positive) != null);
        return d[0];
    }

    /** The list laid out so its rows exist. */
    static RecyclerView rows(Activity a) {
        return laidOut((RecyclerView) a.findViewById(R.id.xRecyclerView));
    }

    /** Opens the picker behind the view (once its data has arrived), turns the wheel to the item and confirms. */
    static void pick(Activity a, int id, int item) {
        PopupWindow[] pop = new PopupWindow[1];
        waitFor(() -> {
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
