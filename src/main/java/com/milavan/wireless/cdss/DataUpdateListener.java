/*
 * Callback contract that is handed a topic name and the UpdateInfoDO received for it.
 */
package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.data.UpdateInfoDO;

public interface DataUpdateListener {

    void onUpdate(String topic, UpdateInfoDO updateInfo);

}
