/*
 * Shows the onboarding pager and, on one page, a button that sends the user on. Each page change
 * moves the dot indicator, and at index 3 the dots give way to the button. The button reads the
 * saved login flag and user to choose between the role-based home page and the login screen, then
 * closes the guide.
 */
package com.kakao.topsales.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kakao.topsales.activity.base.BaseActivity;
import com.kakao.topsales.adapter.GuidePageAdapter;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.BusinessUtils;
import com.dorvono.rxlibui.view.CirclFlow;
import com.topstech.saas.R;

/**
 * 引导页
 */
@Route(path = "/main/activity/GuideActivity")
public class GuideActivity extends BaseActivity {

    private ViewPager vp_guide_info;        //引导页面
    private CirclFlow cf_point_indicator;   //指示器
    private TextView btn_go;                //立即体验

    public static void launch(Context context) {
        ARouter.getInstance().build("/main/activity/GuideActivity").navigation(context);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {

        vp_guide_info = findView(R.id.vp_guide_info);
        cf_point_indicator = findView(R.id.cf_point_indicator);
        btn_go = findView(R.id.btn_go);

        // Pages come from GuidePageAdapter, so its page count decides whether index 3, and with it
        // the go button, is ever reached.
        vp_guide_info.setAdapter(new GuidePageAdapter(mContext));
    }

    @Override
    protected void initData() {

       setStatusBarColor(R.color.white);
    }

    @Override
    protected void setListener() {

        vp_guide_info.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                cf_point_indicator.setSeletion(position);

                // Index 3 is the fourth page. Swiping away from it brings the dots back and hides
                // the button, so the button shows only while that page is selected.
                if (position == 3 ){
                    cf_point_indicator.setVisibility(View.GONE);
                    btn_go.setVisibility(View.VISIBLE);
                }else {
                    cf_point_indicator.setVisibility(View.VISIBLE);
                    btn_go.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //判断是否是登录状态
                boolean loginTag = AbUserCenter.getLoginTag();

                // Skipping login needs both a set login flag and a stored user. A set flag with no
                // stored user still falls back to LoginActivity.
                if (loginTag){
                    //获取当前用户信息

                    //直接到主页
                    UserBean user = AbUserCenter.getUser();

                    if (user!=null){
                        // The user's role module flag decides which home page BusinessUtils opens.
                        BusinessUtils.turnToHomepage(mActivity,user.getF_RoleModuleFlag());
                    }else {
                        LoginActivity.launch(mActivity);
                    }
                }else {
                    //到登录页面
                    LoginActivity.launch(mActivity);
                }

                // Finishing after either launch removes the guide from the back stack, so pressing
                // Back on the next screen does not return here.
                finish();
            }
        });
    }

    /**
     * Returns false to the base activity's right-scroll-finish hook for this screen.
     */
    @Override
    public Boolean isNeedRightScrollFinish() {

        return false;
    }
}
