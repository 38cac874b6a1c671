/*
 * Tests the two input checks. A phone must be eleven digits starting with 1, and a password may
 * hold only letters and digits. Each bad list ends with the empty string and null, which must be
 * rejected rather than throw.
 */
package com.alretor.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 注册和登录所依的手机号规则与密码字符规则
 */
public class StringUtilsTest {

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.isMobileNO("13800138000"));
        assertTrue(StringUtils.isMobileNO("19912345678"));
        // Covers 10 digits, 12 digits, a leading 2, a letter, a space, empty and null. Each bad
        // value doubles as the assertion message, so a failure names its input.
        for (String bad : new String[]{"1380013800", "138001380001", "23800138000", "1380013800a", "138 0013800", "", null}) {
            assertFalse(bad, StringUtils.isMobileNO(bad));
        }
    }

    @Test
    public void passwordIsOnlyLettersAndDigits() {
        assertTrue(StringUtils.isOnlyChatAndNumber("abc123"));
        assertTrue(StringUtils.isOnlyChatAndNumber("ABCdef"));
        for (String bad : new String[]{"abc 12", "abc12!", "密码1234", "abc_12", "", null}) {
            assertFalse(bad, StringUtils.isOnlyChatAndNumber(bad));
        }
    }
}
