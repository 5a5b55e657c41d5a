/*
 * Displays a red packet reached through an ARouter route and lets the user claim it. initData
 * parses the intent's param JSON into mRedUploadModel, then getRedInfo loads and shows the packet
 * details. The operate button calls receiveRedbag, which sends two of those ids. Both paths can
 * end in setView, which switches the screen to its claimed look and disables the button.
 */
package com.kakao.customer.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.RedReceiveResultBean;
import com.kakao.customer.model.RedResultBean;
import com.kakao.customer.model.RedUploadModel;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.view.CircleImageView;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.xg.photoselectlibrary.ImageUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

@Route(path = "/main/activity/RedbagActivity", group = "customer")
public class RedbagActivity extends DialogBaseActivity {

    private XiaoGuanButton btn_operate;
    private CircleImageView img_head;
    private ImageView img_redbag_bg;
    private ImageView img_redbag_main;
    private ImageView img_redbag_unget_hint;
    private ImageView img_redbag_get_hint;
    private TextView tv_name;
    private TextView tv_corp;
    private TextView tv_time;
    private TextView tv_amount;
    private TextView tv_unit;
    /**
     * Filled once in initData and read by both requests. If parsing fails partway, unset fields
     * keep their initial values and getRedInfo is still called.
     */
    private RedUploadModel mRedUploadModel = new RedUploadModel();
    private ImageUtil mImageUtil;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_redbag);
    }

    @Override
    protected void initView() {
        img_head = findView(R.id.img_head);
        tv_name = findView(R.id.tv_name);
        tv_corp = findView(R.id.tv_corp);
        tv_time = findView(R.id.tv_time);
        tv_amount = findView(R.id.tv_amount);
        img_redbag_bg = findView(R.id.img_redbag_bg);
        img_redbag_main = findView(R.id.img_redbag_main);
        img_redbag_unget_hint = findView(R.id.img_redbag_unget_hint);
        img_redbag_get_hint = findView(R.id.img_redbag_get_hint);
        tv_unit = findView(R.id.tv_unit);
        btn_operate = findView(R.id.btn_operate);
    }

    @Override
    public void initHeaderBar() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle("扫码结果");
    }

    @Override
    protected void initData() {
        mImageUtil = new ImageUtil(mActivity);

        // The default picture is used both while the head portrait loads and when loading fails.
        mImageUtil.configFailedImage(R.drawable.customer_default_pic);
        mImageUtil.configLoadingImage(R.drawable.customer_default_pic);

        try {
            // param must be a JSON object with integer fields c, d, b and a, which feed the broker
            // id, building id, detail id and packet id in that order. A missing or non-integer
            // field throws JSONException, which is only logged; fields set before it stay set.
            JSONObject json = JSONObjectInstrumentation.init(getIntent().getStringExtra("param"));
            mRedUploadModel.setBrokerId(json.getInt("c"));
            mRedUploadModel.setBuildingId(json.getInt("d"));
            mRedUploadModel.setRedPackageDetailId(json.getInt("b"));
            mRedUploadModel.setRedPackageId(json.getInt("a"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getRedInfo();
    }

    @Override
    protected void setListener() {
        setOnclickLis(btn_operate, this);
    }

    @Override
    public void widgetClick(View v) {
        // Only the operate button is wired to this handler.
        if (v == btn_operate)
            receiveRedbag();
    }

    /**
     * Code 0 fills in name, company, scan time, avatar and face value, and a packet already
     * received (flag 1) goes straight to the claimed view. Any other code opens the scan-failed
     * screen with the server message and closes this one.
     */
    private void getRedInfo() {
        Observable observable = CustomerApiManager.getInstance()
                .getRedInfo(mRedUploadModel)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<RedResultBean>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<RedResultBean> result) {
                if (result.getCode() == 0) {
                    RedResultBean data = result.getData();
                    tv_name.setText("经纪人 " + data.getBrokerName());
                    tv_corp.setText(data.getBrokerCompanyName());
                    tv_time.setText(data.getScanTime());
                    mImageUtil.displayImage(data.getHeadPortrait(),img_head);
                    tv_amount.setText(data.getFaceValue() + "");
                    if (data.getWhetherReceived() == 1) {
                        setView();
                    }
                } else {
                    ARouter.getInstance().
                            build("/main/activity/ScanFailedActivity")
                            .withString("content", result.getMessage())
                            .navigation(mContext);
                    finish();
                }
            }
        });

    }

    /**
     * The claim counts only when the code is 0 and the data reports grantSuccess 1. Otherwise a
     * failure toast is shown and the button stays enabled for another try.
     */
    private void receiveRedbag() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("brokerId", mRedUploadModel.getBrokerId());
        param.put("redPackageDetailId", mRedUploadModel.getRedPackageDetailId());

        Observable observable = CustomerApiManager.getInstance()
                .receiveRedbag(param)
                .doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<RedReceiveResultBean>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<RedReceiveResultBean> result) {
                RedReceiveResultBean data = result.getData();
                if (result.getCode() == 0 && data != null && data.getGrantSuccess() == 1) {
                    setView();
                } else {
                    AbToast.show("领取失败");
                }
            }
        });
    }

    /**
     * Switches the screen to its claimed state. Disabling the button stops further claim requests
     * from this screen, and calling this again gives the same result.
     */
    private void setView() {
        btn_operate.setText("已发放");
        btn_operate.setEnabled(false);
        img_redbag_bg.setImageResource(R.drawable.redbag_get_bg);
        img_redbag_main.setImageResource(R.drawable.redbag_get);
        img_redbag_get_hint.setVisibility(View.VISIBLE);
        img_redbag_unget_hint.setVisibility(View.GONE);
        tv_amount.setTextColor(Color.parseColor("#FF8972"));
        tv_unit.setBackgroundResource(R.drawable.customer_cirlce_1_white_bg);
    }
}
