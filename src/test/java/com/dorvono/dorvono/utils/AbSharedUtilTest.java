/*
 * Checks that a token passed through AbEncryptUtils.encode differs from the plain text, and that
 * what AbSharedUtil returns decodes to the original only after startDataDecode is set.
 */
package com.dorvono.dorvono.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 令牌经 AbEncryptUtils 编码存入 SharedPreferences，打开 startDataDecode 后才解码 */
@RunWith(RobolectricTestRunner.class)
public class AbSharedUtilTest {

    @Test
    public void tokenIsStoredEncodedAndDecodedOnceDecodeIsOn() {
        String stored = AbEncryptUtils.encode("token-令牌");
        AbSharedUtil.putString("access_token", stored);
        assertFalse(stored.equals("token-令牌"));
        // With the flag off, decoding what getString returns gives back the encoded form, not the
        // token.
        assertEquals(stored, AbEncryptUtils.decode(AbSharedUtil.getString("access_token", "")));
        AbSharedUtil.putBoolean("startDataDecode", true);
        // With the flag on, the same single decode yields the original token.
        assertEquals("token-令牌", AbEncryptUtils.decode(AbSharedUtil.getString("access_token", "")));
    }
}
