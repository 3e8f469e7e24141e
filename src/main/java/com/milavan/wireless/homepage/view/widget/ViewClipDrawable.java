/*
 * Draws a bitmap cropped so that its aspect ratio matches the drawable's bounds, then scales the
 * crop to fill them instead of stretching. draw computes the crop through clipBitmap and caches it
 * in clippedBitmap. On each draw, isCacheValid decides whether the cached height still fits the
 * current bounds. Alpha and color filter go to both the source and the paint that draws the crop.
 */
package com.milavan.wireless.homepage.view.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;

@TryCatchMonitor(moduleName = "QueryPackage")
public class ViewClipDrawable extends Drawable {

    //source作为clip的源
    private final BitmapDrawable source;
    //设置是否按底部切割
    private boolean alignBottom;
    //切割的高度
    private int height;
    //给bitmap加的画笔
    private Paint paint = new Paint();
    //rect为clip对应的裁剪位置
    private Rect clipRect = new Rect();
    //clippedBitmap 为缓存bitmap,避免多次重复创建
    private  Bitmap clippedBitmap = null;

    public ViewClipDrawable(BitmapDrawable source) {
        this.source = source;
    }

    public ViewClipDrawable(BitmapDrawable source,boolean alignBottom,int height) {
        this.source = source;
        this.alignBottom = alignBottom;
        this.height = height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (source != null) {
            Rect bound = getBounds();
            // 尺寸尚未确定时不绘制
            if (bound.right == 0 || bound.bottom == 0) {
                return;
            }
            // bound.right and bound.bottom are used as width and height, so the crop assumes
            // bounds that start at 0,0.
            if(!isCacheValid(clippedBitmap,bound.right,bound.bottom)){
                clippedBitmap = clipBitmap(source.getBitmap(), bound.right, bound.bottom);
            }
            clipRect.left = 0;
            clipRect.right = bound.right;
            clipRect.top = 0;
            clipRect.bottom = bound.bottom;
            if (clippedBitmap != null) {
                canvas.drawBitmap(clippedBitmap, null, clipRect, paint);
            }


        }
    }
    /**
     * Recomputes the crop height that clipBitmap would choose and compares it with the cached
     * bitmap's height. Example: bounds of 1080x600 and a 540-wide cached bitmap give scale 2.0 and
     * an expected height of 300, so a 540x300 cache is valid.
     */
    private boolean isCacheValid(Bitmap bitmap,int width,int height){
        if(bitmap==null){
            return false;
        }
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        if(bitmapW==0||bitmapH==0){
            return false;
        }
        float bitmapScaleX = width * 1.0f / bitmapW;
        if(bitmapScaleX==0){
            bitmapScaleX=1;
        }
        int scaleH = (int) (height * 1.0f / bitmapScaleX);
        if(scaleH!=bitmapH){
            return false;
        }
        return true;
    }

    //calculate the destHeight  to clip bitmap according dest's screenWidth and screenHeight ratio
    public Bitmap clipBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        if (bitmap == null || destWidth == 0 || destHeight == 0) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        if(bitmapWidth==0){
            return bitmap;
        }
        float bitmapScaleX = destWidth * 1.0f / bitmapWidth;
        if(bitmapScaleX==0){
            bitmapScaleX=1;
        }
        // Example: bounds of 1080x600 and a 540x900 source give scale 2.0 and scaleHeight 300, so
        // the top 540x300 is cut and later drawn at twice that size. If scaleHeight is not smaller
        // than the source height, the source is returned uncropped and drawn stretched.
        int scaleHeight = (int) (destHeight * 1.0f / bitmapScaleX);
        if (scaleHeight < bitmap.getHeight()) {
            try {
                // With alignBottom the crop starts dp2px(52) - height pixels down and is shortened
                // by the same amount. A bad region makes createBitmap throw; the Throwable is
                // passed to TryCatchExceptionHandler and the uncropped source is returned.
                return Bitmap.createBitmap(bitmap, 0, alignBottom ? ServiceLocator.INSTANCE.getDevice2().dp2px(52.0F) - height : 0, bitmapWidth, alignBottom ? scaleHeight - (ServiceLocator.INSTANCE.getDevice2().dp2px(52.0F) - height) : scaleHeight);
            }catch (Throwable e){
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/widget/ViewClipDrawable", "", "clipBitmapToDestView", 0);
            }
        }
        return bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        if (source != null) {
            source.setAlpha(alpha);
        }
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (source != null) {
            source.setColorFilter(colorFilter);
        }
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return source != null ? source.getOpacity() : PixelFormat.TRANSLUCENT;
    }
}
