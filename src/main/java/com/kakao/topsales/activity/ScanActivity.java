/*
 * Extends the shared QR scanner with a cancel button and an album picker in the header, then acts
 * on each decoded result. forward URL-decodes the text and parses it as JSON into ConfirmLookInfo.
 * It then checks the user's role and dispatches by the info's type or jump type to a customer,
 * red-packet or channel screen. Most branches finish the scanner, but a role failure or an
 * unmatched type leaves it open.
 */
package com.kakao.topsales.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.enums.RoleType;
import com.dorvono.rxlibui.model.ConfirmLookInfo;
import com.dorvono.rxlibui.scan.CaptureActivity;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.topstech.saas.R;

import java.net.URLDecoder;

@Route(path = "/main/activity/scan")
public class ScanActivity extends CaptureActivity {

    public static void launch(Context context) {
        ARouter.getInstance().build("/main/activity/scan").navigation(context);
    }

    @Override
    public boolean reLoadLayout() {
        setContentView(R.layout.activity_scan);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route injection must run before super.onCreate so injected fields are set when the base
        // scanner initialises.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);


        headerBar = new HeaderBar(this);

        headerBar.setTitle("").setLeftTextAndLis(getString(R.string.common_cancle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.this.finish();
            }
        });

        headerBar.setRightText(getString(R.string.photo_album)).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goPhoto is inherited from CaptureActivity; the result of a picked image is
                // expected to come back through scanResult as well.
                goPhoto();
            }
        });

    }

    @Override
    public void scanResult(String result) {
        // forward runs before the base handling, so routing and finish() are already queued when
        // super.scanResult executes.
        forward(result);

        super.scanResult(result);
    }

    private void forward(String contentData) {
        ConfirmLookInfo codeInfo = null;
        // Any decode or parse failure is caught and leaves codeInfo null, which the chain below
        // reports as a bad code.
        try {
            contentData = URLDecoder.decode(contentData, "UTF-8");
            codeInfo = AbJsonParseUtils.jsonToBean(contentData, new TypeToken<ConfirmLookInfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            codeInfo = null;
        }

        // The role check comes first, so a non-consultant gets only a toast even for a bad code,
        // and the scanner stays open.
        if (AbUserCenter.getCurrentRole() != RoleType.Consultant) {
            AbToast.show("无权限操作");
        } else if (codeInfo == null) {
            AbToast.show("扫描二维码有误");
            finish();
        } else if ("Affirm".equals(codeInfo.getType())) {   //经纪人和客户到访、到看确认
            // The building kid in the code is compared as a string with the current building's kid
            // turned into a string.
            if (!codeInfo.getF_BuildingKid().equals("" + AbUserCenter.getCurrentSelectBuilding().getKid())) {
                AbToast.show("非本楼盘推荐客户");
                finish();
            } else {
                ARouter.getInstance().build("/customer/activity/scanResult", "customer")
                        .withObject("info_code", codeInfo).navigation(this);
                finish();
            }

        } else if ("4".equals(codeInfo.getJumpType())) {//红包页面

            // Jump types 4 and 5 pass only the info's value as "param". Any other type, not
            // "Affirm", matches no branch and leaves the scanner open with no message.
            ARouter.getInstance().build("/main/activity/RedbagActivity", "customer").withString("param", codeInfo.getValue()).navigation(this);
            finish();
        } else if ("5".equals(codeInfo.getJumpType())) { //渠道拓展
            ARouter.getInstance().build("/main/activity/ChannelScanActivity", "customer").withString("param", codeInfo.getValue()).navigation(this);
            finish();
        }

    }

    @Override
    public Boolean isNeedRightScrollFinish() {
        return false;
    }
}
