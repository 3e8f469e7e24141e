package unnamed;

import com.milavan.wireless.widget.multiphotopick.ImageBucket;

import java.util.ArrayList;

public interface QueryDataView {
    public void onQueryDataEventSuccess(ArrayList<ImageBucket> list);
}
