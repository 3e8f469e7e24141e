/*
 * Binds the fourteen annotated view fields of CourierWorkFinishView to their child views and
 * releases them again. bind looks each id up in source through the finder, casts the result to the
 * field's type and assigns it to target. unbind sets the same fields back to null. Every lookup is
 * required, so the layout must contain all fourteen ids with view types that match the fields.
 */
package com.milavan.wireless.custom.view;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class CourierWorkFinishView$$ViewBinder<T extends CourierWorkFinishView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The header container comes from R.id.title and is cast to LinearLayout, the type of the
        // layout field; a title view of another type makes bind fail.
        target.layout = finder.castView(finder.findRequiredView(source, R.id.title, "field 'layout'"), R.id.title, "field 'layout'");
        target.describeOne = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_type_1, "field 'describeOne'"), R.id.list_item_courier_working_finish_type_1, "field 'describeOne'");
        target.describeTwo = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_type_2, "field 'describeTwo'"), R.id.list_item_courier_working_finish_type_2, "field 'describeTwo'");
        // Field order and id suffixes differ here: describeThree takes type_5, describeFour type_3
        // and describeFive type_4. The third, fourth and fifth tags shown by setValue therefore
        // land in the views with those ids.
        target.describeThree = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_type_5, "field 'describeThree'"), R.id.list_item_courier_working_finish_type_5, "field 'describeThree'");
        target.describeFour = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_type_3, "field 'describeFour'"), R.id.list_item_courier_working_finish_type_3, "field 'describeFour'");
        target.describeFive = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_type_4, "field 'describeFive'"), R.id.list_item_courier_working_finish_type_4, "field 'describeFive'");
        target.describeSix = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_type_6, "field 'describeSix'"), R.id.list_item_courier_working_finish_type_6, "field 'describeSix'");
        target.describeText = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_type_text, "field 'describeText'"), R.id.list_item_courier_working_finish_type_text, "field 'describeText'");
        target.nameText = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_name, "field 'nameText'"), R.id.list_item_courier_working_finish_name, "field 'nameText'");
        target.moneyText = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_money, "field 'moneyText'"), R.id.list_item_courier_working_finish_money, "field 'moneyText'");
        target.timeText = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_time, "field 'timeText'"), R.id.list_item_courier_working_finish_time, "field 'timeText'");
        target.headPic = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_pic, "field 'headPic'"), R.id.list_item_courier_working_finish_pic, "field 'headPic'");
        // watermark has to be an ImageView, because setValue sets drawables on it directly.
        target.watermark = finder.castView(finder.findRequiredView(source, R.id.mytask_watermark, "field 'watermark'"), R.id.mytask_watermark, "field 'watermark'");
        target.entrustText = finder.castView(finder.findRequiredView(source, R.id.list_item_courier_working_finish_entrust_text, "field 'entrustText'"), R.id.list_item_courier_working_finish_entrust_text, "field 'entrustText'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is cleared here, releasing the target's references to its
        // children; a field added to bind needs a matching line here.
        target.layout = null;
        target.describeOne = null;
        target.describeTwo = null;
        target.describeThree = null;
        target.describeFour = null;
        target.describeFive = null;
        target.describeSix = null;
        target.describeText = null;
        target.nameText = null;
        target.moneyText = null;
        target.timeText = null;
        target.headPic = null;
        target.watermark = null;
        target.entrustText = null;
    }
}
