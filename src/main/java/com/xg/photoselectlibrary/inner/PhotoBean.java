/*
 * One image: a fixed file path and a mutable selected flag, set by the multi-select screen and
 * read by the grid adapter.
 */
package com.xg.photoselectlibrary.inner;

/**
 * 一张图片: 文件路径, 是否选中
 */
public class PhotoBean {
    private final String path;
    private boolean select;

    public PhotoBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
