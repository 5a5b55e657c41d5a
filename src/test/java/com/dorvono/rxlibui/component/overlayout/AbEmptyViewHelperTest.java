/*
 * Robolectric test of AbEmptyViewHelper on a list view inside a FrameLayout. An empty result with
 * no error hides the list and shows an empty view with the no-data text. An empty result with an
 * error shows the retry text, and a click on it runs the retry listener. A non-empty result brings
 * the list back.
 */
package com.dorvono.rxlibui.component.overlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** 空列表显示空界面,失败时点击重试回调,有数据时恢复列表 */
@RunWith(RobolectricTestRunner.class)
public class AbEmptyViewHelperTest {
    /**
     * Counts calls to the retry listener.
     */
    private int retries;

    @Test
    public void showsEmptyViewAndRetryCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View list = new View(activity);
        parent.addView(list);
        AbEmptyViewHelper helper = new AbEmptyViewHelper(list, activity);
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries++;
            }
        };

        helper.endRefresh(Collections.emptyList(), null, retry);
        // The helper is expected to add its empty view as the parent's second child, after the
        // list.
        View empty = parent.getChildAt(1);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());

        // The same empty view is reused, and only its text changes.
        helper.endRefresh(Collections.emptyList(), new RuntimeException("timeout"), retry);
        assertEquals("加载失败，点击重试", ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
        empty.performClick();
        assertEquals(1, retries);

        helper.endRefresh(Collections.singletonList("客户"), null, retry);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
