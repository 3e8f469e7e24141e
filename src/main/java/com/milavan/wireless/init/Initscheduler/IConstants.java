/*
 * Action key strings; InitHelper stores its startup flow under APP_INIT_ACTION.
 */
package com.milavan.wireless.init.Initscheduler;

public interface IConstants {

  /**
   * app init action
   */
  String APP_INIT_ACTION = "app_init_action";

  String APP_INIT_BROAD_ACTION = "app_init_broad_action";

  String APP_INIT_CLICK = "app_init_click";

  String INIT_ACTION_BROADCAST = "action_broadcast";
}
