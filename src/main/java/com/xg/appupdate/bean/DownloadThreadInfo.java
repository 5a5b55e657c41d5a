/*
 * Mutable record of one thread's share of a download. Start, end and finished are ints, so byte
 * offsets above Integer.MAX_VALUE, about 2 GB, cannot be represented.
 */
package com.xg.appupdate.bean;

/**
 * 下载线程信息: 线程id, 下载地址, 起止位置, 已完成字节数
 */
public class DownloadThreadInfo {
    private int id;
    private String url;
    private int start;
    private int end;
    private int finished;

    /**
     * Leaves every number at 0 and url null until the setters fill them.
     */
    public DownloadThreadInfo() {
    }

    public DownloadThreadInfo(int id, String url, int start, int end, int finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
