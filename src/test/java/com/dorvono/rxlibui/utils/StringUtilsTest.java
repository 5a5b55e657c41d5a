/*
 * Checks which passwords count as simple: six repeats, an ascending run and a descending run are
 * flagged. The keyboard row "qwerty" is flagged by needChangPassword. A mixed letter and digit
 * password passes both checks.
 */
package com.dorvono.rxlibui.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 登录时判断简单密码的规则（LoginActivity 用它决定是否提示修改密码） */
public class StringUtilsTest {

    @Test
    public void simplePasswordsAreFlaggedAndOthersPass() {
        assertTrue(StringUtils.isPasswordMatchRule("aaaaaa"));
        assertTrue(StringUtils.isPasswordMatchRule("345678"));
        assertTrue(StringUtils.isPasswordMatchRule("fedcba"));
        assertTrue(StringUtils.needChangPassword("qwerty"));
        assertFalse(StringUtils.isPasswordMatchRule("a1s2d3f4"));
        // The last two digits of a run are swapped, and this near run is not flagged.
        assertFalse(StringUtils.isPasswordMatchRule("123465"));
        assertFalse(StringUtils.needChangPassword("a1s2d3f4"));
    }
}
