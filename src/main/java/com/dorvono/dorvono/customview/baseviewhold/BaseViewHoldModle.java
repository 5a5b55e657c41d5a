package com.dorvono.dorvono.customview.baseviewhold;

/**
 * 功能：BaseViewHold设计模式的Veiw实现
 */
public abstract class BaseViewHoldModle<Date> extends BaseHolderView {

}
