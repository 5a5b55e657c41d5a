/*
 * Resets a forgotten password in two network steps: the user asks for an SMS verification code for
 * a phone number, then submits the phone, the code and a new password. widgetClick handles every
 * tap registered in setListener. The get-code button checks the phone and calls getVerifyCode,
 * whose success starts a countdown on that button. The confirm button runs checkInfo and then
 * resetPwd. The two eye icons each toggle masking of their own password field and keep that state
 * in the icon's view tag, and a successful reset clears the stored login and closes the screen.
 */
package com.kakao.topsales.activity;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.http.MainApi;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.CountDownUtils;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.topstech.saas.R;

import java.util.HashMap;

import rx.Observable;

@Route(path = "/main/activity/ForgetPwdActivity")
public class ForgetPwdActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_verify_code;      //验证码
    private TextView tv_get_verify_code;  //获取验证码
    private EditText et_password;         //密码
    private ImageView img_show_password;  //显示密码
    private EditText et_confirm_pwd;      //确定密码
    private ImageView img_show_confirm_pwd; //显示确定密码

    private XiaoGuanButton btn_confirm;  //提交

    /**
     * Created on the first successful code request and reused after that, so a single countdown
     * object drives the get-code button.
     */
    private CountDownUtils countDownUtils;

    public static void launch(Context context) {
        ARouter.getInstance().build("/main/activity/ForgetPwdActivity").navigation(context);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    protected void initView() {

        et_phone = findView(R.id.et_phone);
        et_verify_code = findView(R.id.et_verify_code);
        tv_get_verify_code = findView(R.id.tv_get_verify_code);
        et_password = findView(R.id.et_password);
        img_show_password = findView(R.id.img_show_password);
        et_confirm_pwd = findView(R.id.et_confirm_pwd);
        img_show_confirm_pwd = findView(R.id.img_show_confirm_pwd);
        btn_confirm = findView(R.id.btn_confirm);
    }

    @Override
    public void initHeaderBar() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle(R.string.reset_password);
    }

    @Override
    protected void initData() {

        //获取登录用户
        UserBean user = AbUserCenter.getUser();
        // Fills the phone field with the stored login name when a user is saved; with no user the
        // field keeps what the layout gave it.
        if (user != null) {
            et_phone.setText(user.getF_LoginName());
        }
    }

    @Override
    protected void setListener() {

        setOnclickLis(tv_get_verify_code,this);
        setOnclickLis(img_show_password,this);
        setOnclickLis(img_show_confirm_pwd,this);
        setOnclickLis(btn_confirm,this);
    }

    @Override
    public void widgetClick(View v) {

        if (v == tv_get_verify_code) { //获取验证码

            String phone = et_phone.getText().toString().trim();

            if (StringUtils.isNull(phone)) {
                AbToast.show(R.string.phone_non_null);
            }else {
                // matches() needs the whole string to fit the pattern, so only 11 digits starting
                // with 1 and a second digit from 3 to 8 pass. For example, 13812345678 sends the
                // request, while 12812345678 shows the wrong-phone toast and sends nothing.
                if (phone.length()<=12 && phone.length()>=11 && phone.matches("1[345678][0-9]{9}")){

                    getVerifyCode();
                }else {
                    AbToast.show(R.string.phone_wrong);
                }
            }
        }else if (v == img_show_password) {   //显示密码

            // The tag holds the string "true" or "false". Any other tag, including none, takes the
            // else branch, so the first tap on an untagged icon masks the field.
            if ("false".equals(img_show_password.getTag())) {
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_show_password.setImageResource(R.drawable.icon_pass_on);
                img_show_password.setTag("true");
            }else {
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_show_password.setImageResource(R.drawable.icon_pass_off);
                img_show_password.setTag("false");
            }

            // Changing the transformation method can move the cursor, so it is put back at the
            // end. The trimmed length is never longer than the text, so the index stays in range,
            // but with trailing spaces the cursor lands before them.
            et_password.setSelection(et_password.getText().toString().trim().length());
        }else if (v == img_show_confirm_pwd) { //显示确认密码

            if ("false".equals(img_show_confirm_pwd.getTag())) {
                et_confirm_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                img_show_confirm_pwd.setImageResource(R.drawable.icon_pass_on);
                img_show_confirm_pwd.setTag("true");
            }else {
                et_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                img_show_confirm_pwd.setImageResource(R.drawable.icon_pass_off);
                img_show_confirm_pwd.setTag("false");
            }

            et_confirm_pwd.setSelection(et_confirm_pwd.getText().toString().trim().length());
        }else if (v == btn_confirm) {

            if (checkInfo()){
                resetPwd();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", et_phone.getText().toString().trim());

        // The request is tied to the activity through bindToLifecycle and reported through
        // NetSubscriber with the shared netWorkLoading. The countdown starts in onNext, so it
        // begins when a response arrives, not when the button is tapped.
        Observable observable = MainApi.getInstance().getVerifyCode(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<Object>(netWorkLoading) {

            @Override
            public void onNext(HttpResult httpResult) {
                // On a repeat request the running countdown is cancelled and the same object is
                // restarted. The timer, built with 60000 and 1000, then starts again from its full
                // length, and two timers never write to the button.
                if (countDownUtils != null) {
                    countDownUtils.cancel();
                }else {
                    countDownUtils = new CountDownUtils(60000, 1000, tv_get_verify_code, true, mContext);
                }

                countDownUtils.start();
            }
        });
    }

    /**
     * 检查提交信息
     */
    private boolean checkInfo(){

        // Checks run in order, and the first failure shows its toast and returns false, so each
        // tap shows at most one message. A true result lets resetPwd send the fields as they are.
        if (StringUtils.isNull(et_verify_code.getText().toString().trim())) {
            AbToast.show(R.string.please_get_verify_code);
            return false;
        }

        String phone = et_phone.getText().toString().trim();

        if (StringUtils.isNull(phone)) {
            AbToast.show(R.string.phone_non_null);
            return false;
        }else {
            if (phone.length()>12 || phone.length()<11 || !phone.matches("1[345678][0-9]{9}")){
                AbToast.show(R.string.input_right_phone);
                return false;
            }
        }

        if (StringUtils.isNull(et_verify_code.getText().toString().trim())) {
            AbToast.show(R.string.verify_code_non_null);
            return false;
        }

        String password = et_password.getText().toString().trim();

        // The trimmed new password must be 6 to 16 characters long. For example, "abc12" (5) fails
        // with the hint toast, while "abc123" goes on to be compared with the confirm field, which
        // is also trimmed first.
        if (StringUtils.isNull(password) || password.length() < 6 || password.length() > 16) {
            AbToast.show(R.string.new_pwd_hint);
            return false;
        } else {
            if (!password.equals(et_confirm_pwd.getText().toString().trim())) {
                AbToast.show(R.string.check_pwd_fail);
                return false;
            }
        }

        return true;
    }

    /**
     * 重置密码
     */
    private void resetPwd() {

        // The fields are read again here instead of being passed from checkInfo, so they are sent
        // as they stand at tap time. The password is sent as the MD5 string of its trimmed text.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", et_phone.getText().toString().trim());
        params.put("code", et_verify_code.getText().toString().trim());
        params.put("password", AbMD5.stringToMD5(et_password.getText().toString().trim()));

        Observable observable = MainApi.getInstance().resetPwd(params).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<Object>(netWorkLoading) {

            @Override
            public void onNext(HttpResult httpResult) {

                // After success the local user and login state are cleared before the toast, and
                // finish() then closes this screen.
                AbUserCenter.clearAndLoginOut();
                AbToast.show(R.string.reset_pwd_sucess);
                finish();
            }
        });
    }
}
