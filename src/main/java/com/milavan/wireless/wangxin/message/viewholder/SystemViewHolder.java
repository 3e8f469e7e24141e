/*
 * Renders a system notice row. init shows the sys_msg block and caches its text view, and bindData
 * writes the message content into that view.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.wireless.R;

public class SystemViewHolder extends MessageViewHolder {

    private View sysMsgContainer;
    private TextView content;

    public SystemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init(){
        sysMsgContainer = itemView.findViewById(R.id.sys_msg);
        // Visibility is set once here. bindData never changes it, so the block stays shown for
        // every message this holder binds.
        sysMsgContainer.setVisibility(View.VISIBLE);
        content = (TextView) itemView.findViewById(R.id.sys_msg_text);
    }

    @Override
    public void bindData(final String userId, YWMessage message) {
        final String text = message.getContent();
        // Null or empty content clears whatever text the view already shows. userId is not used.
        if (!TextUtils.isEmpty(text)) {
            content.setText(text);
        } else {
            content.setText("");
        }
    }
}
