/*
 * Supplies a pick-up list item that shows nothing. createView returns a bare View sized to wrap
 * its content, and bind ignores its data and position, so the item only holds a place in the list.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.view.adapter.AbsPickUpViewItem;

public class PickUpListEmptyViewItem extends AbsPickUpViewItem {

    public PickUpListEmptyViewItem(Context context, IBifrostJsManager jsManager) {
        super(context, jsManager);
    }

    @Override
    protected View createView() {
        View view = new View(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void bind(PickUpSpotDTO pickUpSpotDTO, int position) {

    }
}
