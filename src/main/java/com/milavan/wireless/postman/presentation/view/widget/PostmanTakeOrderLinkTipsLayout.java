/*
 * Supplies the base tips layout with its link tips by reading a JSON string from remote config and
 * turning it into a LinkTipsEntity.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.postman.presentation.view.model.LinkTipsEntity;

import unnamed.ConfigManager;

public class PostmanTakeOrderLinkTipsLayout extends BaseTakeOrderLinkTipsLayout{

    public PostmanTakeOrderLinkTipsLayout(Context context) {
        this(context, null);
    }

    public PostmanTakeOrderLinkTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanTakeOrderLinkTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LinkTipsEntity getLinkTips() {
        // The empty default makes a missing key and an empty value behave alike. Either one yields
        // null below instead of a parse, so callers of getLinkTips must accept null.
        String linkTips = ConfigManager.getInstance().getConfig("postman","postman_link_tips", "");
        LinkTipsEntity linkTipsEntity = !TextUtils.isEmpty(linkTips) ? JSON.parseObject(linkTips, LinkTipsEntity.class):null;
        return linkTipsEntity;
    }
}
