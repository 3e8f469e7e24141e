/*
 * Read access to area data: all provinces, or one item by id.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.AreaItem;

import java.util.List;

public interface AreaRepository {
    public List<AreaItem> getProvinceList();
    public AreaItem getAreaItem(String areaId);
}
