/*
 * Declares a menu that can be shown and hidden, the kinds of menu entries, and a callback that
 * receives a clicked item's id.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

public interface IMenuAction {

  enum MENU_TYPE {
    SHARE,      //分享
    ABOUT,      //关于
    COMPLAINTS, //投诉
    HOME,       //返回首页
    AUTHORIZE_SETTING, //授权设置页面
    CUSTOM,     //自定义action
  }

  interface MenuItemClickListener {
    void onItemClick(String id);
  }

  void showMenu();

  void hideMenu();

}
