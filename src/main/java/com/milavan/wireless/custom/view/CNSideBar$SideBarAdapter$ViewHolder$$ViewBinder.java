/*
 * Binds the view holder's icon and title fields to the icon_iv and title_tv views found under the
 * given source, and clears both fields on unbind.
 */
package com.milavan.wireless.custom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class CNSideBar$SideBarAdapter$ViewHolder$$ViewBinder<T extends CNSideBar.SideBarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // findRequiredView fails when an id is absent, so the row layout must contain both views.
    target.iconIV = finder.castView((View) finder.findRequiredView(source, R.id.icon_iv, "field 'iconIV'"), R.id.icon_iv, "field 'iconIV'");
    target.titleTV = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTV'"), R.id.title_tv, "field 'titleTV'");
  }

  @Override public void unbind(T target) {
    target.iconIV = null;
    target.titleTV = null;
  }
}
