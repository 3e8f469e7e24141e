/*
 * Connects each annotated view field of CourierWorkingUnFinishView to the child view with the
 * matching resource id, and clears those fields again. ButterKnife.bind(this), called from the
 * view's onFinishInflate, finds this binder for the target class and runs bind with the view
 * itself as both target and lookup source. unbind is the reverse step. The field list here must
 * match the @Bind fields of the view: a field added there without a line here stays null.
 */
package com.milavan.wireless.custom.view;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

/**
 * T is the view type or a subclass of it, so every field assigned below can be reached through
 * target.
 */
public class CourierWorkingUnFinishView$$ViewBinder<T extends CourierWorkingUnFinishView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The field named layout is bound to the title id. It is the header container that
        // visibleTitle and goneTitle show and hide.
        target.layout = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'layout'"), R.id.title, "field 'layout'");
        target.describeOne = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_type_1, "field 'describeOne'"), R.id.list_item_courier_working_type_1, "field 'describeOne'");
        target.describeTwo = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_type_2, "field 'describeTwo'"), R.id.list_item_courier_working_type_2, "field 'describeTwo'");
        target.describeThree = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_type_3, "field 'describeThree'"), R.id.list_item_courier_working_type_3, "field 'describeThree'");
        target.describeFour = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_type_4, "field 'describeFour'"), R.id.list_item_courier_working_type_4, "field 'describeFour'");
        target.describeText = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_type_text, "field 'describeText'"), R.id.list_item_courier_working_type_text, "field 'describeText'");
        target.sendMsgButton = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_button_msg, "field 'sendMsgButton'"), R.id.list_item_courier_button_msg, "field 'sendMsgButton'");
        target.sendTelButton = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_button_tel, "field 'sendTelButton'"), R.id.list_item_courier_button_tel, "field 'sendTelButton'");
        target.stationInfoButton = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_unfinish_station_button, "field 'stationInfoButton'"), R.id.list_item_courier_unfinish_station_button, "field 'stationInfoButton'");
        target.addressText = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_unfinish_address, "field 'addressText'"), R.id.list_item_courier_working_unfinish_address, "field 'addressText'");
        target.nameText = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_unfinish_name, "field 'nameText'"), R.id.list_item_courier_working_unfinish_name, "field 'nameText'");
        target.timeText = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_unfinish_time, "field 'timeText'"), R.id.list_item_courier_working_unfinish_time, "field 'timeText'");
        target.moneyText = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_unfinish_money, "field 'moneyText'"), R.id.list_item_courier_working_unfinish_money, "field 'moneyText'");
        // headPIc receives the ImageView that setValue fills with the client's picture, or with
        // the gender-based default head picture.
        target.headPIc = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_unfinish_pic, "field 'headPIc'"), R.id.list_item_courier_working_unfinish_pic, "field 'headPIc'");
        target.authCode = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_unfinish_authcode_num, "field 'authCode'"), R.id.list_item_courier_unfinish_authcode_num, "field 'authCode'");
        target.getOrderButton = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_unfinish_get_order, "field 'getOrderButton'"), R.id.list_item_courier_unfinish_get_order, "field 'getOrderButton'");
        target.arriveStationTime = finder.castView((View) finder.findRequiredView(source, R.id.list_item_courier_working_arrive_station_time, "field 'arriveStationTime'"), R.id.list_item_courier_working_arrive_station_time, "field 'arriveStationTime'");
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.describeOne = null;
        target.describeTwo = null;
        target.describeThree = null;
        target.describeFour = null;
        target.describeText = null;
        target.sendMsgButton = null;
        target.sendTelButton = null;
        target.stationInfoButton = null;
        target.addressText = null;
        target.nameText = null;
        target.timeText = null;
        target.moneyText = null;
        target.headPIc = null;
        target.authCode = null;
        target.getOrderButton = null;
        target.arriveStationTime = null;
    }
}
