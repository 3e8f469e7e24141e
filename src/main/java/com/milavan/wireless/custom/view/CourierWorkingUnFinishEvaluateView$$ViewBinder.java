/*
 * Binds the row view's annotated fields to child views found by resource id, and clears them
 * again. bind does one lookup per field: it asks the finder for a required view under the source,
 * casts it to the field's widget type, and assigns it to the target. unbind sets the same fourteen
 * fields back to null. The target's fields are written directly, so they must be visible from this
 * package.
 */
package com.milavan.wireless.custom.view;

import android.view.View;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

public class CourierWorkingUnFinishEvaluateView$$ViewBinder<T extends CourierWorkingUnFinishEvaluateView> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Lookups run in declaration order. The first id that cannot be found as a required view stops
   * binding with an exception, which leaves the later fields unassigned. source is the root that
   * is searched; when ButterKnife.bind(this) is used, it is the row view itself.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
      dex2jar0.mark((dex2jar0.isActive() ? 1 : 0) );
    View view;
    // The description string, here the field name, is only used to build the error message when
    // the view is missing or has the wrong type. Note that the title id is bound to the field
    // named layout.
    view = finder.castView(finder.findRequiredView(source, R.id.title, "field 'layout'"), R.id.title, "field 'layout'");
    // This explicit cast must match the field's declared type, LinearLayout here, or a
    // ClassCastException is thrown at bind time.
    target.layout = (android.widget.LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_type_text, "field 'describeText'"), R.id.list_item_courier_working_unevaluate_type_text, "field 'describeText'");
    target.describeText = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_type_1, "field 'describeOne'"), R.id.list_item_courier_working_unevaluate_type_1, "field 'describeOne'");
    target.describeOne = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_type_2, "field 'describeTwo'"), R.id.list_item_courier_working_unevaluate_type_2, "field 'describeTwo'");
    target.describeTwo = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_type_3, "field 'describeThree'"), R.id.list_item_courier_working_unevaluate_type_3, "field 'describeThree'");
    target.describeThree = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_type_4, "field 'describeFour'"), R.id.list_item_courier_working_unevaluate_type_4, "field 'describeFour'");
    target.describeFour = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_button_evaluate, "field 'evaluateButton'"), R.id.list_item_button_evaluate, "field 'evaluateButton'");
    target.evaluateButton = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_button_msg, "field 'msgButton'"), R.id.list_item_courier_button_msg, "field 'msgButton'");
    target.msgButton = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_button_tel, "field 'telButton'"), R.id.list_item_courier_button_tel, "field 'telButton'");
    target.telButton = (android.widget.Button) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_time, "field 'timeText'"), R.id.list_item_courier_working_unevaluate_time, "field 'timeText'");
    target.timeText = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_address, "field 'addressText'"), R.id.list_item_courier_working_unevaluate_address, "field 'addressText'");
    target.addressText = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_money, "field 'moneyText'"), R.id.list_item_courier_working_unevaluate_money, "field 'moneyText'");
    target.moneyText = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_name, "field 'nameText'"), R.id.list_item_courier_working_unevaluate_name, "field 'nameText'");
    target.nameText = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_unevaluate_pic, "field 'headPic'"), R.id.list_item_courier_working_unevaluate_pic, "field 'headPic'");
    target.headPic = (android.widget.ImageView) view;
  }

  /**
   * Drops every view reference taken in bind, so a target kept beyond its layout does not hold the
   * old views. The target must not use these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.describeText = null;
    target.describeOne = null;
    target.describeTwo = null;
    target.describeThree = null;
    target.describeFour = null;
    target.evaluateButton = null;
    target.msgButton = null;
    target.telButton = null;
    target.timeText = null;
    target.addressText = null;
    target.moneyText = null;
    target.nameText = null;
    target.headPic = null;
  }
}
