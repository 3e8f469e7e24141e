/*
 * Receives a server update's status string together with its UpdateInfoDO details.
 */
package unnamed;

import com.milavan.wireless.cdss.data.UpdateInfoDO;

/**
 * 服务端的更新结果监听器
 */

public interface TopicUpdateListener {

    void onUpdate(String status, UpdateInfoDO info);
}
