/*
 * Defines the pickup entry button: init and uninit bracket its use, while the host sets the page
 * name, avatars and icon colour.
 */
package com.milavan.wireless.replacetake;

import java.util.List;

public interface IReplaceTakeBtn {
    interface IClickListener {
        void onClickListener();
    }
    void init(IClickListener listener);
    void uninit();
    void setPageName(String pageName);
    // 展示待领取包裹的头像
    void showHeadItem(List<String> items);
    // 按页面底色设置按钮图标的颜色
    void setNameColor(int color);
}
