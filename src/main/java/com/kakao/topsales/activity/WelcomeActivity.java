/*
 * Splash screen. It starts the monitoring agent while loading the layout, then waits 2000 ms and
 * routes once. A first launch goes to the guide and clears the first-in flag. Otherwise a
 * logged-in user with a stored profile goes to the homepage for their role flag, and all other
 * cases go to login. The splash always finishes after routing, and onDestroy cancels the pending
 * run.
 */
package com.kakao.topsales.activity;

import android.os.Handler;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kakao.topsales.activity.base.BaseActivity;
import com.pelrovo.agent.android.PelroVoAgent;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.BusinessUtils;
import com.topstech.saas.R;

@Route(path = "/main/activity/WelcomeActivity")
public class WelcomeActivity extends BaseActivity {
    private Handler mHandler;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_welcome);

        //基于OneApm的应用详情监控
        if ("release".equals("release")) {
            // The agent is initialised with the application context, not the activity, so it is
            // not tied to this short-lived screen.
            PelroVoAgent.init(getApplicationContext()).setToken("PELROVO_TOKEN_PLACEHOLDER").start();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setStatusBarColor(R.color.white);
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AbUserCenter.getIsFirstIn()) {//是首次进入的情况
                    GuideActivity.launch(mContext);
                    // The flag is cleared only after the guide is launched, so the guide shows on
                    // one launch only.
                    AbUserCenter.setIsFirstIn(false);
                } else {//不是首次进入的情况
                    boolean isLogin = AbUserCenter.getLoginTag();
                    if (isLogin) {
                        UserBean userBean = AbUserCenter.getUser();
                        // A login tag without a stored user falls back to login instead of calling
                        // the homepage with no role flag.
                        if (userBean != null) {
                            BusinessUtils.turnToHomepage(mActivity ,userBean.getF_RoleModuleFlag());
                        } else {
                            LoginActivity.launch(mActivity);
                        }
                    } else {
                        LoginActivity.launch(mActivity);
                    }
                }
                finish();
            }
        },2000);

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removing every pending callback stops the delayed routing from launching screens
            // after this activity is destroyed, for example when the user backs out within the 2
            // seconds.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {

    }
}
