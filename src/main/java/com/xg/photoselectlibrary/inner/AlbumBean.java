/*
 * A named album holding a mutable list of PhotoBeans. AlbumData fills it through getPhotoList,
 * which returns the live list itself.
 */
package com.xg.photoselectlibrary.inner;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: 名称及其中的图片
 */
public class AlbumBean {
    private final String name;
    private final List<PhotoBean> photoList = new ArrayList<>();

    public AlbumBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }
}
