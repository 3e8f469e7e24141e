/*
 * Result of a trace query: the success flag plus the first package item, or null on failure.
 */
package unnamed;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;

public class PackageItemEvent extends ApiResultEvent {
	
	public LogisticsPackageItem packageItem;
	
	public PackageItemEvent(boolean isSuccess,LogisticsPackageItem packageItem) {
		super(isSuccess);
		this.packageItem = packageItem;
	}

}
