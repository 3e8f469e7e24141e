/*
 * Connects SendOrderActivity's five view fields to their layout views, and clears them again on
 * unbind. bind first lets the base binder fill the inherited fields. Then, for each field, it
 * finds the view by id and casts it to the field's type.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class SendOrderActivity$$ViewBinder<T extends SendOrderActivity> extends BaseFragmentActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, target, source);

    View view;
    // The quoted description only names the field in the failure message. findRequiredView throws
    // when the id is not in the source view tree, so every one of these ids must exist in the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.postman_text_view, "field 'mPostmanTextView'");
    target.mPostmanTextView = (TextView) finder.castView(view, R.id.postman_text_view, "field 'mPostmanTextView'");
    view = (View) finder.findRequiredView(source, R.id.station_text_view, "field 'mStationTextView'");
    target.mStationTextView = (TextView) finder.castView(view, R.id.station_text_view, "field 'mStationTextView'");
    view = (View) finder.findRequiredView(source, R.id.cursor_image_view, "field 'mCursorImageView'");
    target.mCursorImageView = (ImageView) finder.castView(view, R.id.cursor_image_view, "field 'mCursorImageView'");
    view = (View) finder.findRequiredView(source, R.id.container_view_group, "field 'mContainerViewGroup'");
    target.mContainerViewGroup = (ViewGroup) finder.castView(view, R.id.container_view_group, "field 'mContainerViewGroup'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views, so they are valid only
    // between bind and unbind.
    target.mTitleBar = null;
    target.mPostmanTextView = null;
    target.mStationTextView = null;
    target.mCursorImageView = null;
    target.mContainerViewGroup = null;
  }
}
