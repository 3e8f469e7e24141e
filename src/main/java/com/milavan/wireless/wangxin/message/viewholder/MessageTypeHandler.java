/*
 * Turns a chat message into an int key for its display variant by joining the side ("right" when
 * mine, else "left") with a type string and taking the String hash. Subtype-0 messages whose
 * content matches an item URL, subtype-1 image messages (split by aspect ratio) and template
 * messages of subtypes 65 and 211 each get their own type strings. Every other message is keyed by
 * its numeric subtype.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.milavan.wireless.wangxin.message.TaobaoItemUrlMatch;

public class MessageTypeHandler extends YWMessage.SUB_MSG_TYPE{

    public static final String PRODUCT_TYPE = "PRODUCT_TYPE";
    public static final String UNKNOWN_TYPE = "UNKNOWN";

    /**
     * Each constant is the string formatTypeKey yields for that subtype and template id, for
     * example "65_20014".
     */
    public static final String TEMPLATE_65_20014 = formatTypeKey(65, 20014);
    public static final String TEMPLATE_211_20014 = formatTypeKey(211, 20014);
    public static final String TEMPLATE_65_20002 = formatTypeKey(65, 20002);
    public static final String TEMPLATE_211_20002 = formatTypeKey(211, 20002);
    public static final String TEMPLATE_65_20013 = formatTypeKey(65, 20013);
    public static final String TEMPLATE_211_20013 = formatTypeKey(211, 20013);
    public static final String TEMPLATE_65_20010 = formatTypeKey(65, 20010);
    public static final String TEMPLATE_211_20010 = formatTypeKey(211, 20010);
    public static final String TEMPLATE_65_20011 = formatTypeKey(65, 20011);
    public static final String TEMPLATE_211_20011 = formatTypeKey(211, 20011);
    public static final String TEMPLATE_65_20012 = formatTypeKey(65, 20012);
    public static final String TEMPLATE_211_20012 = formatTypeKey(211, 20012);

    public static int getMessageKey(boolean mine, YWMessage message) {
        int subType = message.getSubType();
        // A subtype-0 message whose content is not an item URL drops through to the plain subtype
        // key.
        if (subType == 0) {
            String content = message.getContent();
            if (TaobaoItemUrlMatch.getInstance().isItemUrl(content)) {
                return makeKey(mine, PRODUCT_TYPE);
            }
        }

        if (1 == subType) {
            YWImageMessageBody imageMessageBody = (YWImageMessageBody) message.getMessageBody();
            // Width is divided by height in float arithmetic, so a zero height gives Infinity or
            // NaN rather than an exception. The key string is "1" followed by the name of the
            // ratio constant that nearest returns.
            return makeKey(mine, "1" + WidthHeightRatio.nearest((float) imageMessageBody.getWidth() / imageMessageBody.getHeight()).name());
        } else if ((65 == subType || 211 == subType) && (message instanceof TemplateMessage)) {
            return makeKey(mine, formatTypeKey(subType, ((TemplateMessage) message).getTmpid()));
        } else {
            return makeSubTypeKey(mine, subType);
        }
    }

    public static int makeKey(boolean mine, String tmpKey) {
        // With mine true and type "65_20014" this hashes "right65_20014"; the same type on the
        // other side hashes "left65_20014", so the two sides get separate keys.
        return ((mine ? "right" : "left") + tmpKey).hashCode();
    }

    public static int makeSubTypeKey(boolean mine, int subType) {
        return makeKey(mine, "" + subType);
    }

    public static String formatTypeKey(int subType, int tmpid) {
        return subType + "_" + tmpid;
    }
}
