package com.milavan.wireless.homepage.view.fragment;

import com.milavan.wireless.components.event.InternalMsgDismissEvent;

import de.greenrobot.event.EventBus;

/**
 * Posted to the list view from the idle scroll state, so the dismiss event goes out after the
 * scroll-state callback returns.
 */
class HomePageFragment$20$1 implements Runnable {
    final /* synthetic */ HomePageFragment$20 this$1;
    
    HomePageFragment$20$1(final HomePageFragment$20 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        EventBus.getDefault().post(new InternalMsgDismissEvent());
    }
}
