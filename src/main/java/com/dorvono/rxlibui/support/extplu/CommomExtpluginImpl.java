package com.dorvono.rxlibui.support.extplu;

import com.dorvono.dorvono.support.helper.ExtPluginImpl;

/**
 * 依赖外部实例的功能（由应用实现）
 */
public interface CommomExtpluginImpl extends ExtPluginImpl {
}
