/*
 * Wires each annotated view field of CourierWaitListItemView to its child view, and later clears
 * those fields again. bind looks up every id in source through the finder, casts the result to the
 * field's declared type and stores it on target. unbind sets the same thirteen fields back to
 * null, so the item view no longer holds references to its children. bind can only succeed after
 * the layout has been inflated, because every lookup is required.
 */
package com.milavan.wireless.custom.view;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class CourierWaitListItemView$$ViewBinder<T extends CourierWaitListItemView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so bind fails with an error quoting the field description
        // string if an id is missing from source or its view has another type. Layout ids and
        // field types must therefore stay in step with CourierWaitListItemView.
        target.robTicketButton = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_button, "field 'robTicketButton'"), R.id.list_item_courier_button, "field 'robTicketButton'");
        target.typeOne = finder.castView(finder.findRequiredView(source, R.id.wait_type_one, "field 'typeOne'"), R.id.wait_type_one, "field 'typeOne'");
        target.typeTwo = finder.castView(finder.findRequiredView(source, R.id.wait_type_two, "field 'typeTwo'"), R.id.wait_type_two, "field 'typeTwo'");
        target.typeThree = finder.castView(finder.findRequiredView(source, R.id.wait_type_three, "field 'typeThree'"), R.id.wait_type_three, "field 'typeThree'");
        target.typeText = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_type_text, "field 'typeText'"), R.id.list_item_courier_wait_type_text, "field 'typeText'");
        target.describeOne = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_type_1, "field 'describeOne'"), R.id.list_item_courier_wait_type_1, "field 'describeOne'");
        target.describeTwo = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_type_2, "field 'describeTwo'"), R.id.list_item_courier_wait_type_2, "field 'describeTwo'");
        target.describeThree = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_type_3, "field 'describeThree'"), R.id.list_item_courier_wait_type_3, "field 'describeThree'");
        target.describeFour = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_type_4, "field 'describeFour'"), R.id.list_item_courier_wait_type_4, "field 'describeFour'");
        target.createOrderTime = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_time, "field 'createOrderTime'"), R.id.list_item_courier_wait_time, "field 'createOrderTime'");
        target.address = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_address, "field 'address'"), R.id.list_item_courier_wait_address, "field 'address'");
        target.money = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_text_money, "field 'money'"), R.id.list_item_courier_text_money, "field 'money'");
        // headPic is cast to the ImageView that setValue later hands to the image loader.
        target.headPic = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_wait_pic, "field 'headPic'"), R.id.list_item_courier_wait_pic, "field 'headPic'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the fields one for one with bind; a field added to bind needs a matching
        // line here, or the target keeps a reference to the old child view.
        target.robTicketButton = null;
        target.typeOne = null;
        target.typeTwo = null;
        target.typeThree = null;
        target.typeText = null;
        target.describeOne = null;
        target.describeTwo = null;
        target.describeThree = null;
        target.describeFour = null;
        target.createOrderTime = null;
        target.address = null;
        target.money = null;
        target.headPic = null;
    }
}
