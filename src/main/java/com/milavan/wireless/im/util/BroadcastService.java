/*
 * Sends in-process broadcasts through LocalBroadcastManager. create returns a Broadcast whose
 * sendBroadcast passes the action and content map to send. send copies each map entry into a
 * Bundle as a Serializable extra and posts the resulting Intent using the context stored at
 * construction. Every method first forwards to the static $ipChange field when it is set.
 */
package com.milavan.wireless.im.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.support.Broadcast;
import com.milavan.wireless.im.support.BroadcastCreator;

import java.io.Serializable;
import java.util.Map;

public class BroadcastService extends BroadcastCreator {
    public static  transient volatile IpChange $ipChange;

    private Context context;

    public BroadcastService(Context context) {
        this.context = context;
    }

    /**
     * contents is iterated directly, so it must not be null; an empty map sends an intent that
     * carries only the action.
     */
    private void send(String action, Map<String, Serializable> contents) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2d6cd24c",new Object[]{this,action,contents});
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Serializable> entry : contents.entrySet()) {
            bundle.putSerializable(entry.getKey(), entry.getValue());
        }
        intent.putExtras(bundle);
        // Delivery goes only to receivers registered with LocalBroadcastManager in the same
        // process, not to system-wide receivers.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public Broadcast create() {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (Broadcast)ipChange.ipc$dispatch("720d2196",new Object[]{this});
        }
        // The anonymous Broadcast keeps a reference to this service, so its sends use this
        // service's context.
        return new Broadcast() {
            @Override
            public void sendBroadcast(String action, Map<String, Serializable> content) {
                IpChange ipChange=$ipChange;
                if(ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("14a7665b",new Object[]{this,action,content});
                    return;
                }
                send(action, content);
            }
        };
    }
}
