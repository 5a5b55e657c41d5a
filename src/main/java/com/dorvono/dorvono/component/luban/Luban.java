/*
 * Compresses a list of image files on the io scheduler through AbImageUtil, using the long side
 * and quality of the chosen gear. The work runs only on subscription and emits one list in input
 * order.
 */
package com.dorvono.dorvono.component.luban;

import android.content.Context;

import com.dorvono.dorvono.utils.AbImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 图片批量压缩（后台线程）
 * 档位：1 轻度（长边1920，质量90），2 中度（长边1440，质量80），3 强（长边1280，质量70）
 */
public class Luban {
    private static final int[] MAX_SIDES = {1920, 1440, 1280};
    private static final int[] QUALITIES = {90, 80, 70};
    private int gear = 3;
    private List<File> files = new ArrayList<>();

    private Luban() {
    }

    /**
     * The context is not used; each call returns a new instance with gear 3 and an empty list.
     */
    public static Luban get(Context context) {
        return new Luban();
    }

    public Luban putGear(int gear) {
        // Clamped to 1..3, so putGear(5) picks long side 1280 and quality 70.
        this.gear = Math.max(1, Math.min(3, gear));
        return this;
    }

    public Luban load(List<File> files) {
        this.files = files;
        return this;
    }

    /** 逐个压缩，压缩失败的保留原图 */
    public Observable<List<File>> asListObservable() {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() {
                List<File> result = new ArrayList<>();
                for (File file : files) {
                    File compressed = AbImageUtil.compressFile(file, MAX_SIDES[gear - 1], QUALITIES[gear - 1]);
                    // A null result keeps the original file, so the output has one entry per
                    // input.
                    result.add(compressed != null ? compressed : file);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
