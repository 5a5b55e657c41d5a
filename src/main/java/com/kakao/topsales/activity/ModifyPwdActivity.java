/*
 * Lets a logged-in user change the password, with an eye toggle on each of three password fields.
 * On confirm, local checks run on the old, new and confirm fields in that order, and the first
 * failure shows its own toast and stops. When all pass, MD5 hashes of the trimmed old and new
 * passwords go to the server together with the stored login name. Any result delivered to onNext
 * clears the stored login and closes the screen, so the user must sign in again.
 */
package com.kakao.topsales.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.http.MainApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.topstech.saas.R;

import java.util.HashMap;

import rx.Observable;

/**
 * 修改密码界面
 */
@Route(path = "/main/activity/ModifyPwdActivity")
public class ModifyPwdActivity extends BaseActivity {

    private EditText et_old_password;
    private ImageView img_show_old_password;
    private EditText et_new_password;
    private ImageView img_show_new_password;
    private EditText et_confirm_pwd;
    private ImageView img_show_confirm_pwd;
    private XiaoGuanButton btn_confirm;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    protected void initView() {
        et_old_password = findView(R.id.et_old_password);
        img_show_old_password = findView(R.id.img_show_old_password);
        et_new_password = findView(R.id.et_new_password);
        img_show_new_password = findView(R.id.img_show_new_password);
        et_confirm_pwd = findView(R.id.et_confirm_pwd);
        img_show_confirm_pwd = findView(R.id.img_show_confirm_pwd);
        btn_confirm = findView(R.id.btn_confirm);
    }

    @Override
    public void initHeaderBar() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle(R.string.modify_password);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        setOnclickLis(img_show_old_password, this);
        setOnclickLis(img_show_new_password, this);
        setOnclickLis(img_show_confirm_pwd, this);
        setOnclickLis(btn_confirm, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == img_show_old_password) {
            setPwdShowMode(et_old_password, img_show_old_password);

        } else if (v == img_show_new_password) {
            setPwdShowMode(et_new_password, img_show_new_password);

        } else if (v == img_show_confirm_pwd) {
            setPwdShowMode(et_confirm_pwd, img_show_confirm_pwd);

        } else if (v == btn_confirm) {
            if (checkInfo())
                modifyPwd();
        }
    }

    /**
     * Each icon keeps its own show or hide state in its tag, so one method serves all three pairs.
     * The tag "false" shows the text and sets "true"; any other tag, null included, hides it and
     * sets "false". So the first tap on an icon with no tag hides the text.
     */
    private void setPwdShowMode(EditText editText, ImageView img) {
        if ("false".equals(img.getTag())) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            img.setImageResource(R.drawable.icon_pass_on);
            img.setTag("true");
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            img.setImageResource(R.drawable.icon_pass_off);
            img.setTag("false");
        }
        // The cursor moves to the trimmed length, after the last character that is not a space.
        editText.setSelection(editText.getText().toString().trim().length());
    }

    private boolean checkInfo() {
        String old_pwd = et_old_password.getText().toString().trim();
        // The trimmed length must be 6 to 16 inclusive: "12345" fails, "123456" passes.
        if (StringUtils.isNull(old_pwd) || old_pwd.length() < 6 || old_pwd.length() > 16) {
            AbToast.show(R.string.old_pwd_hint);
            return false;
        }
        String new_pwd = et_new_password.getText().toString().trim();
        if (StringUtils.isNull(new_pwd) || new_pwd.length() < 6 || new_pwd.length() > 16) {
            AbToast.show(R.string.new_pwd_hint);
            return false;
        }
        String confirm_pwd = et_confirm_pwd.getText().toString().trim();
        // The trimmed new and confirm values must match exactly, case included; the toast shows
        // only after both length checks pass.
        if (!new_pwd.equals(confirm_pwd)) {
            AbToast.show(R.string.check_pwd_fail);
            return false;
        }
        return true;
    }

    private void modifyPwd() {
        HashMap<String, String> params = new HashMap<>();
        // The same trimmed values checked in checkInfo are hashed, so leading and trailing spaces
        // never count as part of the password.
        params.put("oldpassword", AbMD5.stringToMD5(et_old_password.getText().toString().trim()));
        params.put("newpassword", AbMD5.stringToMD5(et_new_password.getText().toString().trim()));
        params.put("loginname", AbUserCenter.getUser().getF_LoginName());
        Observable observable = MainApi.getInstance().modifyPwd(params).doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<Object>(netWorkLoading) {

            @Override
            public void onNext(HttpResult httpResult) {
                //退出登录
                AbUserCenter.clearAndLoginOut();
                //修改成功提醒
                AbToast.show(R.string.modify_pwd_sucess);

                // Closing the screen after the stored login is cleared means nothing on it acts
                // for the old session.
                finish();
            }
        });
    }
}
