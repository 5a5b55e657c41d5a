/*
 * Adapts an id and name pair to PickerItem. getText returns name and getId returns id, both public
 * fields stored unchanged from the constructor.
 */
package com.dorvono.rxlibui.bean;

import com.dorvono.rxlibui.component.pickview.view.PickerItem;

public class ItemSelectBean implements PickerItem {
    public String id;
    public String name;

    public ItemSelectBean(String id,String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }
}
