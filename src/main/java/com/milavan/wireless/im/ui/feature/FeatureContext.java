package com.milavan.wireless.im.ui.feature;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.milavan.wireless.im.ui.MessageSendProxy;

/**
 * What a feature of the chat's feature board works with: the fragment that hosts it (to start
 * pages for a result), its context, the conversation it sends into and the sender.
 */
public interface FeatureContext {

    Context getContext();

    Fragment getFragment();

    MessageSendProxy getMessageSender();

    Long getSessionId();

    String getReceiverIdList();
}
