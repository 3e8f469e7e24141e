/*
 * Child-division result event; areaItems stays null when no data arrives.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.AreaItem;

import java.util.List;

public class StreetListEvent extends ApiResultEvent {


	public List<AreaItem> areaItems;


	public StreetListEvent(boolean success) {
		super(success);
	}
}
