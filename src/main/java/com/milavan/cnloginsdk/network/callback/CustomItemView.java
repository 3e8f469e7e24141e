package com.milavan.cnloginsdk.network.callback;

import android.view.View;
import android.view.ViewGroup;

/**
 * The host app's own touch to a row of the login SDK's lists, called after the row is bound.
 */
public interface CustomItemView {
    View getView(int position, View view, ViewGroup parent);
}
