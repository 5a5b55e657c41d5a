/*
 * A bank entry for a picker, which displays the bank's name and reports its id as the item id.
 */
package com.kakao.trade.bean;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

/**
 * 银行
 */
public class BankBean implements PickerItem {
    private String id; // 银行id
    private String name; // 银行名称

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }
}
