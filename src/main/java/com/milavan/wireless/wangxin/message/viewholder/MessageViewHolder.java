/*
 * Abstract RecyclerView holder base for chat messages: subclasses prepare their views in init and
 * fill them from a message in bindData.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.mobileim.conversation.YWMessage;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void init();

    /**
     * 数据绑定
     *
     * @param message      数据实体
     */
    public abstract void bindData(String className, YWMessage message);
}
