/*
 * Shows a plain text chat message in one TextView. initLeftView and initRightView each point
 * mMsgContent at their side's text view and make it visible. bindModel fills whichever one was
 * set, passing the content through EmoticonParser with that view's context.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.emoticon.EmoticonParser;

public class TextViewHolder extends UserViewHolder{
    /**
     * Shared with subclasses, which may replace the text this class binds.
     */
    public TextView mMsgContent;

    public TextViewHolder(View itemView, ViewDirection viewDirection, ChatSendContract.Presenter mPresenter) {
        super(itemView, viewDirection, mPresenter);
    }

    @Override
    public void initLeftView(View parentView) {
        mMsgContent = (TextView) parentView.findViewById(com.milavan.wireless.R.id.left_text);
        mMsgContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void initRightView(View parentView) {
        mMsgContent = (TextView) parentView.findViewById(com.milavan.wireless.R.id.right_text);
        mMsgContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindModel(YWMessage model) {
        CharSequence content = EmoticonParser.parser(mMsgContent.getContext(), model.getContent());
        mMsgContent.setText(content);
    }
}
