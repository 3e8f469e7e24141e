/*
 * Receives a non-empty list of photo buckets.
 */
package unnamed;

import com.milavan.wireless.widget.multiphotopick.PhotoBucket;

import java.util.ArrayList;

public interface QueryDataView {
    public void onQueryDataEventSuccess(ArrayList<PhotoBucket> list);
}
