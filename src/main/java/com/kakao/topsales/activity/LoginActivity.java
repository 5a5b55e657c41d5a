/*
 * Runs the login screen, pre-filling the last saved login name and sending an MD5 hash of the
 * typed password to the OAuth login endpoint. When login returns data, that OAuth info is saved
 * first, and only then is the account profile requested, so the two calls always run in that
 * order. A profile is kept only if it lists at least one building; then a weak-password prompt or
 * the role-based homepage follows. The password field's raw text is read again after the profile
 * arrives, so whatever it holds at that moment drives the weak-password check.
 */
package com.kakao.topsales.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.http.MainApi;
import com.kakao.topsales.http.OauthApi;
import com.kakao.topsales.utils.UpdateUtils;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.bean.LoginInfoBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.TitleBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.BusinessUtils;
import com.dorvono.rxlibui.utils.StringUtils;
import com.dorvono.rxlibui.view.ClearEditText;
import com.dorvono.rxlibui.view.XiaoGuanButton;
import com.topstech.saas.R;

import java.util.HashMap;

import rx.Observable;

/**
 * 登录界面
 */
@Route(path = "/main/activity/LoginActivity")
public class LoginActivity extends BaseActivity {

    private ClearEditText et_username;
    private ClearEditText et_password;
    private ImageView img_show_password;
    private XiaoGuanButton btn_login;
    private TextView tv_forget_pwd;
    /**
     * True means the next tap on the eye icon shows the password as plain text; each tap flips it.
     */
    private boolean isShow = true;

    public static void launch(Context context) {
        ARouter.getInstance().build("/main/activity/LoginActivity").navigation(context);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        et_username = findView(R.id.et_username);
        et_password = findView(R.id.et_password);
        img_show_password = findView(R.id.img_show_password);
        btn_login = findView(R.id.btn_login);
        tv_forget_pwd = findView(R.id.tv_forget_pwd);
    }

    @Override
    public void initHeaderBar() {
        tb_header = findView(R.id.tb_header);
        tb_header.setTitle(R.string.login);
        tb_header.getLeftTextView().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        UpdateUtils.start(this, true);
        // When a user was saved before, the login name is pre-filled and the cursor is placed
        // after its last character, so typing appends to it.
        UserBean userBean = AbUserCenter.getUser();
        if (userBean != null) {
            et_username.setText(userBean.getF_LoginName());
            et_username.setSelection(et_username.getText().toString().length());
        }
    }

    @Override
    protected void setListener() {
        setOnclickLis(img_show_password, this);
        setOnclickLis(btn_login, this);
        setOnclickLis(tv_forget_pwd, this);
    }

    @Override
    public void widgetClick(View v) {
        if (v == btn_login) {
            String username = et_username.getText().toString();
            String password = et_password.getText().toString();
            // TextUtils.isEmpty treats null and "" as empty, but a value of only spaces passes and
            // is sent as typed.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                AbToast.show("用户名或密码为空");
                return;
            }
            oAuthLogin(username, password);
        } else if (v == img_show_password) {//点击小眼睛，是否显示密码
            if (isShow) {
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                img_show_password.setImageResource(R.drawable.icon_pass_on);
            } else {
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                img_show_password.setImageResource(R.drawable.icon_pass_off);
            }
            isShow = !isShow;
            // Changing the transformation method moves the cursor, so it is put back at the
            // trimmed length; for "abc  " that is 3, before the trailing spaces.
            et_password.setSelection(et_password.getText().toString().trim().length());
        } else if (v == tv_forget_pwd) {
            // 忘记密码页面
            ForgetPwdActivity.launch(mContext);
        }
    }

    @Override
    public Boolean isNeedRightScrollFinish() {
        return false;
    }

    /**
     * OAuth 登录，密码以 MD5 提交
     */
    private void oAuthLogin(String username, String password) {
        // Only the hash goes into the request; the plain text stays in et_password and is checked
        // again in getAccountInfo.
        password = AbMD5.stringToMD5(password);
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", username);
        map.put("password", password);
        map.put("app", "app_sales");
        Observable observable = OauthApi.getInstance().login(map).doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<LoginInfoBean>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<LoginInfoBean> stateResultBean) {
                LoginInfoBean loginInfoBean = stateResultBean.getData();
                // If the response carries no data, nothing is saved, the account call is skipped,
                // and this code shows no message.
                if (null != loginInfoBean) {                //成功获得OAuth信息
                    AbUserCenter.saveLoginInfo(loginInfoBean); //保存的是OAuth信息
                    // The account request runs only after the OAuth info is stored, so it can use
                    // that login.
                    getAccountInfo();
                }
            }
        });
    }

    /**
     * 查询并更新用户信息
     */
    private void getAccountInfo() {
        Observable observable = MainApi.getInstance().getAccountInfo().doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UserBean>(netWorkLoading) {

            @Override
            public void onNext(HttpResult<UserBean> httpResult) {
                // Only the success code, 6001 and 3001 are handled; any other code leaves the
                // screen as it is without a message.
                if (httpResult.getCode() == httpResult.getSuccessCode()) {
                    UserBean userBean = httpResult.getData();
                    if (userBean != null) {
                        //校验后台返回数据-->用户是否绑定楼盘
                        if (userBean.getBuildingList() == null || userBean.getBuildingList().size() == 0) {
                            AbToast.show(R.string.ac_no_builing);
                            return;
                        }

                        // Saved before the dialog opens, because the dialog's cancel button reads
                        // the user back through AbUserCenter.getUser.
                        AbUserCenter.saveUserInfo(userBean);
                        //若密码是简单密码，则跳入提示弹窗，每次登录时判断
                        if (StringUtils.needChangPassword(et_password.getText().toString().trim())
                                || StringUtils.isPasswordMatchRule(et_password.getText().toString().trim())) {
                            createHintDialog();
                        } else {
                            // 根据用户角色跳转首页
                            if (BusinessUtils.turnToHomepage(mActivity, userBean.getF_RoleModuleFlag())) {
                                finish();
                            }
                        }
                    }
                    //登陆失败，则不做页面跳转
                } else if (httpResult.getCode() == 6001) {
                    // 弹出窗口，提示拨打返回的电话
                    createInvalidDialog(httpResult.getMessage());
                } else if (httpResult.getCode() == 3001) {
                    // Code 3001 shows the server's message as a toast and does nothing else.
                    AbToast.show(httpResult.getMessage());
                }
            }
        });
    }

    //提示拨打电话

    public void createInvalidDialog(final String phone) {
        // The message is the hint string followed by the phone number. ACTION_DIAL opens the
        // dialer with the number filled in and leaves the call to the user.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(getString(R.string.contact_xg_hint) + phone)
                .setNegativeButton(R.string.next_dial, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.begin_dial, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentPhoneState = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intentPhoneState);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

    //提示修改密码
    public void createHintDialog() {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(getString(R.string.simple_password_hint))
                .setNegativeButton(R.string.common_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss sits inside the null check, so when no user is stored the dialog
                        // stays open.
                        UserBean userBean = AbUserCenter.getUser();
                        if (userBean != null) {
                            // 根据用户角色跳转首页
                            if (BusinessUtils.turnToHomepage(mActivity, userBean.getF_RoleModuleFlag())) {
                                finish();
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(R.string.common_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login screen is not finished here, so it is still there when the
                        // user returns from the password page.
                        ForgetPwdActivity.launch(mContext);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }

}
