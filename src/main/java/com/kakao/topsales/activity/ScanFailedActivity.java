/*
 * Shows the failure text passed in the "content" extra, with two actions: the close icon finishes
 * the screen, and the scan button opens the scanner again and then finishes. Clicks reach
 * widgetClick through setOnclickLis, which compares the clicked view with the stored fields.
 */
package com.kakao.topsales.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.activity.base.BaseActivity;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.topstech.saas.R;

@Route(path = "/main/activity/ScanFailedActivity")
public class ScanFailedActivity extends BaseActivity {

    private TextView tv_content;
    private ImageView img_close;
    private XiaoGuanButton btn_scan;

    private String mContent;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_scan_failed);
    }

    @Override
    protected void initView() {
        tv_content = findView(R.id.tv_content);
        img_close = findView(R.id.img_close);
        btn_scan = findView(R.id.btn_scan);
    }

    @Override
    public void initHeaderBar() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle("扫码失败");

    }

    @Override
    protected void initData() {
        mContent = getIntent().getStringExtra("content");

        // If the "content" extra is missing, getStringExtra returns null, and TextView shows empty
        // text.
        tv_content.setText(mContent);
    }

    @Override
    protected void setListener() {
        setOnclickLis(img_close, this);
        setOnclickLis(btn_scan, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == img_close) {
            finish();
        } else if (v == btn_scan) {
            // The scanner is started before finish(), so this failure screen does not stay behind
            // it in the back stack.
            ScanActivity.launch(mActivity);
            finish();
        }
    }
}
