/*
 * Reacts to two event-bus events for the self-pick bags container. When unsigned bags exist, it
 * decides whether the view shows a shade at the event's position. A list-update event tells the
 * view which update type to apply, and that sticky event is then removed from the default EventBus
 * so it is not handed out again.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.eventbus.event.UnsignedSelfPickBagsNotNullEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISelfPickBagsContainerView;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

public class SelfPickBagsContainerPresent extends BasePresenter {

    SharedPreUtils mSharedPreUtils;
    private ISelfPickBagsContainerView mView;
    private boolean mShowShade;
    public SelfPickBagsContainerPresent(){

        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

        mShowShade = false;

    }

    public void onEvent(UnsignedSelfPickBagsNotNullEvent event){
        // A stored value of -1 turns the shade on for this event. Since mShowShade is reset after
        // showing, with -1 the shade shows on every event; with any other value it stays hidden.
        if(mSharedPreUtils.getStationShowShade() == -1){
            mShowShade = true;
        }

        if(mShowShade){

            mShowShade = false;
            mView.setShadeVisible(true,event.position);

        }else {

            // The hidden case passes 0 as the position.
            mView.setShadeVisible(false,0);
        }

    }

    public void onEvent(SelfPickBagesListUpdateEvent event){

        mView.updateListWithType(event.updateType);
        // Removal comes after the view update, so the view has applied this type before the sticky
        // copy is dropped.
        EventBus.getDefault().removeStickyEvent(event);

    }

    public void setView(ISelfPickBagsContainerView view) {
        mView = view;
    }
}
