/*
 * Receives each UpdateInfoDO for its topic, with status "success".
 */
package unnamed;

import com.milavan.wireless.cdss.data.UpdateInfoDO;

public interface UpdateListener {
    void onUpdate(String status, UpdateInfoDO dataList);
}
