// Stand-in for Luban (top.zibin.luban): image compression. A file of at most ignoreBy KB passes through
// unchanged; a larger one is decoded down-sampled and written again as a JPEG into the target dir.
// onStart() comes on the main thread before the work, which runs on a background thread;
// onSuccess(File) / onError(Throwable) are posted back to the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Luban {

    /** Longest side (px) an output image is sampled down to, at most. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 75;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "luban-compress");
            t.setDaemon(true);
            return t;
        }
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private String mPath;
        private int mIgnoreByKb = 100;
        private String mTargetDir;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        /** The image file to compress. */
        public Builder load(String path) {
            mPath = path;
            return this;
        }

        /** Files of this many KB or less are not compressed. */
        public Builder ignoreBy(int kb) {
            mIgnoreByKb = kb;
            return this;
        }

        /** Where compressed files go (made if missing); default: the app's cache dir. */
        public Builder setTargetDir(String dir) {
            mTargetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /** Starts the compression. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = mListener;
            final String path = mPath;
            final int ignoreByKb = mIgnoreByKb;
            final File targetDir = targetDir();
            Runnable start = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                    EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            Runnable result;
                            try {
                                final File out = compress(path, ignoreByKb, targetDir);
                                result = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onSuccess(out);
                                        }
                                    }
                                };
                            } catch (final Throwable e) {
                                result = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onError(e);
                                        }
                                    }
                                };
                            }
                            main.post(result);
                        }
                    });
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                main.post(start);
            }
        }

        private File targetDir() {
            if (mTargetDir != null && mTargetDir.length() > 0) {
                return new File(mTargetDir);
            }
            Context app = mContext == null ? null : mContext.getApplicationContext();
            Context ctx = app != null ? app : mContext;
            return ctx == null ? null : new File(ctx.getCacheDir(), "luban_disk_cache");
        }
    }

    static File compress(String path, int ignoreByKb, File targetDir) throws IOException {
        if (path == null || path.length() == 0) {
            throw new FileNotFoundException("no image path");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new FileNotFoundException(path);
        }
        if (source.length() <= ignoreByKb * 1024L) {
            return source;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + path);
        }
        bitmap = rotateByExif(path, bitmap);

        if (targetDir == null) {
            throw new IOException("no target dir");
        }
        if (!targetDir.isDirectory() && !targetDir.mkdirs() && !targetDir.isDirectory()) {
            throw new IOException("cannot create " + targetDir);
        }
        File out = new File(targetDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    /** Camera JPEGs often carry their rotation in EXIF only; it is applied to the pixels here. */
    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        } catch (IOException | RuntimeException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
