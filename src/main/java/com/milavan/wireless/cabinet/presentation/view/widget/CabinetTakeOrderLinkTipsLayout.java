/*
 * Supplies the cabinet link tip from remote configuration. The JSON is parsed into a
 * LinkTipsEntity for the base link-tips layout to display.
 */
package com.milavan.wireless.cabinet.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.postman.presentation.view.model.LinkTipsEntity;
import com.milavan.wireless.postman.presentation.view.widget.BaseTakeOrderLinkTipsLayout;

import unnamed.ConfigManager;

public class CabinetTakeOrderLinkTipsLayout extends BaseTakeOrderLinkTipsLayout{
    public CabinetTakeOrderLinkTipsLayout(Context context) {
        this(context, null);
    }

    public CabinetTakeOrderLinkTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CabinetTakeOrderLinkTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LinkTipsEntity getLinkTips() {
        LinkTipsEntity linkTipsEntity = null;
        // Reads group cabinet, key cabinet_link_tips. The built-in JSON, holding a text, left and
        // right image URLs and a page URL, is passed as the default value.
        String linkTipsJson = ConfigManager.getInstance().getConfig("cabinet", "cabinet_link_tips",
                "{\"text\":\"小蓝速递基金全程保障\",\"drawLeftUrl\":\"https://img.example/tps/link-tips-left.png\",\"drawRightUrl\":\"https://img.example/tps/link-tips-right.png\",\"h5Url\":\"https://h5.example/act/cabinet-protection.html\"}");
        // An empty config value returns null; otherwise fastjson maps the JSON fields onto
        // LinkTipsEntity.
        if (!TextUtils.isEmpty(linkTipsJson)) {
            linkTipsEntity = JSON.parseObject(linkTipsJson, LinkTipsEntity.class);
        }
        return linkTipsEntity;
    }
}
