/*
 * Returning false makes CdssManager save the downward row instead.
 */
package unnamed;

import com.milavan.wireless.cdss.data.DownwardDataEntity;

public interface DataFilter {

    boolean tryHandle(DownwardDataEntity data);
}
