/*
 * Abstract base for image loaders; it holds no state and declares no methods.
 */
package com.dorvono.dorvono.component.imageloader.baseimageload;

/**
 * describe : 图片加载类
 */

public abstract class BaseImageLoader {

    public BaseImageLoader() {
        super();
    }

}
