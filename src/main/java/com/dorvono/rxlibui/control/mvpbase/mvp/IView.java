package com.dorvono.rxlibui.control.mvpbase.mvp;

/**
 * MVP中的V层接口
 */

public interface IView <T>{
}
