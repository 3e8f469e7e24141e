/*
 * Wires a goods-list row holder to its views and back. bind looks up each of the three required
 * views by id in the source and casts the image and text views, and unbind sets all three fields
 * to null so the holder no longer references the row's views.
 */
package com.milavan.wireless.custom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class GoodsListPopupWindow$GoodsListAdapter$ViewHolder$$ViewBinder <T extends GoodsListPopupWindow.GoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView is given the field description so that a layout missing this id fails
        // with a message naming the field.
        target.flagTaobao = (View) finder.findRequiredView(source, R.id.flag_taobao, "field 'flagTaobao'");
        target.goodsPic = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.waiting_receipt_goods_pic, "field 'goodsPic'"), R.id.waiting_receipt_goods_pic, "field 'goodsPic'");
        target.title = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.waiting_receipt_itemcontent, "field 'title'"), R.id.waiting_receipt_itemcontent, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.flagTaobao = null;
        target.goodsPic = null;
        target.title = null;
    }
}
