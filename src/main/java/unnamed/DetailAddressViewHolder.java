/*
 * Caches the views of one detail-address row, stored as the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class DetailAddressViewHolder {
    public TextView poiNameView;
    public TextView poiAddressView;
    public View lineView;
}
