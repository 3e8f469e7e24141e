/*
 * Carries no data; posting the event is itself the signal of the first import-order click.
 */
package com.milavan.wireless.eventbus.event;

/**!
*
* 描述：
* 第一次点击导入送货单的通知
*/

public class FirstClickImportOrderEvent {
    public FirstClickImportOrderEvent() {}
}
