/*
 * Shows a system notice row. The constructor makes the sys_msg container visible and caches its
 * text view. bindData writes the message's text into that view and reports a display event to the
 * statistics module on every bind. inflateStub has nothing to inflate for this row type.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.TextMessageContent;

public class SystemViewHolder extends MessageViewHolder {
    public static transient volatile IpChange $ipChange;
    private View sysMsgContainer;
    private TextView content;

    public SystemViewHolder(View itemView) {
        super(itemView);
        sysMsgContainer = itemView.findViewById(R.id.sys_msg);
        // The container is shown once here rather than on each bind, so binding never hides it.
        sysMsgContainer.setVisibility(View.VISIBLE);
        content = (TextView) itemView.findViewById(R.id.sys_msg_text);
    }

    @Override
    public void bindData(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("54854917", new Object[]{this, message});
            return;
        }

        TextMessageContent content = message.getMessageContent(TextMessageContent.class);

        // Empty text clears whatever the reused view showed before.
        if (!TextUtils.isEmpty(content.getText())){
            // Example: text "hi" shows "hi". Null or "" shows an empty label rather than the text
            // of an earlier message the view held.
            this.content.setText(content.getText());
        } else {
            this.content.setText("");
        }

        // Runs on every bind, including when a recycled holder rebinds the same message while
        // scrolling. The count therefore follows binds, not distinct messages.
        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-guidenotreplydispaly");
    }

    /**
     * Throws InstantReloadException for any name, the same way as the other holders.
     */
    public static Object ipc$super(SystemViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/viewholder/SystemViewHolder"));
    }

    @Override
    public void inflateStub() {
        // System rows have no stub. When the hook is set it is called, and the method ends the
        // same way whether or not it is.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("3dd6455c", new Object[]{this});
        }

        //empty
    }
}
