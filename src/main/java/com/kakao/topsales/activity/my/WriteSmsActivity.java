/*
 * Composes an SMS to selected customers. Tapping the option view opens SmsSelectCustomerActivity
 * with the current comma-joined ids, and the selection comes back as an ACT_SELECT_CUSTOMER
 * broadcast that onReceive turns into phone numbers and ids. Sending needs at least one phone
 * number and non-empty text, then asks for confirmation. After confirmation, the recipients and
 * text go to the system SMS app through an smsto intent, and handleResult reports the message to
 * the server. On a successful report it broadcasts ACT_SEND_OK and closes.
 */
package com.kakao.topsales.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.kakao.customer.model.Customer;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.http.MainApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.optionview.OptionsView;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.CustomEditText;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.topstech.saas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

//写短信
public class WriteSmsActivity extends BaseActivity {
    private OptionsView ov_select;
    private CustomEditText et_content;
    private XiaoGuanButton btn_send;
    /**
     * Holds up to three numbers per selected customer, skipping blank ones, and is rebuilt on
     * every selection.
     */
    private List<String> phones = new ArrayList<>();
    /**
     * Comma-joined customer kids such as "12,34", passed back as the "select" extra so earlier
     * choices start ticked. Empty until a selection arrives.
     */
    private String selectCustomerIds = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_write_sms);
    }

    @Override
    protected void initView() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle("写短信");

        ov_select = findView(R.id.ov_select);
        et_content = findView(R.id.et_content);
        btn_send = findView(R.id.btn_send);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        setOnclickLis(ov_select, this);
        setOnclickLis(btn_send, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == ov_select) {
            Intent intent = new Intent(mActivity, SmsSelectCustomerActivity.class);
            intent.putExtra("select", selectCustomerIds);
            mActivity.startActivity(intent);
        } else if (v == btn_send) {
            // The check is on phone numbers, not customers, so a selection whose customers have no
            // numbers still blocks sending.
            if (phones.size() == 0) {
                AbToast.show("请选择收件人");
            } else if (StringUtils.isNull(et_content.getText())) {
                AbToast.show("请输入短信内容");
            } else {
                sendSms();
            }
        }
    }

    @Override
    public void onReceive(BaseResponse response) {
        if (response.getCmd() == ITranCode.ACT_SELECT_CUSTOMER) {
            List<Customer> cs = (List<Customer>) response.getData();
            // Both collections are reset so a new selection replaces the previous one instead of
            // adding to it.
            phones.clear();
            selectCustomerIds = "";
            for (Customer c : cs) {
                if (!StringUtils.isNull(c.getF_Phone())) {
                    phones.add(c.getF_Phone());
                }
                if (!StringUtils.isNull(c.getF_Phone2())) {
                    phones.add(c.getF_Phone2());
                }
                if (!StringUtils.isNull(c.getF_Phone3())) {
                    phones.add(c.getF_Phone3());
                }
                selectCustomerIds += c.getKid() + ",";
            }
            // The count shown is the number of customers, not the number of phone numbers.
            ov_select.setRightText(cs.size() + "人");
            // Drops the trailing comma added in the loop: kids 12 and 34 give "12,34," and then
            // "12,34".
            selectCustomerIds = selectCustomerIds.substring(0, selectCustomerIds.length() - 1);
        }
    }

    private void sendSms() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage("发送成功后，运营商会扣除您手机账户的短信费用，是否确认发送？")
                .setNegativeButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Numbers are joined with ";" and the final separator is cut, so two
                        // numbers become "first;second".
                        String ps = "";
                        for (String p : phones) {
                            ps += p + ";";
                        }
                        ps = ps.substring(0, ps.length() - 1);
                        // ACTION_SENDTO with an smsto URI opens the SMS app with the recipients
                        // filled in, and "sms_body" prefills the text. handleResult runs right
                        // after, without knowing whether the user actually sent the message.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ps));
                        intent.putExtra("sms_body", et_content.getText());
                        startActivity(intent);
                        handleResult();
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    private void handleResult(){
        Map<String, Object> map = new HashMap<>();
        // The report carries the text, the comma-joined customer ids and the current user's kid.
        map.put("msgContext", et_content.getText());
        map.put("buildingCusIds", selectCustomerIds);
        map.put("topUserId", AbUserCenter.getUser().getKid());
        Observable<HttpResult<Object>> observable = MainApi.getInstance().sendSms(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable,bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading){
            @Override
            public void onNext(HttpResult<Object> objectHttpResult) {
                // Success is broadcast as ACT_SEND_OK before this screen closes.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCmd(ITranCode.ACT_SEND_OK);
                TViewWatcher.newInstance().notifyAll(baseResponse);
                finish();
            }
        });
    }
}
