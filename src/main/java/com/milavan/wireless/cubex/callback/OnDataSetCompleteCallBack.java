package com.milavan.wireless.cubex.callback;

/**
 * Told that a CubeX page finished laying out its data, with the height of its content.
 */
public interface OnDataSetCompleteCallBack {
    void onComplete(int contentHeight);
}
