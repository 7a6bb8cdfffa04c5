/*
 * Puts an image into an ImageView from whatever source object it is given. Null or empty text is
 * skipped, an Integer is treated as a drawable resource and set directly, and anything else goes
 * to Glide. The circle variant crops to the largest centred circle through circleCrop, either
 * directly for resources or inside CircleTransform for Glide loads. Both paths therefore share one
 * cropping routine.
 */
package tech.com.commoncore.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载:url、本地路径、File 等用 Glide 3.7 加载;资源 id(Integer)直接显示;
 * source 为空时显示占位图
 */
public class GlideManager {

    public static void loadImg(Object source, ImageView imageView) {
        // Returns without touching the view, so an empty source leaves whatever image the view
        // already had.
        if (isEmpty(source)) {
            return;
        }
        if (source instanceof Integer) {
            imageView.setImageResource((Integer) source);
            return;
        }
        // Glide.with on the view's context ties the request to that context's lifecycle.
        Glide.with(imageView.getContext()).load(source).into(imageView);
    }

    public static void loadCircleImg(Object source, ImageView imageView) {
        loadCircleImg(source, imageView, 0);
    }

    /**
     * 圆形图片
     *
     * @param placeholder 占位图(加载中、失败、source 为空),0 表示没有
     */
    public static void loadCircleImg(Object source, ImageView imageView, int placeholder) {
        if (isEmpty(source)) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        Context context = imageView.getContext();
        if (source instanceof Integer) {
            // decodeResource returns null for resources it cannot decode as a bitmap, such as XML
            // drawables; those fall back to the uncropped resource.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) source);
            if (bitmap == null) {
                imageView.setImageResource((Integer) source);
            } else {
                imageView.setImageBitmap(circleCrop(bitmap, null));
            }
            return;
        }
        Glide.with(context).load(source)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    private static boolean isEmpty(Object source) {
        return source == null || (source instanceof CharSequence && ((CharSequence) source).length() == 0);
    }

    /**
     * 从中间裁成圆形;result 为 null 时新建
     */
    private static Bitmap circleCrop(Bitmap source, Bitmap result) {
        // The diameter is the shorter side; for a 200x100 source size is 100 and the shift is -50
        // on x and 0 on y, so the middle 100x100 square fills a circle centred at (50,50) with
        // radius 50.
        int size = Math.min(source.getWidth(), source.getHeight());
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    /**
     * Glide 的圆形变换
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // In Glide 3 pool.get may return null when no matching bitmap is free, which
            // circleCrop handles by allocating one.
            return circleCrop(toTransform, pool.get(size, size, Bitmap.Config.ARGB_8888));
        }

        @Override
        public String getId() {
            // Glide 3 uses this id in the cache key for transformed results, so it must stay
            // constant and unique to this transformation.
            return "tech.com.commoncore.manager.GlideManager.CircleTransform";
        }
    }
}
