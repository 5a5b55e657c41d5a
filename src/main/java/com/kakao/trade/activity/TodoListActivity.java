package com.kakao.trade.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.TodoViewPagerAdapter;
import com.kakao.trade.view.TodoTypeSelectPopWindow;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.dialog.PopupListWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 代办列表
 */
@Route(path = "/trade/activity/todo_list")
public class TodoListActivity extends DialogBaseActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tab_layout;
    private TodoViewPagerAdapter todoViewPagerAdapter;
    /**
     * Layout mode shared by the menu toggle and the type popup, so a type change keeps the current
     * list or card choice.
     */
    private boolean isCardMode = false;
    private PopupListWindow todoTypePopWindow;
    private List<String> todoTypeList;
    private RotateAnimation rotateAnimation;
    private RotateAnimation rotateAnimationReverse;
    private int mCurrentType;
    /**
     * Time of the last accepted layout toggle, used to drop taps that come within one second of
     * it.
     */
    private long mLastClickTime = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.trade_activity_todo_list);
    }

    @Override
    protected void initView() {
        tab_layout = ((SlidingTabLayout) findViewById(R.id.tab_layout));
        viewPager = ((ViewPager) findViewById(R.id.view_pager));
        initAnimation();
        initTodoTypePopWindow();
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setNavigationAsBackButton().setLineVisibility(View.GONE);
        headerBar.setBackgroundResource(R.color.trade_cl_2187d2)
                .setStatusBarFollow(true)
                .getArrow().setImageResource(R.drawable.trade_icon_arrow_down);
        headerBar.setMenuLayout(R.menu.trade_menu_todo_list)
                .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Dispatches on the menu item's title text, so the titles in
                        // trade_menu_todo_list must read exactly "search" and "change_layout".
                        switch (item.getTitle().toString()) {
                            case "search":
                                SearchTodoInfoActivity.start(TodoListActivity.this, mCurrentType);
                                break;
                            case "change_layout":
                                long currentClickTime = System.currentTimeMillis();

                                // Example: an accepted tap at 5000 ms followed by one at 5800 ms
                                // gives 800, which is not above 1000, so the second is ignored.
                                // mLastClickTime stays at 5000, so a tap at 6001 goes through.
                                if (currentClickTime - mLastClickTime > 1000) {
                                    mLastClickTime = currentClickTime;
                                } else {
                                    // Returns false to report the rejected tap as not handled,
                                    // leaving the layout unchanged.
                                    return false;
                                }

                                if (!isCardMode) {
                                    isCardMode = true;
                                    item.setIcon(R.drawable.trade_icon_title_list);
                                    // Builds a new adapter rather than changing the current one,
                                    // and carries the current type so that only the layout mode
                                    // changes.
                                    todoViewPagerAdapter = new TodoViewPagerAdapter(TodoListActivity.this, getSupportFragmentManager(), true, mCurrentType);
                                } else {
                                    isCardMode = false;
                                    item.setIcon(R.drawable.trade_icon_title_card);
                                    todoViewPagerAdapter = new TodoViewPagerAdapter(TodoListActivity.this, getSupportFragmentManager(), false, mCurrentType);
                                }
                                viewPager.setAdapter(todoViewPagerAdapter);
                                // The tab index is read before setViewPager rebinds the strip,
                                // then applied to both the strip and the pager so the user stays
                                // on the same page after the swap.
                                int position = tab_layout.getCurrentTab();
                                tab_layout.setViewPager(viewPager);
                                tab_layout.setCurrentTab(position);
                                viewPager.setCurrentItem(position);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
    }

    @Override
    protected void initData() {
        // The initial title is the first type, which matches the popup's preselected position 0
        // and mCurrentType's default of 0.
        headerBar.setTitle(R.string.trade_todo_type1);
        // Starts in list mode; isCardMode is false at this point.
        todoViewPagerAdapter = new TodoViewPagerAdapter(this, getSupportFragmentManager(), false, mCurrentType);
        viewPager.setAdapter(todoViewPagerAdapter);
        tab_layout.setViewPager(viewPager);
    }

    @Override
    protected void setListener() {
        headerBar.getTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow animation runs only when the popup exists, so the arrow cannot flip
                // without a window to close and reverse it.
                if (todoTypePopWindow != null) {
                    headerBar.getArrow().startAnimation(rotateAnimation);
                    todoTypePopWindow.show(headerBar.getTitleLayout());
                }
            }
        });
    }

    private void initAnimation() {
        // Rotates the header arrow 0 to 180 degrees about its own centre in 150 ms. fillAfter
        // keeps each end angle, so the arrow stays flipped while the popup is open until
        // rotateAnimationReverse turns it back on close.
        rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(150);
        rotateAnimationReverse = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationReverse.setFillAfter(true);
        rotateAnimationReverse.setDuration(150);
    }

    private void initTodoTypePopWindow() {
        // The order of this list defines the type index: position 0 is trade_todo_type1 and
        // position 1 is trade_todo_type2.
        todoTypeList = new ArrayList<>();
        todoTypeList.add(getResources().getString(R.string.trade_todo_type1));
        todoTypeList.add(getResources().getString(R.string.trade_todo_type2));
        todoTypePopWindow = new TodoTypeSelectPopWindow(this, todoTypeList);
        todoTypePopWindow.setCurrentSelectPosition(0);
        todoTypePopWindow.setOnWindowCloseListener(new PopupListWindow.OnWindowCloseListener() {
            @Override
            public void onWindowClose() {
                headerBar.getArrow().startAnimation(rotateAnimationReverse);
            }
        });
        todoTypePopWindow.setOnItemSelectListener(new PopupListWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // The selected position becomes the type that drives the title, a new adapter
                // built with the current isCardMode, and the tab geometry.
                mCurrentType = position;
                headerBar.setTitle(todoTypeList.get(position));
                todoViewPagerAdapter = new TodoViewPagerAdapter(TodoListActivity.this, getSupportFragmentManager(), isCardMode, mCurrentType);
                viewPager.setAdapter(todoViewPagerAdapter);
                setTabLayout(mCurrentType);
                // Selection is reset to the first tab because the pages of the new type may differ
                // from the old ones.
                tab_layout.setCurrentTab(0);
                tab_layout.setViewPager(viewPager);
            }
        });
    }


    /**
     * Type 0 gets 12.5 dp side padding, converted to pixels, a 12.5 indicator margin and 65-wide
     * tabs. Any other type gets no padding, a 25 margin and 90-wide tabs. This runs only on a
     * popup selection, so before one the strip keeps the geometry it was inflated with.
     */
    private void setTabLayout(int type) {
        if (type == 0) {
            tab_layout.setPadding(AbScreenUtil.dip2px(12.5f), 0, AbScreenUtil.dip2px(12.5f), 0);
            tab_layout.setIndicatorMargin(12.5f, 0, 12.5f, 0);
            tab_layout.setTabWidth(65f);
        } else {
            tab_layout.setPadding(0, 0, 0, 0);
            tab_layout.setIndicatorMargin(25f, 0, 25f, 0);
            tab_layout.setTabWidth(90f);
        }
    }

}
