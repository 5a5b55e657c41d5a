package com.dorvono.dorvono.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 登录信息等经 AbSharedUtil 存入 SharedPreferences 再读回 */
@RunWith(RobolectricTestRunner.class)
public class AbSharedUtilTest {

    @Test
    public void valuesRoundTripAndNullStringRemovesKey() {
        AbSharedUtil.putString("user_info", "{\"Kid\":7}");
        AbSharedUtil.putBoolean("login_tag", true);
        AbSharedUtil.putInt("CURRENT_COME_LOOK", 2);
        assertEquals("{\"Kid\":7}", AbSharedUtil.getString("user_info", ""));
        assertTrue(AbSharedUtil.getBoolean("login_tag", false));
        assertEquals(2, AbSharedUtil.getInt("CURRENT_COME_LOOK", -1));
        assertEquals(5L, AbSharedUtil.getLong(AbSharedUtil.SConstant.CorrentTimeChange, 5L));
        AbSharedUtil.putString("user_info", null);
        assertNull(AbSharedUtil.getString("user_info", null));
    }

    @Test
    public void tokenIsStoredEncodedAndDecodedOnceDecodeIsOn() {
        String stored = AbEncryptUtils.encode("token-令牌");
        AbSharedUtil.putString("access_token", stored);
        assertFalse(stored.equals("token-令牌"));
        assertEquals(stored, AbEncryptUtils.decode(AbSharedUtil.getString("access_token", "")));
        AbSharedUtil.putBoolean("startDataDecode", true);
        assertEquals("token-令牌", AbEncryptUtils.decode(AbSharedUtil.getString("access_token", "")));
    }
}
