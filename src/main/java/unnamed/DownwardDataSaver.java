/*
 * Saves one downward data entity and reports whether the save succeeded.
 */
package unnamed;

import com.milavan.wireless.cdss.data.DownwardDataEntity;

public interface DownwardDataSaver {
    boolean save(DownwardDataEntity downwardDataEntity);
}
