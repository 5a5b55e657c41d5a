package com.dorvono.rxlibui.support.inter;

import rx.functions.Action0;

/**
 * 网络弹窗辅助接口
 */
public interface HttpDialogInterface extends Action0 {
}
