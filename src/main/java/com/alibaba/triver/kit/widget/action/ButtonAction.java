/*
 * Builds a lazily created title-bar image button and fills it from an image URL, a drawable, or
 * text drawn into a bitmap. getView must run first: every show or set method checks the stored
 * ImageView and does nothing while it is null, so calls made earlier are dropped. Each fill method
 * makes the view visible and replaces its click listener.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;

public class ButtonAction extends Action {
    private ImageView mImageView;

    @Override
    public View getView(Context context) {
        // The view is created once and reused, so later calls ignore the new context and keep the
        // size and padding taken from the first one.
        if (this.mImageView == null) {
            this.mImageView = new ImageView(context);
            // A 45x48 dp box with 11 dp side padding and 12.5 dp top and bottom padding leaves a
            // 23x23 dp area for the image.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 45.0f), CommonUtils.dip2px(context, 48.0f));
            this.mImageView.setLayoutParams(layoutParams);
            this.mImageView.setPadding(CommonUtils.dip2px(context, 11.0f), CommonUtils.dip2px(context, 12.5f), CommonUtils.dip2px(context, 11.0f), CommonUtils.dip2px(context, 12.5f));
        }
        return this.mImageView;
    }

    public void showImageUrl(String str, View.OnClickListener onClickListener) {
        if (this.mImageView != null && !TextUtils.isEmpty(str)) {
            this.mImageView.setVisibility(View.VISIBLE);
            // Image loading is handed to the IImageProxy that RVProxy returns; an empty URL is
            // skipped, so the view keeps whatever image it had.
            RVProxy.get(IImageProxy.class).setImageUrl(this.mImageView, str, null);
            this.mImageView.setOnClickListener(onClickListener);
        }
    }

    public void showImageDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        if (this.mImageView != null) {
            this.mImageView.setVisibility(View.VISIBLE);
            this.mImageView.setImageDrawable(drawable);
            this.mImageView.setOnClickListener(onClickListener);
        }
    }

    /** Shows the text as the button's image, drawn at the button's text size. */
    public void setText(String text, View.OnClickListener onClickListener) {
        if (this.mImageView != null && !TextUtils.isEmpty(text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(CommonUtils.dip2px(this.mImageView.getContext(), 15.0f));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Width is the measured text width rounded up, and height is descent minus ascent,
            // where ascent is negative. For example, ascent -14 and descent 4 give an 18 px
            // height. Both sizes are clamped to at least 1 because createBitmap rejects a zero
            // dimension.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                    Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent)), Bitmap.Config.ARGB_8888);
            // Placing the baseline at -ascent puts the tallest glyph tops on the bitmap's top
            // edge, so nothing is clipped above.
            new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
            // Going through showImageDrawable keeps the visibility and listener handling the same
            // as for a plain drawable.
            showImageDrawable(new BitmapDrawable(this.mImageView.getResources(), bitmap), onClickListener);
        }
    }
}
