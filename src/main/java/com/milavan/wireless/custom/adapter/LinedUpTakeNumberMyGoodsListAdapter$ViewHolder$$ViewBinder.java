/*
 * Fills the three view fields of the goods-row ViewHolder from a layout, by resource id, and
 * clears them again on unbind.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class LinedUpTakeNumberMyGoodsListAdapter$ViewHolder$$ViewBinder<T extends LinedUpTakeNumberMyGoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rackNo = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.bags_rack_no_text_view, "field 'rackNo'"), R.id.bags_rack_no_text_view, "field 'rackNo'");
        target.authCode = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.bags_auth_code_text_view, "field 'authCode'"), R.id.bags_auth_code_text_view, "field 'authCode'");
        target.imageView = (com.milavan.wireless.uikit.view.TImageView) finder.castView((View) finder.findRequiredView(source, R.id.good_pic_image_view, "field 'imageView'"), R.id.good_pic_image_view, "field 'imageView'");
    }

    @Override
    public void unbind(T target) {
        target.rackNo = null;
        target.authCode = null;
        target.imageView = null;
    }
}
