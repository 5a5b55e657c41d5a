/*
 * Presenter contract: start work, and bind or release a view of type T.
 */
package com.dorvono.rxlibui.control.mvpbase.mvp;

/**
 * MVP中的P层接口
 */

public interface IPresenter<T extends IView> {

    void start();

    /**
     * 绑定view，一般在初始化中调用该方法
     */
    void attachView(T view);

    /**
     * 断开view，防止内存泄露
     */
    void detachView();
}
