/*
 * Decides, for each downward data entity, whether it is accepted.
 */
package unnamed;

import com.milavan.wireless.cdss.data.DownwardDataEntity;

public interface DownwardDataFilter {

    boolean accept(DownwardDataEntity entity);

}
