/*
 * Wraps the header views of an Activity's layout. The constructor looks them up by id and installs
 * the Toolbar as the support action bar, so it must be built after setContentView has inflated
 * those ids. Setters return this for chaining. Menu settings are only recorded for the Activity to
 * read back through getMenuLayout and isHasMenu; nothing here inflates the menu.
 * setBackgroundResource reads isStatusBarFollow and statusBarAlpha, so setStatusBarFollow must be
 * called before it to take effect.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.support.annotation.MenuRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.baseplatform.R;
import com.dorvono.dorvono.utils.AbViewUtil;

public class HeaderBar {
    private LinearLayout main_bar;
    private Toolbar toolbar;
    private RelativeLayout rl_header_right;
    private RelativeLayout rl_title;
    private TextView tv_line_split;
    private TextView title;
    private TextView tv_header_right;
    private TextView tv_header_left;
    private AppCompatActivity activity;
    private ImageView iv_arrow;

    public HeaderBar(AppCompatActivity activity) {
        initBar(activity);
    }

    private void initBar(AppCompatActivity activity) {
        this.activity = activity;
        main_bar = (LinearLayout) activity.findViewById(R.id.main_bar);
        rl_header_right = (RelativeLayout) activity.findViewById(R.id.rl_header_right);
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        rl_title = (RelativeLayout) activity.findViewById(R.id.rl_title);
        title = (TextView) activity.findViewById(R.id.tv_header_title);
        tv_header_right = (TextView) activity.findViewById(R.id.tv_header_right);
        tv_header_left = (TextView) activity.findViewById(R.id.tv_header_left);
        tv_line_split = (TextView) activity.findViewById(R.id.tv_line_split);
        iv_arrow = (ImageView) activity.findViewById(R.id.iv_arrow);

        // Clears the Toolbar's own title before it becomes the action bar, so the visible title
        // comes from tv_header_title.
        toolbar.setTitle("");
        this.activity.setSupportActionBar(toolbar);

    }

    /**
     * Meaningful only after setMenuLayout, which also sets hasMenu; until then it stays 0.
     */
    private int menuResId;

    /**
     * 是否有菜单
     */
    private boolean hasMenu = false;

    public ImageView getArrow() {
        return iv_arrow;
    }

    public TextView getTitle() {
        return title;
    }

    public HeaderBar setTitle(String str) {
        this.getTitle().setText(str);
        return this;
    }

    public HeaderBar setTitle(int id) {
        this.getTitle().setText(id);
        return this;
    }

    public RelativeLayout getTitleLayout() {
        return rl_title;
    }

    public TextView getRightText() {
        return tv_header_right;
    }

    public TextView getLeftText() {
        return tv_header_left;
    }

    public HeaderBar setRightText(String str) {
        this.getRightText().setText(str);
        return this;
    }

    public HeaderBar setLeftText(String str) {
        this.getLeftText().setText(str);
        // The left text is made visible here, whereas the right-text setters leave visibility
        // unchanged.
        this.getLeftText().setVisibility(View.VISIBLE);
        return this;
    }

    public HeaderBar setLeftTextAndLis(String str, View.OnClickListener listener) {
        this.getLeftText().setText(str);
        this.getLeftText().setVisibility(View.VISIBLE);
        this.getLeftText().setOnClickListener(listener);
        return this;
    }

    public HeaderBar setRightText(int id) {
        this.getRightText().setText(id);
        return this;
    }

    public HeaderBar setRightTextClickListener(View.OnClickListener listener) {
        // The listener goes on the whole rl_header_right container, so a tap anywhere in it fires,
        // not only a tap on the text.
        AbViewUtil.setOnclickLis(rl_header_right, listener);
        return this;
    }

    /**
     * 设置状态栏颜色的颜色渐变。0 - 255
     */
    private int statusBarAlpha = 0;

    /**
     * @return 菜单资源 id
     */
    public int getMenuLayout() {
        return menuResId;
    }

    /**
     * @param menuRes 菜单资源
     */
    public HeaderBar setMenuLayout(@MenuRes int menuRes) {
        this.hasMenu = true;
        menuResId = menuRes;
        return this;
    }

    public boolean isHasMenu() {
        return this.hasMenu;
    }

    public HeaderBar setStatusBarFollow(boolean statusBarFollow) {
        isStatusBarFollow = statusBarFollow;
        return this;
    }

    /**
     * 是否跟随状态栏。如果跟随状态栏，那么背景颜色得跟状态栏一样。
     */
    private boolean isStatusBarFollow = true;

    public AppCompatActivity getActivity() {
        return activity;
    }

    public HeaderBar setBackgroundResource(int redId) {
        this.toolbar.setBackgroundResource(redId);
        // Tints the status bar only for color resources. A color id returns "color" and passes the
        // check; a drawable id returns "drawable", so only the Toolbar background changes.
        if (isStatusBarFollow && "color".equals(this.activity.getResources().getResourceTypeName(redId))) {
            StatusBarCompat.setStatusBarColor(this.getActivity(), this.activity.getResources().getColor(redId), statusBarAlpha);
        }
        return this;
    }

    public HeaderBar setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        this.toolbar.setOnMenuItemClickListener(listener);
        return this;
    }

    public HeaderBar setNavigationAsBackButton() {
        this.toolbar.setNavigationIcon(R.drawable.back_topbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishes the Activity. The overload that takes a listener installs that listener
                // instead, so its caller must handle closing.
                HeaderBar.this.getActivity().finish();
            }
        });
        return this;
    }

    public HeaderBar setNavigationAsBackButton(View.OnClickListener listener) {
        this.toolbar.setNavigationIcon(R.drawable.back_topbar);
        this.toolbar.setNavigationOnClickListener(listener);
        return this;
    }

    public HeaderBar setLineVisibility(int visibility) {
        // Shows or hides the divider under the header; pass a View visibility constant.
        tv_line_split.setVisibility(visibility);
        return this;

    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
