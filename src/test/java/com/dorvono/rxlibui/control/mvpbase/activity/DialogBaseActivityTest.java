/*
 * Checks a page built on DialogBaseActivity across its whole life in one test. Robolectric's setup
 * drives the four hooks, and Screen records each hook in calls, the last event in received and one
 * bound subscription. The test reads those fields between lifecycle steps. It checks the hook
 * order, the title set on the title bar, delivery of a TViewWatcher event to onReceive, and that
 * destroying the page ends the bound subscription and stops further events.
 */
package com.dorvono.rxlibui.control.mvpbase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.headerbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.Subscription;
import rx.subjects.PublishSubject;

/** 页面基类：钩子顺序、标题栏、事件接收、随页面销毁解除订阅 */
@RunWith(RobolectricTestRunner.class)
public class DialogBaseActivityTest {

    public static class Screen extends DialogBaseActivity {
        String calls = "";
        BaseResponse received;
        Subscription subscription;

        @Override
        protected void loadViewLayout() {
            calls += "layout,";
            // The bar gets android.R.id.title so that initView can find it by that id, which works
            // only because loadViewLayout has already set it as the content view.
            TitleBar bar = new TitleBar(this);
            bar.setId(android.R.id.title);
            setContentView(bar);
        }

        @Override
        protected void initView() {
            calls += "view,";
            tb_header = findView(android.R.id.title);
            tb_header.setTitle("标题");
        }

        @Override
        protected void initData() {
            calls += "data,";
            // A PublishSubject never completes by itself, so the later isUnsubscribed() == true
            // can only come from the destroy binding.
            subscription = PublishSubject.create().compose(bindToLifecycleDestroy()).subscribe();
        }

        @Override
        protected void setListener() {
            // There is no trailing comma here, so the expected record ends in "listener".
            calls += "listener";
        }

        @Override
        public void onReceive(BaseResponse msg) {
            received = msg;
        }
    }

    @Test
    public void hooksRunInOrderEventsArriveAndSubscriptionsEndWithThePage() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals("layout,view,data,listener", screen.calls);
        assertEquals("标题", screen.tb_header.getTitleTextView().getText().toString());

        BaseResponse message = new BaseResponse();
        message.setCmd(50001);
        // This is TViewWatcher's one-argument notifyAll, not Object.notifyAll.
        TViewWatcher.newInstance().notifyAll(message);
        assertEquals(50001, screen.received.getCmd());

        assertFalse(screen.subscription.isUnsubscribed());
        // Pause and stop come before destroy, so the page goes through a normal shutdown before
        // the subscription is checked.
        controller.pause().stop().destroy();
        assertTrue(screen.subscription.isUnsubscribed());

        // 销毁后不再接收事件
        screen.received = null;
        // received was reset to null just above, so any delivery after destroy would show up in
        // the next assertion.
        TViewWatcher.newInstance().notifyAll(message);
        assertEquals(null, screen.received);
    }
}
