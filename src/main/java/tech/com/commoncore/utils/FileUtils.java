/*
 * Keeps the text after the last '/'; with no slash lastIndexOf gives -1, so the whole string is
 * returned.
 */
package tech.com.commoncore.utils;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 路径中的文件名,例如 /sdcard/photo/1.jpg -> 1.jpg
     */
    public static String splitFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
