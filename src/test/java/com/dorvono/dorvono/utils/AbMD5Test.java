package com.dorvono.dorvono.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 登录、改密码时密码以 MD5（32位小写十六进制，UTF-8）发送，服务器按此比对 */
public class AbMD5Test {

    @Test
    public void passwordIsSentAsLowerHexMd5OfUtf8() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", AbMD5.stringToMD5("123456"));
        assertEquals("f47bf2fb76cf064228af8ae8b5568eae", AbMD5.stringToMD5("密码abc"));
    }
}
