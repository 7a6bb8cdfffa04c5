package com.jallarix.rdth.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;

import tech.com.commoncore.utils.ToastUtil;

/**
 * 拍照、相册选图、裁剪,以及把返回的 Uri 转成文件路径
 */
public class PhotoUtils {

    /**
     * 打开相机,照片写入 file
     */
    public static void toCamera(Activity activity, File file, int requestCode) {
        allowFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is asked to write the full photo into this file rather than return a
        // thumbnail, so the caller reads the file in onActivityResult.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        start(activity, intent, requestCode, "未找到相机应用");
    }

    /**
     * 打开相册选择一张图片,结果 Intent 的 data 为图片 Uri
     */
    public static void toAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, requestCode, "未找到相册应用");
    }

    /**
     * 裁剪 src,结果写入 dst。size > 0 时按 1:1 裁剪并输出 size x size,0 为自由裁剪
     */
    public static void toCrop(Activity activity, File src, File dst, int size, int requestCode) {
        allowFileUri();
        // Not every device has an app that handles this action; when none does, start shows the
        // toast.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(src), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Example: size 300 asks for a square crop saved as 300 x 300. Size 0 leaves the aspect
        // ratio and output size to the crop app.
        if (size > 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
        }
        intent.putExtra("scale", true);
        // With return-data false, the result is expected in dst rather than as a bitmap inside the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dst));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        start(activity, intent, requestCode, "未找到裁剪应用");
    }

    /**
     * file: 或 content:(媒体库)Uri 转文件路径,取不到时返回空串
     */
    public static String uriToPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Asks the provider for the DATA column, which holds the file path for media-store
                // Uris. A provider without it yields the empty string.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return "";
    }

    /**
     * targetSdk >= 24 时,把 file:// Uri 放进 Intent 交给其他应用会抛 FileUriExposedException;
     * 换一个不检测该项的 VmPolicy 即可继续使用 file:// Uri(无需 FileProvider 配置)。
     */
    private static void allowFileUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The empty builder turns off every VM check for the whole process from then on, not
            // just for this intent.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    private static void start(Activity activity, Intent intent, int requestCode, String error) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(error);
        }
    }
}
