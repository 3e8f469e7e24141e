package com.milavan.wireless.ads.base.listenter;

import android.view.View;

import com.milavan.wireless.ads.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
