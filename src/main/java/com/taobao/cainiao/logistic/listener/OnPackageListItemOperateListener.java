package com.taobao.cainiao.logistic.listener;

/**
 * Hears an operation on an item of a package list, by position.
 */
public interface OnPackageListItemOperateListener {
    void onAdapterItemOperate(int position);
}
