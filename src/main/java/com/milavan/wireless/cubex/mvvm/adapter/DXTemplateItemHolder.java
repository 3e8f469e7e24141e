/*
 * A RecyclerView view holder that keeps the DinamicX template item it was created with next to its
 * item view, so an adapter can read the template back through the getter later.
 */
package com.milavan.wireless.cubex.mvvm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXTemplateItemHolder extends RecyclerView.ViewHolder {
    private DXTemplateItem mTemplateItem;
    public DXTemplateItemHolder(View itemView, DXTemplateItem templateItem) {
        super(itemView);
        mTemplateItem = templateItem;
    }

    public DXTemplateItem getTemplateItem(){
        return mTemplateItem;
    }
}
