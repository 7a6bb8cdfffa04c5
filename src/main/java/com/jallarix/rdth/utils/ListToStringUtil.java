/*
 * Joins strings with commas; a null or empty list gives an empty string.
 */
package com.jallarix.rdth.utils;

import java.util.List;

/**
 * 把列表用逗号连接成一个字符串,如 [SI, XAG] -> "SI,XAG"
 */
public class ListToStringUtil {

    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Commas go only between items, so a single item gives "SI" with no trailing
                // comma. A null item is appended as "null".
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
