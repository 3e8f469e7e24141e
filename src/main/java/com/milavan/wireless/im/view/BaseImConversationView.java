package com.milavan.wireless.im.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.milavan.wireless.im.entity.ImConversationItemEntity;

import java.util.Map;

/**
 * One row of an IM conversation. A business registers its own row by a subclass with a public
 * (Context) constructor; it gets the conversation's shared context map when created and its row
 * through setItemInfo, which a subclass overrides to show it.
 */
public class BaseImConversationView extends FrameLayout {

    protected Map<String, Object> mImContextMap;
    protected ImConversationItemEntity mItemInfo;

    public BaseImConversationView(Context context) {
        super(context);
    }

    public void setImContextMap(Map<String, Object> imContextMap) {
        mImContextMap = imContextMap;
    }

    public void setItemInfo(ImConversationItemEntity itemInfo) {
        mItemInfo = itemInfo;
    }
}
