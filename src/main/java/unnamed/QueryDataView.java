package unnamed;

import java.util.ArrayList;

public interface QueryDataView {
    public void onQueryDataEventSuccess(ArrayList<ImageBucket> list);
}
