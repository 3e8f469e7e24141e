/*
 * Uses ButterKnife to bind the popup's mSlideShowView to R.id.slideshow, and clears the field on
 * unbind.
 */
package com.milavan.wireless.mvp.view;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class ViewProductPicturePopupWindow$$ViewBinder<T extends com.milavan.wireless.mvp.view.ViewProductPicturePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
      dex2jar0.b(dex2jar0.a()?1:0);
    // findRequiredView fails, naming the given field, if the id is absent, so the inflated layout
    // must contain R.id.slideshow.
    target.mSlideShowView = finder.castView((View) finder.findRequiredView(source, R.id.slideshow, "field 'mSlideShowView'"), R.id.slideshow, "field 'mSlideShowView'");
  }

  @Override
  public void unbind(T target) {
    target.mSlideShowView = null;
  }
}
