package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import android.content.Context;

import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;

/**
 * A dialog shown for a protocol event, with the data class the event's JSON is read into.
 * Implemented by ExpectArrivalTimeDialog and AddressChoseDialog.
 */
public interface IProtocolDialog<T> {
    Class<T> getProtocolVoClass();

    void showDialog(Context context, T data);

    void setTapEventListener(TapEventListener eventListener);
}
