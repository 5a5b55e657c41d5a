/*
 * Holds one action popup entry's title, value and flags; new items default to enabled, and the
 * constructor overrides the selected flag's false default.
 */
package com.dorvono.rxlibui.component.pop;

public class IMActionPopupItem {
    public CharSequence mTitle;
    public Boolean isTopSpecial;
    public Boolean mItemSelected = false;
    public Boolean isEnable = true;
    public int mItemValue;

    public IMActionPopupItem(CharSequence title, Boolean isTopSpecial, int itemValue, boolean itemSelected) {
        mTitle = title;
        this.isTopSpecial = isTopSpecial;
        mItemValue = itemValue;
        mItemSelected = itemSelected;
    }
}
