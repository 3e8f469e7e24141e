/*
 * Shows a message through the text bubble but replaces its content with a fixed notice that starts
 * with the subtype in brackets, and logs the raw content.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;

import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.wangxin.ChatSendContract;

public class UnknownViewHolder extends TextViewHolder {

    public UnknownViewHolder(View itemView, ViewDirection viewDirection, ChatSendContract.Presenter mPresenter) {
        super(itemView, viewDirection, mPresenter);
    }
    @Override
    public void bindModel(YWMessage model) {
        // Parsed content is set and then overwritten at once; for example, subtype 8 yields text
        // starting "[8]".
        super.bindModel(model);
        mMsgContent.setText("[" + model.getSubType() + "]此类型消息暂时不支持显示，您可以到手机淘宝上查看。");
        MilavanLog.i("MESSAGE_UNKNOWN",model.getContent());
    }

}
