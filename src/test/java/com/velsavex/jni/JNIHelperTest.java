/*
 * Checks JNIHelper's local-config accessors on an absent key: the string and JSON-array getters
 * give null and the int and bool getters throw IllegalArgumentException. It also checks that an
 * array value reads back as its JSON text.
 */
package com.velsavex.jni;

import static org.junit.Assert.*;

import com.velsavex.ad.huawei.AdTestBase;

import org.junit.Test;

public class JNIHelperTest extends AdTestBase {

    @Test
    public void missingKeyAccessorsAndArrayText() {
        String key = "no_such_key";
        assertNull(JNIHelper.getLocalConfigStr(key));
        assertNull(JNIHelper.getLocalConfigJSONArray(key));
        assertFalse(JNIHelper.isLocalConfigKey(key));
        assertTrue(JNIHelper.localConfigIsNull(key));
        assertThrows(IllegalArgumentException.class, () -> JNIHelper.getLocalConfigInt(key));
        assertThrows(IllegalArgumentException.class, () -> JNIHelper.getLocalConfigBool(key));
        assertEquals("[\"splash_1\"]", JNIHelper.getLocalConfigStr("splash_pos_id"));
    }
}
