/*
 * Shows one ad image in a FrameLayout through a single child ImageView that fills it, either
 * center-cropped or stretched to fit depending on a config flag read at construction.
 */
package com.taobao.alimama.cpm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.alimama.utils.ConfigUtils;

public class CpmView extends FrameLayout {

  /**
   * Field initializers run after super(context), so getContext() already returns the view's
   * context here.
   */
  private ImageView imageView = new ImageView(getContext());

  public CpmView(@NonNull Context context) {
    super(context);
    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    if (ConfigUtils.isCenterCropEnabled()) {
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    } else {
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    addView(imageView);
  }

  public void setBitmap(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
  }

  public void setDrawable(BitmapDrawable drawable) {
    imageView.setImageDrawable(drawable);
  }
}
