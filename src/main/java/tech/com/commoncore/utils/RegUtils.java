/*
 * One precompiled pattern: 13912345678 matches, while 12345678901 fails on its second digit and
 * null returns false.
 */
package tech.com.commoncore.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆 11 位手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
