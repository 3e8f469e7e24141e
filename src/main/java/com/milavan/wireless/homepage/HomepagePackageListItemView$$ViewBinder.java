/*
 * Connects each view field of the package list item view to its child view by resource id, and
 * later releases them. bind looks up every id under source through the Finder, casts the result to
 * the field's declared type and assigns it. unbind nulls the same fourteen fields, so bind must
 * run before any field is read. The quoted field text passed with each id is what ButterKnife puts
 * in its error message when a lookup or cast fails.
 */
package com.milavan.wireless.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class HomepagePackageListItemView$$ViewBinder<T extends HomepagePackageListItemView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout lacking any of these ids makes bind throw instead of
     * leaving a field null; the order of assignments does not matter because no lookup depends on
     * another.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.packageItem1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_item_1, "field 'packageItem1'"), R.id.package_item_1, "field 'packageItem1'");
        target.packageItem2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_item_2, "field 'packageItem2'"), R.id.package_item_2, "field 'packageItem2'");
        target.titleRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.package_title_right, "field 'titleRight'"), R.id.package_title_right, "field 'titleRight'");
        target.titleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_title_left, "field 'titleLeft'"), R.id.package_title_left, "field 'titleLeft'");
        // Fields typed as plain View skip castView, since findRequiredView already returns a View
        // and no narrowing cast is needed.
        target.itemDivider = (View) finder.findRequiredView(source, R.id.package_assistant_item_divider, "field 'itemDivider'");
        target.goodsPictureIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.goods_picture_iv, "field 'goodsPictureIV'"), R.id.goods_picture_iv, "field 'goodsPictureIV'");
        target.tbFlagIV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tb_flag_iv, "field 'tbFlagIV'"), R.id.tb_flag_iv, "field 'tbFlagIV'");
        target.packageItem3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_item_3, "field 'packageItem3'"), R.id.package_item_3, "field 'packageItem3'");
        target.packageItemOperate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_item_3_operate, "field 'packageItemOperate'"), R.id.package_item_3_operate, "field 'packageItemOperate'");
        target.packageItemTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_item_3_tag, "field 'packageItemTag'"), R.id.package_item_3_tag, "field 'packageItemTag'");
        target.headerView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.package_item_header, "field 'headerView'"), R.id.package_item_header, "field 'headerView'");
        target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.package_assistant_item_content, "field 'contentView'"), R.id.package_assistant_item_content, "field 'contentView'");
        target.packageGroupTagView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_group_tag, "field 'packageGroupTagView'"), R.id.package_group_tag, "field 'packageGroupTagView'");
        target.groupDividerView = (View) finder.findRequiredView(source, R.id.package_group_divider, "field 'groupDividerView'");
    }

    @Override
    public void unbind(final T target) {
        target.packageItem1 = null;
        target.packageItem2 = null;
        target.titleRight = null;
        target.titleLeft = null;
        target.itemDivider = null;
        target.goodsPictureIV = null;
        target.tbFlagIV = null;
        target.packageItem3 = null;
        target.packageItemOperate = null;
        target.packageItemTag = null;
        target.headerView = null;
        target.contentView = null;
        target.packageGroupTagView = null;
        target.groupDividerView = null;
    }
}
