/*
 * Result of a file upload, with the prefix and url kept as two separate read-only strings.
 */
package com.kakao.trade.bean;

/**
 * 上传的文件
 */
public class OssFileDTO {
    private String prefix; // 地址前缀
    private String url; // 地址

    public String getPrefix() {
        return prefix;
    }

    public String getUrl() {
        return url;
    }
}
