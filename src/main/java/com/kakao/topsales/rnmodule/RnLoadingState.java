package com.kakao.topsales.rnmodule;

/**
 * 描述: loading各状态切换接口
 */

public interface RnLoadingState {

    /***页面启动*/
    void onActivityStart();

    /***需要悬浮窗权限,点击后可跳转到Overlay 权限设置页面*/
    void onOverlayStart();

    /***悬浮窗权限获取失败*/
    void onOverlayFail();

    /***JS文件加载开始*/
    void onJsLoadingStart();

    /***JS文件加载结束*/
    void onJsLoadingEnd(boolean isLoadSuccess);
}
