/*
 * Signals a batch import query outcome, carrying only the success flag from the base event.
 */
package com.milavan.wireless.eventbus.event;

/**!
* @PackageName com.milavan.wireless.eventbus.event
* @Description 批量查询
*/

public class BatchImportQueryRecordsEvent extends BaseEvent {
    public BatchImportQueryRecordsEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
