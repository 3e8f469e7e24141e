/*
 * Binds the seven views of one message row to the adapter's ViewHolder fields by resource ID, and
 * unbind sets each field back to null. The class implements ButterKnife.ViewBinder directly, so
 * bind and unbind have no supertype step to call first.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class LogisticsMessageListFragment$LogisticsMessageAdapter$ViewHolder$$ViewBinder<T extends LogisticsMessageListFragment.LogisticsMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // castView checks that the view found under each ID is the type the field expects. If the ID
    // is missing or the type does not match, it fails and reports the field name given here.
    target.datetimeTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.datetime_iv, "field 'datetimeTV'"), R.id.datetime_iv, "field 'datetimeTV'");
    target.titleTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTV'"), R.id.title_tv, "field 'titleTV'");
    target.cpNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cpname_tv, "field 'cpNameTV'"), R.id.cpname_tv, "field 'cpNameTV'");
    target.contentTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTV'"), R.id.content_tv, "field 'contentTV'");
    target.goodsPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.goods_pic_iv, "field 'goodsPic'"), R.id.goods_pic_iv, "field 'goodsPic'");
    target.cpPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cp_pic_iv, "field 'cpPic'"), R.id.cp_pic_iv, "field 'cpPic'");
    // flagTaobaoV is declared as a plain View, so it needs only findRequiredView and no cast.
    target.flagTaobaoV = (View) finder.findRequiredView(source, R.id.tao_iv, "field 'flagTaobaoV'");
  }

  @Override public void unbind(T target) {
    target.datetimeTV = null;
    target.titleTV = null;
    target.cpNameTV = null;
    target.contentTV = null;
    target.goodsPic = null;
    target.cpPic = null;
    target.flagTaobaoV = null;
  }
}
