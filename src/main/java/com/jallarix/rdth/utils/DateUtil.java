/*
 * Formats dates as text; both methods share one null check that returns an empty string.
 */
package com.jallarix.rdth.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtil {

    /**
     * 格式化为 yyyy-MM-dd HH:mm,null 返回空串
     */
    public static String formatTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 按指定格式格式化,null 返回空串
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe and a
        // shared one would need locking.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
