/*
 * Groups the poiName and poiAddress text views of one row plus a divider view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class PoiViewHolder {
    public TextView poiName;
    public TextView poiAddress;
    public View divider;
}
