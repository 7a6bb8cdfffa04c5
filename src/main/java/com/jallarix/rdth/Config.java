package com.jallarix.rdth;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 全局配置
 */
public class Config {
    /**
     * 拍照、裁剪和压缩图片的保存目录,以 "/" 结尾。
     * App 启动时由 init 指向应用自己的外部文件目录(API 19 起无需存储权限);
     * 未调用 init 时使用外部存储下的 rdth/photo/。
     */
    public static String PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rdth/photo/";

    public static void init(Context context) {
        File dir = context.getExternalFilesDir("photo");
        if (dir != null) {
            PHOTO_PATH = dir.getAbsolutePath() + File.separator;
        }
    }
}
