/*
 * Screen contract the presenter drives: replace the items, ask whether any are shown, and mark the
 * list end.
 */
package unnamed;

import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;

import java.util.List;

public interface PackageListView extends BaseView {

    void swapData(List<PackageNativeDataItem> entity, boolean localData);

    boolean dataIsNull();

    void setListEnd(boolean listIsEnd);
}
