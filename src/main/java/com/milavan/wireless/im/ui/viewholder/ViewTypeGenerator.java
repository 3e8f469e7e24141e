/*
 * Computes the same side-prefixed hashCode keys as ViewHolderFactory.makeKey, from a message's
 * sender flag and type text, and uses the unknown type when the message has none. Unlike
 * ViewHolderFactory.getViewType, it adds no image ratio, template id or navigation flag, and it
 * never checks that a creator exists for the key.
 */
package com.milavan.wireless.im.ui.viewholder;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageType;

public class ViewTypeGenerator {

    public static transient volatile IpChange $ipChange;

    public int generate(Message message){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("2189dfdc", new Object[]{this, message})).intValue();
        }

        if (message.getMsgType() == null) {
            return generateUnknown(message);
        }
        String msgType =  message.getMsgType().getText();
        // An image message yields the bare image key, while the factory registers image creators
        // only with a ratio suffix.
        return makeKey(message.isMsgSender(), msgType);
    }

    public int generateUnknown(Message message){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5038483c", new Object[]{this, message})).intValue();
        }

        return makeKey(message.isMsgSender(), MessageType.UNKNOWN.getText());
    }

    private  int makeKey(boolean messageSource, String messageType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("7e1cf2f9", new Object[]{this, new Boolean(messageSource), messageType})).intValue();
        }

        return ((messageSource ? "right" : "left") + "_" + messageType).hashCode();
    }
}
