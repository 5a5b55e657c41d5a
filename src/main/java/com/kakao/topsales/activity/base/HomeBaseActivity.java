/*
 * Runs the shared start-up for home screens and keeps the locally stored user in step with the
 * server. On creation it starts the update check, registers push under the user's kid (stopping it
 * again if the user has push off) and requests account info. The response is saved only if the
 * role flag and the set of building kids match the stored user; otherwise, or on code 3001 or
 * 6001, the user is logged out. Subclasses call initHeaderData to build a building picker in the
 * title bar. Picking a building stores it as current, reloads the homepage and fetches that
 * building's teams.
 */
package com.kakao.topsales.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.share.BFileUtil;

import com.kakao.report.Utils;
import com.kakao.report.http.BuildApi;
import com.kakao.report.model.TeamItem;
import com.kakao.topsales.dialog.BuildingListWindow;
import com.kakao.topsales.http.MainApi;
import com.kakao.topsales.jpush.JPushHelper;
import com.kakao.topsales.utils.UpdateUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.bean.BuildingListBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.dialog.PopupListWindow;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.utils.VersionChose;
import com.topstech.saas.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public abstract class HomeBaseActivity extends BaseActivity {

    /**
     * Built only in initHeaderData, and only when the user has more than one building; otherwise
     * it stays null.
     */
    protected PopupListWindow mBuildingListWindow;//楼盘选择器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateUtils.start(this, true);
        // Push is registered first and then stopped when the stored push setting is off, so the
        // alias is set whatever the setting is.
        JPushHelper.setupJPush(getApplicationContext(), String.valueOf(AbUserCenter.getUser().getKid()));
        if (!AbUserCenter.getOpenJpush()){
            JPushHelper.stopJPush(getApplicationContext());
        }

        //非release环境显示版本号
        if (!"release".equals("release")){
            FrameLayout contentParent = getWindow().getDecorView().findViewById(android.R.id.content);
            TextView tv_version = new TextView(this);
            tv_version.setText(VersionChose.getVersion(mContext) + "_release_" + VersionChose.getVersionCode(mContext));
            tv_version.setGravity(Gravity.CENTER);
            tv_version.setBackgroundColor(Color.RED);
            tv_version.setTextSize(8);
            tv_version.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentParent.addView(tv_version);
        }

        // Runs on every creation of a home activity; its result may log the user out before the
        // screen is used.
        getAccountInfo();

        // Sets a static field on the sharing helper, so share dialogs opened later pick up this
        // asset path as the default icon.
        BFileUtil.iconUrl = AbFileUtils.getAssetsPath(this, "share_default.png", "share_default.png");//获取图标
    }

    /**
     * 楼盘选择器
     */
    protected void initHeaderData() {
        UserBean user = AbUserCenter.getUser();
        BuildingListBean currentSelectBuilding = AbUserCenter.getCurrentSelectBuilding();
        // With no user or no stored selection the method does nothing, and the title bar keeps
        // whatever it had.
        if (currentSelectBuilding != null && user != null) {
            List<BuildingListBean> buildingList = user.getBuildingList();
            if (buildingList != null && buildingList.size() > 1) {
                mBuildingListWindow = new BuildingListWindow(this, buildingList);
                // Marks the stored selection in the list. If no kid matches, no position is set.
                // If several match, the last match wins.
                for (int i = 0; i < buildingList.size(); i++) {
                    if (currentSelectBuilding.getKid() == buildingList.get(i).getKid()) {
                        mBuildingListWindow.setCurrentSelectPosition(i);
                    }
                }
                mBuildingListWindow.setOnWindowCloseListener(new PopupListWindow.OnWindowCloseListener() {
                    @Override
                    public void onWindowClose() {
                        // Puts the down arrow back once the popup closes.
                        tb_header.setTitleImage(R.drawable.home_arrow_down);
                    }
                });

                mBuildingListWindow.setOnItemSelectListener(new PopupListWindow.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position) {
                        // A pick updates the title and persists the selection before reloading, so
                        // getHomepageInfo(true) and getTeamList both work on the new building.
                        BuildingListBean item = (BuildingListBean) mBuildingListWindow.getItem(position);
                        tb_header.setTitle(item.getF_Title());
                        AbUserCenter.setCurrentSelectBuilding(item);
                        getHomepageInfo(true);
                        getTeamList(item.getKid());
                    }
                });
            } else {
                // With a single building there is nothing to choose, so the arrow image is removed
                // and no popup is built.
                tb_header.setTitleImage(null);
            }
            // Runs on both branches, so the title always shows the stored selection's name.
            tb_header.setTitle(currentSelectBuilding.getF_Title());
        }
    }

    /**
     * 请求首页数据
     */
    protected abstract void getHomepageInfo(boolean isSelectBuild);

    /**
     * 不支持右滑关闭
     *
     * @return
     */
    @Override
    public Boolean isNeedRightScrollFinish() {
        // Home screens return false here, which turns off the swipe-right-to-finish gesture.
        return false;
    }

    /**
     * 获取楼盘下团队信息列表
     */
    public void getTeamList(final int buildId) {
        Observable observable = BuildApi.getInstance().getTeamList(buildId);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<TeamItem>>(netWorkLoading) {
            @Override
            public void onNext(HttpResult<List<TeamItem>> listHttpResult) {
                // Only a non-empty list is saved, so an empty or null result leaves any list
                // already saved for that building untouched.
                if (listHttpResult != null && listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                    Utils.saveTeamList(buildId, listHttpResult.getData());
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getAccountInfo() {
        Observable observable = MainApi.getInstance().getAccountInfo();
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UserBean>() {
            @Override
            public void onNext(HttpResult<UserBean> httpResult) {
                // Three outcomes are handled: success, 6001 and 3001. Any other code is ignored
                // here.
                if (httpResult.getCode() == httpResult.getSuccessCode()) {
                    UserBean newUserBean = httpResult.getData();
                    UserBean oldUserBean = AbUserCenter.getUser();
                    // Example: the stored user has role flag 2 and buildings {5, 9}. A response
                    // with flag 2 and {9, 5} is saved, and the selection is refreshed. A response
                    // with {5} only, or with a different flag, shows a toast and logs the user
                    // out.
                    if (!compareAccountInfo(newUserBean, oldUserBean)) {
                        AbToast.show(R.string.account_change);
                        BaseLibConfig.mExtPluginImpl.exitLogin(mActivity);
                    } else {
                        AbUserCenter.saveUserInfo(newUserBean);
                        updateCurrentSelectBuilding(newUserBean);
                    }
                } else if (httpResult.getCode() == 6001) {
                    // On 6001 the server message is used as the phone number shown in the dialog.
                    createInvalidDialog(httpResult.getMessage());
                } else if (httpResult.getCode() == 3001) {
                    AbToast.show(httpResult.getMessage());
                    BaseLibConfig.mExtPluginImpl.exitLogin(mActivity);
                }
            }
        });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        if (baseResponse.getCmd() == ITranCode.ACT_SYS_LOGINOUT) {
            // Unregisters before logging out, so this activity receives no further events while
            // the logout runs.
            EventBus.getDefault().unregister(this);
            if (AbPreconditions.checkNotNullRetureBoolean(BaseLibConfig.mExtPluginImpl)) {
                BaseLibConfig.mExtPluginImpl.exitLogin(this);
            }
        } else if (baseResponse.getCmd() == ITranCode.ACT_COME_HOME) {
            // A come-home event reloads the homepage with isSelectBuild false and checks the
            // account again.
            getHomepageInfo(false);
            getAccountInfo();
        }
    }

    /**
     * 获取到的用户信息与本地保持的对比
     *
     * @param newTopUser 本次返回的信息
     * @param oldTopUser 本地保持的信息
     * @return
     */
    private boolean compareAccountInfo(UserBean newTopUser, UserBean oldTopUser) {
        // Returns false if either user is null, the role flags differ, or either building list is
        // null.
        if (newTopUser != null && oldTopUser != null && newTopUser.getF_RoleModuleFlag() == oldTopUser.getF_RoleModuleFlag()) {
            List<BuildingListBean> newBuildings = newTopUser.getBuildingList();
            List<BuildingListBean> oldBuildings = oldTopUser.getBuildingList();
            if (newBuildings != null && oldBuildings != null) {
                if (compareBuildingKid(newBuildings, oldBuildings)) return true;
            }
        }
        return false;
    }

    /***比较楼盘无序数组KID*/
    private boolean compareBuildingKid(List<BuildingListBean> newBuilds, List<BuildingListBean> oldBuilds) {
        int newBuildsCount = newBuilds.size();
        int oldBuildsCount = oldBuilds.size();
        // Lists of different sizes give false, and so do two empty lists. A user with no buildings
        // on both sides therefore counts as changed.
        if (newBuildsCount == oldBuildsCount && newBuildsCount != 0 && oldBuildsCount != 0) {
            int compareTimes = 0;
            // Each new building counts once if any old building shares its kid; the break stops it
            // counting twice. Duplicates are not checked: {5, 5} against {5, 9} counts 2 and
            // returns true.
            for (int i = 0; i < newBuildsCount; i++) {
                for (int j = 0; j < oldBuildsCount; j++) {
                    if (newBuilds.get(i).getKid() == oldBuilds.get(j).getKid()) {
                        compareTimes++;
                        break;
                    }
                }
            }
            return compareTimes == newBuildsCount;
        }
        return false;
    }

    /**
     * 用最新用户信息中的同一楼盘更新当前选中楼盘
     *
     * @param userBean 最新获取的用户信息
     */
    private void updateCurrentSelectBuilding(UserBean userBean) {
        // Swaps the stored selection for the fresh bean with the same kid, so its title and other
        // fields reflect the new data. If no kid matches, the old selection stays.
        BuildingListBean currentSelectBuilding = AbUserCenter.getCurrentSelectBuilding();
        List<BuildingListBean> buildingList = userBean.getBuildingList();
        for (BuildingListBean bean : buildingList) {
            if (bean.getKid() == currentSelectBuilding.getKid()) {
                AbUserCenter.setCurrentSelectBuilding(bean);
            }
        }
    }

    /**
     * The parameter comes from the server message and is appended to the hint text.
     */
    private void createInvalidDialog(String phone) {
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(getString(R.string.contact_xg_hint) + phone)
                .setNegativeButton(R.string.next_dial, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Both buttons end in logout. The positive one first opens the dialer with
                        // the number filled in; ACTION_DIAL does not place the call.
                        BaseLibConfig.mExtPluginImpl.exitLogin(mActivity);
                    }
                })
                .setPositiveButton(R.string.begin_dial, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentPhoneState = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intentPhoneState);
                        dialog.dismiss();
                        BaseLibConfig.mExtPluginImpl.exitLogin(mActivity);
                    }
                })
                .setCanceledOnTouchOutside(true)
                .show();
    }
}
