/*
 * Whitespace-only input such as a lone tab counts as empty because trim strips it.
 */
package tech.com.commoncore.utils;

/**
 * 数据工具
 */
public class DataUtils {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }
}
