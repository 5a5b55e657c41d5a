/*
 * A plain id and name pair used as a picker item. getText returns the name, so the name is what a
 * wheel shows and what a pick callback receives as text.
 */
package com.dorvono.rxlibui.component.pickview.commonpicker;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

/**
 * 通用选择器的一项:id和显示名称
 */
public class CommonModel implements PickerItem {
    private String id;
    private String name;

    public CommonModel() {
    }

    public CommonModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getText() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
