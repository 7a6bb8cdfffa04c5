package tech.com.commoncore.manager;

import android.content.Context;
import android.graphics.Bitmap;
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
 * 图片加载(Glide 3.7);source 可以是 url、本地路径、File、资源 id 等,为空时显示占位图
 */
public class GlideManager {

    public static void loadImg(Object source, ImageView imageView) {
        if (isEmpty(source)) {
            return;
        }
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
     * 居中裁成圆形
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return "tech.com.commoncore.manager.GlideManager.CircleTransform";
        }
    }
}
